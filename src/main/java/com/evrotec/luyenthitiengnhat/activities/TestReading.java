/*
 * Shows a reading passage in a WebView with four answer markers, A to D, and lets the user step
 * through the questions of one practice entry, recording one choice per question.
 * setCustomContentView wires the views, picks a reference width and font size from the screen size
 * class, reads the entry's sub id, type and level from the intent extras, and starts GetQuestion.
 * GetQuestion loads the entry from the database off the UI thread, parses its comma-separated
 * correct answers, then shows the HTML and sizes selectedAnswers. The listeners share isLoaded,
 * selectedAnswers and currentIndex, and answer taps and navigation do nothing until loading ends.
 */
package com.evrotec.luyenthitiengnhat.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.database.DatabaseTransactions;
import com.evrotec.luyenthitiengnhat.database.type.PracticeEntry;
import com.evrotec.luyenthitiengnhat.prefs.GlobalPreference;
import com.evrotec.luyenthitiengnhat.utils.xml.XmlController;
import com.evrotec.luyenthitiengnhat.utils.xml.XmlEntry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class TestReading extends AbstractBaseActivity {

    /**
     * Four answer markers for choices A to D. Index 0 to 3 matches the answer index passed to
     * setSelectedAnswer and the stored choice minus one.
     */
    private TextView[] answer = new TextView[4];
    private WebView simpleWebView;
    /**
     * webViewScale is a reference width in pixels, not a zoom percent. getScale divides the
     * display width by it, so a larger value shows the passage smaller. It is set from the screen
     * size class and changed in steps of 100 by changWebViewSize.
     */
    private int webViewScale, id, level;
    private String htmlString, practiceSubId, practiceType, practiceLevel;
    private ImageButton commonTestNext, commonTestBack;
    /**
     * isLoaded turns true when GetQuestion finishes, even if nothing was found. isHaveData turns
     * true only when answers were parsed, and only then can the result be shown.
     */
    private boolean isLoaded = false, isHaveData = false;
    private TextView questionNo, commonTestShowResult, controlBorder;
    /**
     * Zero-based index of the shown question; the Next and Back handlers keep it between 0 and
     * correctAnswers.size() - 1.
     */
    private int currentIndex = 0;
    /**
     * Filled together with correctAnswers by GetQuestion, in the order of the stored answer
     * string; this array is what goes to the result screen.
     */
    int[] correctAnswersArray;
    List<Integer> correctAnswers;
    /**
     * One slot per question. 0 means unanswered, otherwise the chosen answer index plus one (1 to
     * 4). It stays null until a load succeeds.
     */
    private int[] selectedAnswers;
    private ProgressBar commonTestProgressBar;
    private XmlEntry.TYPE type;
    public static final String PRACTICE_SUB_ID = "practice_sub_id";
    public static final String PRACTICE_TYPE = "practice_type";
    public static final String PRACTICE_LEVEL = "practice_level";

    @Override
    public void setCustomContentView() {
        setContentView(R.layout.common_test_main);
        getSupportActionBar().setTitle("Luyen Tap");
        Configuration configuration = getResources().getConfiguration();

        commonTestProgressBar = (ProgressBar) findViewById(R.id.commonTestProgressBar);
        controlBorder = (TextView) findViewById(R.id.controlBorder);
        answer[0] = (TextView) findViewById(R.id.commonTestA);
        answer[1] = (TextView) findViewById(R.id.commonTestB);
        answer[2] = (TextView) findViewById(R.id.commonTestC);
        answer[3] = (TextView) findViewById(R.id.commonTestD);
        commonTestNext = (ImageButton) findViewById(R.id.commonTestNext);
        commonTestBack = (ImageButton) findViewById(R.id.commonTestBack);
        questionNo = (TextView) findViewById(R.id.questionNo);
        questionNo.setText("Question 1");

        commonTestShowResult = (TextView) findViewById(R.id.commonTestShowResult);
        commonTestShowResult.setOnClickListener(new OnShowResultButton());
        float fontSize = 20f;
        // The screen size class picks both the reference width and the answer font size; a NORMAL
        // screen gets 220 and 22f. If no branch matches, webViewScale keeps its default 0 and the
        // font stays 20f.
        if ((configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            webViewScale = 600;
            fontSize = 60f;
        } else if ((configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            webViewScale = 460;
            fontSize = 46f;
        } else if ((configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            webViewScale = 220;
            fontSize = 22f;
        } else if ((configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
            webViewScale = 150;
            fontSize = 15f;
        }
        simpleWebView = (WebView) findViewById(R.id.questionContext);
        // Overview mode with a non-wide viewport plus an explicit initial scale lets getScale set
        // the zoom of the passage; built-in zoom also allows pinching.
        simpleWebView.getSettings().setLoadWithOverviewMode(true);
        simpleWebView.getSettings().setUseWideViewPort(false);
        simpleWebView.getSettings().setBuiltInZoomControls(true);
        simpleWebView.setInitialScale(getScale());
        Log.i("############################", String.valueOf(webViewScale));

        for (int i = 0; i < 4; i++) {
            answer[i].setTextSize(fontSize);
        }
        /**
         * Answer buttons mark the selected answer for the current question
         */
        for (int i = 0; i < 4; i++) {
            answer[i].setOnClickListener(new OnAnswerButtonClick());
        }
        commonTestNext.setOnClickListener(new OnControlButtonClick());
        commonTestBack.setOnClickListener(new OnControlButtonClick());
        findViewById(R.id.bigSize).setOnClickListener(new OnControlButtonClick());
        findViewById(R.id.smallSize).setOnClickListener(new OnControlButtonClick());

        correctAnswers = new ArrayList<>();
        // The three extras identify the practice entry to load. Without extras the activity
        // finishes at once.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                practiceSubId = bundle.getString(PRACTICE_SUB_ID);
                practiceType = bundle.getString(PRACTICE_TYPE);
                practiceLevel = bundle.getString(PRACTICE_LEVEL);
                getQuestion(type, level, id);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Get the Question (including context)
     *
     * @param type
     * @param level
     * @param id
     */
    private void getQuestion(XmlEntry.TYPE type, int level, int id) {
        new GetQuestion(this).execute();
    }

    /**
     * Turns the reference width into a WebView initial-scale percent: display width divided by
     * webViewScale, times 100, truncated. For a 1080-pixel-wide display and webViewScale 220 this
     * gives 1080 / 220 * 100 = 490.9, so 490.
     */
    private int getScale() {
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int width = display.getWidth();
        Double val = new Double(width) / new Double(webViewScale);
        val = val * 100d;
        return val.intValue();
    }

    /**
     * Maps each answer view to its index 0 to 3. Taps before GetQuestion has finished are ignored.
     */
    class OnAnswerButtonClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.commonTestA:
                    if (isLoaded) {
                        setSelectedAnswer(currentIndex, 0);
                    }
                    break;
                case R.id.commonTestB:
                    if (isLoaded) {
                        setSelectedAnswer(currentIndex, 1);
                    }
                    break;
                case R.id.commonTestC:
                    if (isLoaded) {
                        setSelectedAnswer(currentIndex, 2);
                    }
                    break;
                case R.id.commonTestD:
                    if (isLoaded) {
                        setSelectedAnswer(currentIndex, 3);
                    }
                    break;
            }
        }
    }

    /**
     * Set Selected Answer.
     *
     * @param indexOfQuestion
     * @param answerIndex
     */
    private void setSelectedAnswer(int indexOfQuestion, int answerIndex) {

        Log.i("TAG", "Click answer");
        // No question data was loaded, so there is nothing to answer
        if (selectedAnswers == null)
            return;
        // Only one marker is filled at a time: all four are reset before the chosen one is set.
        for (int j = 0; j < 4; j++) {
            answer[j].setText("○");
        }
        answer[answerIndex].setText("●");
        // Stored one-based so that 0 can mean unanswered; tapping C on the third question stores 3
        // at index 2.
        selectedAnswers[indexOfQuestion] = answerIndex + 1;
    }

    class OnControlButtonClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.commonTestNext:
                    // These bounds keep currentIndex inside selectedAnswers. With three questions
                    // Next stops at index 2, and with no answers loaded size() - 1 is -1, so Next
                    // does nothing.
                    if (isLoaded && correctAnswers != null && currentIndex < correctAnswers.size() - 1) {
                        currentIndex += 1;
                        showListAnswerAtIndex(currentIndex);
                        questionNo.setText("Question " + String.valueOf(currentIndex + 1));
                    }
                    break;
                case R.id.commonTestBack:
                    if (isLoaded && correctAnswers != null && currentIndex > 0) {
                        currentIndex -= 1;
                        showListAnswerAtIndex(currentIndex);
                        questionNo.setText("Question " + String.valueOf(currentIndex + 1));
                    }
                    break;
                // A smaller reference width zooms the passage in (see getScale).
                case R.id.bigSize:
                    changWebViewSize(-1);
                    break;
                case R.id.smallSize:
                    changWebViewSize(1);
                    break;
            }
        }
    }

    /**
     * Redraws the four markers from the stored choice, reversing the plus-one encoding: a stored 3
     * fills answer[2], and a stored 0 leaves all four empty. selectedAnswers must be non-null,
     * which holds when it is called from the Next and Back handlers.
     */
    private void showListAnswerAtIndex(int indexOfQuestion) {
        Log.i("TAG", "Next");
        if (selectedAnswers[indexOfQuestion] == 0) {
            for (int i = 0; i < 4; i++) {
                answer[i].setText("○");
            }
        } else {
            for (int i = 0; i < 4; i++) {
                answer[i].setText("○");
            }
            answer[selectedAnswers[indexOfQuestion] - 1].setText("●");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu, so this method adds no items.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // commonTestBigger raises the reference width by 100 and consumes the event;
        // commonTestSmaller lowers it and then falls through to the default handling.
        switch (item.getItemId()) {
            case R.id.commonTestBigger:
                changWebViewSize(1);
                Log.i("TAG", "BIG");
                return true;
            case R.id.commonTestSmaller:
                changWebViewSize(-1);
                Log.i("TAG", "SMALL");
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Resize the WebView
     *
     * @param value
     */
    private void changWebViewSize(int value) {
        // The guard keeps this method from bringing webViewScale to zero or below: from 150 a step
        // of -1 gives 50, but from 100 it would give 0 and is refused.
        if ((webViewScale + value * 100) > 0) {
            webViewScale += value * 100;
            // Each accepted width is stored through GlobalPreference.
            GlobalPreference.getInstance(TestReading.this).setCommonTestWebViewSize(webViewScale);
            Log.i("############################", String.valueOf(webViewScale));
            // Before loading finishes there is nothing to redraw. Afterwards the stored HTML is
            // reloaded and the initial scale is recomputed from the new width; when nothing was
            // found, htmlString is null and only the scale is reapplied.
            if (isLoaded) {
                simpleWebView.removeAllViews();
                if (htmlString != null)
                    simpleWebView.loadData(htmlString, "text/html; charset=utf-8", "UTF-8");
                simpleWebView.getSettings().setLoadWithOverviewMode(true);
                simpleWebView.getSettings().setUseWideViewPort(false);
                simpleWebView.setInitialScale(getScale());
                simpleWebView.invalidate();
                simpleWebView.refreshDrawableState();
                simpleWebView.reload();
            }
        }
    }

    /**
     * Show Result
     */
    class OnShowResultButton implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.commonTestShowResult:
                    showResult();
            }
        }
    }

    /**
     * Carries the loaded result from the background thread to onPostExecute: passage HTML,
     * question count and the parsed correct answers. The count equals the list size.
     */
    class Question {
        private String questionContext;
        private int noOfQuestion;
        private List<Integer> correctAnswer;

        public String getQuestionContext() {
            return questionContext;
        }

        public void setQuestionContext(String questionContext) {
            this.questionContext = questionContext;
        }

        public int getNoOfQuestion() {
            return noOfQuestion;
        }

        public void setNoOfQuestion(int noOfQuestion) {
            this.noOfQuestion = noOfQuestion;
        }

        public List<Integer> getCorrectAnswer() {
            return correctAnswer;
        }

        public void setCorrectAnswer(List<Integer> correctAnswer) {
            this.correctAnswer = correctAnswer;
        }

        public Question(String questionContext, int noOfQuestion, List<Integer> correctAnswer) {
            this.questionContext = questionContext;
            this.noOfQuestion = noOfQuestion;
            this.correctAnswer = correctAnswer;
        }
    }

    /**
     * Show Result
     */
    private void showResult() {
        // Runs only after a successful load. The two arrays are index-aligned, so entry i of each
        // refers to question i, and unanswered questions are sent as 0.
        if (isLoaded && isHaveData) {
            Bundle bundle = new Bundle();
            bundle.putIntArray(SimpleTestResultActivity.SIMPLE_ANSWERRED, selectedAnswers);
            bundle.putIntArray(SimpleTestResultActivity.SIMPLE_CORRECT_ANS, correctAnswersArray);
            Intent intent = new Intent(TestReading.this, SimpleTestResultActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Loads one practice entry off the UI thread. doInBackground queries the database and parses
     * the answers, writing correctAnswers and correctAnswersArray directly; onPostExecute, on the
     * UI thread, shows the passage and allocates selectedAnswers. A null result means no usable
     * entry.
     */
    class GetQuestion extends AsyncTask<Void, Void, Question> {

        private Context context;

        public GetQuestion(Context context) {
            this.context = context;
        }

        @Override
        protected Question doInBackground(Void... voids) {
            Question question = null;
            boolean isHaveError = false;
            DatabaseTransactions databaseTransactions = DatabaseTransactions.getInstance(context);
            PracticeEntry practiceEntry = null;
            // practiceLevel must be non-null here. Level 5 is queried as level 4, so both levels
            // read the same entries.
            if (practiceLevel.equals("5"))
                practiceLevel = "4";
            practiceEntry = databaseTransactions.getPracticeEntry(practiceType, practiceLevel, practiceSubId);
            // The DAO returns an empty entry when no row matches.
            if (practiceEntry != null && practiceEntry.getPracticeCorrectAnswer() != null) {
                String s = practiceEntry.getPracticeCorrectAnswer();
                // Correct answers are stored as comma-separated integers. For example, "2,4,1"
                // gives three questions, and an empty string none. An empty or non-numeric piece
                // makes Integer.parseInt throw NumberFormatException, which is not caught here.
                String[] strArray = s.split(",");
                // Splitting an empty string yields one empty element, so the length check on s is
                // what turns an empty answer string into no data.
                if (s.length() != 0 && strArray != null && strArray.length != 0) {
                    correctAnswersArray = new int[strArray.length];
                    for (int i = 0; i < strArray.length; i++) {
                        int x = Integer.parseInt(strArray[i]);
                        correctAnswers.add(x);
                        correctAnswersArray[i] = x;
                    }
                    question = new Question(practiceEntry.getPracticeContent(), correctAnswers.size(), correctAnswers);
                    isHaveError = false;
                } else {
                    isHaveError = true;
                }
            } else {
                isHaveError = true;
            }
            if (isHaveError)
                question = null;
            return question;
        }

        @Override
        protected void onPreExecute() {
            commonTestProgressBar.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Question question) {
            super.onPostExecute(question);
            // isLoaded is set whatever the outcome so the controls respond; isHaveData, set below,
            // records whether there is anything to answer.
            isLoaded = true;
            commonTestProgressBar.setVisibility(View.INVISIBLE);
            if (question != null) {
                // htmlString keeps the passage so changWebViewSize can reload it after a zoom
                // change.
                htmlString = question.getQuestionContext();
                simpleWebView.loadData(
                        question.getQuestionContext(),
                        "text/html; charset=utf-8", "UTF-8");
                // One slot per question, all starting at 0, meaning unanswered.
                selectedAnswers = new int[question.getCorrectAnswer().size()];
                for (int i = 0; i < selectedAnswers.length; i++) {
                    selectedAnswers[i] = 0;
                }
                questionNo.setText("Question 1");
                isHaveData = true;
            } else {
                simpleWebView.loadData("No Data Found", "text/html; charset=utf-8", "UTF-8");
            }

        }

    }

    /**
     * Downloads a feed, parses it into XmlEntry items and shows their content joined together in
     * the WebView. An IO or parse error is printed and becomes null, which onPostExecute reports
     * with a toast, as it does an empty list.
     */
    class DownloadXmlFromUrl extends AsyncTask<Void, Void, List<XmlEntry>> {

        @Override
        protected List<XmlEntry> doInBackground(Void... strings) {
            try {
                return XmlController.parse(XmlController.downloadUrl("http://practice-feed.example/atom.xml?start-index=1&&max-results=500"));
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<XmlEntry> xmlEntries) {
            super.onPostExecute(xmlEntries);
            StringBuilder sb = new StringBuilder();
            if (xmlEntries != null && xmlEntries.size() > 0) {
                for (XmlEntry xmlEntry : xmlEntries) {
                    sb.append(xmlEntry.getContent());
                }
                simpleWebView.loadData(sb.toString(),
                        "text/html; charset=utf-8", "UTF-8");
            } else {
                Toast.makeText(getBaseContext(), "Nothing to be Found", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
