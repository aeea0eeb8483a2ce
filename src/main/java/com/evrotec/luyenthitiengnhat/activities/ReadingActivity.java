/*
 * Shows one reading passage with its multiple-choice questions one at a time and marks the user's
 * answer taps. onCreate takes the passage id from the intent extras and starts GetReadingTask,
 * which loads the passage and its question rows through DatabaseTransactions into the shared
 * Reading holder and draws the first question. The back and next handlers move currentIndex
 * through that question list, redraw the passage, question and four answers, and clear any marks.
 * The answer handlers compare a tap with the correct number of the row at currentIndex. Navigation
 * and answer taps depend on the holder being filled first, so they only work once loading has
 * finished.
 */
package com.evrotec.luyenthitiengnhat.activities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.database.DatabaseTransactions;
import com.evrotec.luyenthitiengnhat.database.LhpDatabaseHelper;
import com.evrotec.luyenthitiengnhat.database.type.ReadingQuestion;
import com.evrotec.luyenthitiengnhat.database.type.ReadingQuestionAndAnswer;
import com.evrotec.luyenthitiengnhat.slidingmenu.lib.SlidingMenu;

import java.util.List;

public class ReadingActivity extends AbstractBaseActivity {

    public static final String KEY_READING = "reading_activity";

    TextView reading_text;
    TextView reading_question;
    Button reading_answer1, reading_answer2, reading_answer3, reading_answer4;
    Button next, back;
    LinearLayout backContainer, nextContainer;
    /**
     * Passage id taken from the intent extras and handed to GetReadingTask as its only parameter.
     */
    private String readingId = null;
    /**
     * Shared holder that GetReadingTask fills and every click handler reads, so its lists stay
     * null until loading ends.
     */
    Reading reading;
    /**
     * Correct answer number, 1 to 4, of the question on screen, refreshed on each redraw; the
     * answer handlers look it up again from the row at currentIndex instead of reading this field.
     */
    int correctAnswer = 1;
    /**
     * Zero-based position in the question list; the back and next handlers keep it between 0 and
     * size minus 1.
     */
    int currentIndex = 0;
    /**
     * Prefixed to every question text; the leading newline starts the question view with an empty
     * line before the heading.
     */
    private static final String questionHeader = "\n【問題】";
    SlidingMenu menu;

    /**
     * Pairs the passage row with all question rows loaded for the same id; the passage text is the
     * same for every question, only the question row changes.
     */
    class Reading {

        ReadingQuestion readingQuestion;
        List<ReadingQuestionAndAnswer> readingQuestionAndAnswer;

    }

    /**
     * findViews must run before the task starts, because it creates the Reading holder that the
     * task fills and hides both navigation rows. The intent must carry extras holding KEY_READING.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reading_detail_main);
        this.findViews();
        Bundle extras = getIntent().getExtras();
        readingId = extras.getString(KEY_READING);
        new GetReadingTask(this).execute(readingId);
    }

    /**
     * Both navigation rows start hidden; onPostExecute shows next only when there is more than one
     * question, and back stays hidden while the index is 0.
     */
    private void findViews() {
        reading_text = (TextView) this.findViewById(R.id.reading_text);
        reading_question = (TextView) this.findViewById(R.id.reading_question);
        reading_answer1 = (Button) this.findViewById(R.id.reading_answer1);
        reading_answer2 = (Button) this.findViewById(R.id.reading_answer2);
        reading_answer3 = (Button) this.findViewById(R.id.reading_answer3);
        reading_answer4 = (Button) this.findViewById(R.id.reading_answer4);
        backContainer = (LinearLayout) this.findViewById(R.id.reading_back_container);
        nextContainer = (LinearLayout) this.findViewById(R.id.reading_next_container);
        backContainer.setVisibility(View.INVISIBLE);
        nextContainer.setVisibility(View.INVISIBLE);
        back = (Button) this.findViewById(R.id.reading_back);
        next = (Button) this.findViewById(R.id.reading_next);
        back.setVisibility(View.INVISIBLE);
        next.setVisibility(View.INVISIBLE);
        reading = new Reading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Loads on a worker thread and draws on the UI thread. doInBackground writes into the
     * activity's shared holder and returns that same object, so the click handlers later read the
     * same lists.
     */
    public class GetReadingTask extends AsyncTask<String, Integer, Reading> {

        TextView textView;
        ProgressBar loadingBar;
        private Activity UIActivity = null;
        private Context context = null;
        LhpDatabaseHelper helper = null;

        public GetReadingTask(Context tContext) {
            this.context = tContext;
        }

        @Override
        protected Reading doInBackground(String... params) {
            // params[0] is the passage id; one query uses it to get the passage and the other to
            // get all of its questions.
            String id = params[0];
            DatabaseTransactions db = DatabaseTransactions.getInstance(ReadingActivity.this.getApplicationContext());
            reading.readingQuestion = db.getReadingQuestionHaveId(id);
            reading.readingQuestionAndAnswer = db.getAllQuestionAndAnswerHavingId(id);
            return reading;
        }

        @Override
        protected void onPostExecute(Reading reading) {
            if (reading != null) {
                // Always draws row 0, so the question list needs at least one row; currentIndex is
                // still 0 at this point.
                ReadingQuestionAndAnswer readingQuestionAndAnswer = reading.readingQuestionAndAnswer.get(0);
                String context = reading.readingQuestion.getReadingContext();
                String readingQuestion = readingQuestionAndAnswer.getReadingQuestion();
                String readingAnswer1 = readingQuestionAndAnswer.getReadingAnswer1();
                String readingAnswer2 = readingQuestionAndAnswer.getReadingAnswer2();
                String readingAnswer3 = readingQuestionAndAnswer.getReadingAnswer3();
                String readingAnswer4 = readingQuestionAndAnswer.getReadingAnswer4();
                correctAnswer = readingQuestionAndAnswer.getReadingCorrectAnswer();
                // Stored text marks line breaks with #, and each one becomes CRLF before display.
                // For example, a#b shows a on one line and b on the next.
                context = context.replaceAll("#", "\r\n");
                reading_text.setText(context);
                reading_question.setText(questionHeader + readingQuestion);
                reading_answer1.setText("① " + readingAnswer1);
                reading_answer2.setText("② " + readingAnswer2);
                reading_answer3.setText("③ " + readingAnswer3);
                reading_answer4.setText("④ " + readingAnswer4);
                // With exactly one question the next controls stay hidden; otherwise next appears.
                // Back stays hidden until the user moves forward.
                if (reading.readingQuestionAndAnswer.size() == 1) {
                    nextContainer.setVisibility(View.INVISIBLE);
                    next.setVisibility(View.INVISIBLE);
                } else {
                    nextContainer.setVisibility(View.VISIBLE);
                    next.setVisibility(View.VISIBLE);
                }
                // GONE, rather than INVISIBLE, frees the bar's layout space once the content is
                // shown.
                ProgressBar bar = (ProgressBar) findViewById(R.id.reading_progress_bar);
                bar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * At index 0 this only hides back. Otherwise it steps back by one, shows both controls, hides
     * back again on reaching 0, and redraws the passage and that question with cleared marks.
     */
    public void onBackBtnClick(View view) {
        if (currentIndex >= 0) {
            if (currentIndex == 0) {
                backContainer.setVisibility(View.INVISIBLE);
                back.setVisibility(View.INVISIBLE);
            } else {
                currentIndex--;
                backContainer.setVisibility(View.VISIBLE);
                nextContainer.setVisibility(View.VISIBLE);
                next.setVisibility(View.VISIBLE);
                back.setVisibility(View.VISIBLE);
                if (currentIndex == 0) {
                    backContainer.setVisibility(View.INVISIBLE);
                    back.setVisibility(View.INVISIBLE);
                }
                ReadingQuestionAndAnswer readingQuestionAndAnswer = reading.readingQuestionAndAnswer.get(currentIndex);
                String context = reading.readingQuestion.getReadingContext();
                String readingQuestion = readingQuestionAndAnswer.getReadingQuestion();
                String readingAnswer1 = readingQuestionAndAnswer.getReadingAnswer1();
                String readingAnswer2 = readingQuestionAndAnswer.getReadingAnswer2();
                String readingAnswer3 = readingQuestionAndAnswer.getReadingAnswer3();
                String readingAnswer4 = readingQuestionAndAnswer.getReadingAnswer4();
                correctAnswer = readingQuestionAndAnswer.getReadingCorrectAnswer();
                context = context.replaceAll("#", "\r\n");
                reading_text.setText(context);
                reading_question.setText(questionHeader + readingQuestion);
                reading_answer1.setText("① " + readingAnswer1);
                reading_answer2.setText("② " + readingAnswer2);
                reading_answer3.setText("③ " + readingAnswer3);
                reading_answer4.setText("④ " + readingAnswer4);
                // Clears marks: each answer turns black again and takes its paint flags from the
                // question view, which this code never strikes through, so a strike-through left
                // by a wrong pick is dropped.
                reading_answer1.setTextColor(Color.BLACK);
                reading_answer1.setPaintFlags(reading_question.getPaintFlags());
                reading_answer2.setTextColor(Color.BLACK);
                reading_answer2.setPaintFlags(reading_question.getPaintFlags());
                reading_answer3.setTextColor(Color.BLACK);
                reading_answer3.setPaintFlags(reading_question.getPaintFlags());
                reading_answer4.setTextColor(Color.BLACK);
                reading_answer4.setPaintFlags(reading_question.getPaintFlags());
            }
        }
    }

    /**
     * With 3 questions, a tap at index 0 moves to 1 and shows both controls; at 1 it moves to 2
     * and hides next; at 2 it only hides next. Except when the index equals the size, it then
     * redraws the question at currentIndex and clears the marks, even when the index did not
     * change.
     */
    public void onNextBtnClick(View view) {
        if (currentIndex == reading.readingQuestionAndAnswer.size()) {
            nextContainer.setVisibility(View.INVISIBLE);
            next.setVisibility(View.INVISIBLE);

        } else {
            if (currentIndex == reading.readingQuestionAndAnswer.size() - 1) {
                nextContainer.setVisibility(View.INVISIBLE);
                next.setVisibility(View.INVISIBLE);
            } else {
                currentIndex++;
                backContainer.setVisibility(View.VISIBLE);
                nextContainer.setVisibility(View.VISIBLE);
                next.setVisibility(View.VISIBLE);
                back.setVisibility(View.VISIBLE);
                if (currentIndex == reading.readingQuestionAndAnswer.size() - 1) {
                    nextContainer.setVisibility(View.INVISIBLE);
                    next.setVisibility(View.INVISIBLE);
                }
            }
            // Redraws from currentIndex, whether it just moved or stayed on the last question.
            ReadingQuestionAndAnswer readingQuestionAndAnswer = reading.readingQuestionAndAnswer.get(currentIndex);
            String context = reading.readingQuestion.getReadingContext();
            String readingQuestion = readingQuestionAndAnswer.getReadingQuestion();
            String readingAnswer1 = readingQuestionAndAnswer.getReadingAnswer1();
            String readingAnswer2 = readingQuestionAndAnswer.getReadingAnswer2();
            String readingAnswer3 = readingQuestionAndAnswer.getReadingAnswer3();
            String readingAnswer4 = readingQuestionAndAnswer.getReadingAnswer4();
            correctAnswer = readingQuestionAndAnswer.getReadingCorrectAnswer();
            context = context.replaceAll("#", "\r\n");
            reading_text.setText(context);
            reading_question.setText(questionHeader + readingQuestion);
            reading_answer1.setText("① " + readingAnswer1);
            reading_answer2.setText("② " + readingAnswer2);
            reading_answer3.setText("③ " + readingAnswer3);
            reading_answer4.setText("④ " + readingAnswer4);
            reading_answer1.setTextColor(Color.BLACK);
            reading_answer1.setPaintFlags(reading_question.getPaintFlags());
            reading_answer2.setTextColor(Color.BLACK);
            reading_answer2.setPaintFlags(reading_question.getPaintFlags());
            reading_answer3.setTextColor(Color.BLACK);
            reading_answer3.setPaintFlags(reading_question.getPaintFlags());
            reading_answer4.setTextColor(Color.BLACK);
            reading_answer4.setPaintFlags(reading_question.getPaintFlags());

        }

    }

    public void onAnswer1BtnClick(View view) {

        // Answer numbers run 1 to 4, matching buttons ① to ④. A correct pick turns red and a wrong
        // one is struck through; either mark lasts until another question is drawn. A tap before
        // the questions have loaded does nothing.
        if (reading.readingQuestionAndAnswer == null) {
            return;
        }
        // This local shadows the field; the row at currentIndex is read directly, so the check
        // always matches the question on screen.
        int correctAnswer = reading.readingQuestionAndAnswer.get(currentIndex).getReadingCorrectAnswer();
        if (correctAnswer == 1) {
            reading_answer1.setTextColor(Color.RED);
        } else {
            reading_answer1.setPaintFlags(reading_answer1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * Same check as onAnswer1BtnClick, for button ② and answer number 2.
     */
    public void onAnswer2BtnClick(View view) {
        if (reading.readingQuestionAndAnswer == null) {
            return;
        }
        if (reading.readingQuestionAndAnswer.get(currentIndex).getReadingCorrectAnswer() == 2) {
            reading_answer2.setTextColor(Color.RED);
        } else {
            reading_answer2.setPaintFlags(reading_answer2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * Same check for button ③ and answer number 3.
     */
    public void onAnswer3BtnClick(View view) {
        if (reading.readingQuestionAndAnswer == null) {
            return;
        }
        if (reading.readingQuestionAndAnswer.get(currentIndex).getReadingCorrectAnswer() == 3) {
            reading_answer3.setTextColor(Color.RED);
        } else {
            reading_answer3.setPaintFlags(reading_answer3.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * Same check for button ④ and answer number 4.
     */
    public void onAnswer4BtnClick(View view) {
        if (reading.readingQuestionAndAnswer == null) {
            return;
        }
        if (reading.readingQuestionAndAnswer.get(currentIndex).getReadingCorrectAnswer() == 4) {
            reading_answer4.setTextColor(Color.RED);
        } else {
            reading_answer4.setPaintFlags(reading_answer4.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

}
