/*
 * Runs a ten-question multiple-choice quiz screen, with four answer views per question, and a
 * dialog for changing font sizes. onCreateView binds the views, sets up the per-question answer
 * arrays and then calls getListQuestion, which does nothing here; a subclass overrides it to fill
 * listQuestion and listCorrectAns. Tapping an answer stores its 1-based number at currentIndex and
 * highlights it, and next and back move currentIndex between 0 and NO_OF_QUESTION - 1, redrawing
 * the question and its colors. The result button sets isShowedResult and opens the result activity
 * with both arrays; on return, onResume recolors the current question so its correct answer is
 * marked. SettingDialog and the fragment share the size and size_answer fields, which onResume
 * reloads from GlobalPreference.
 */
package com.evrotec.luyenthitiengnhat.generalpratice;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.activities.SimpleTestResultActivity;
import com.evrotec.luyenthitiengnhat.fragment.AbstracBaseFragment;
import com.evrotec.luyenthitiengnhat.prefs.GlobalPreference;
import com.evrotec.luyenthitiengnhat.utils.StyleUtils;

import java.util.ArrayList;
import java.util.List;

public class GeneralPracticeBaseFragment extends AbstracBaseFragment {

    /**
     * Keys for the fragment's argument bundle; the grammar subclass reads the test id and level
     * from it.
     */
    public static final String SIMPLE_FRAG_TEST_TYPE = "simple_frag_test_type";
    public static final String SIMPLE_FRAG_TEST_LEVEL = "simple_frag_test_level";
    public static final String SIMPLE_FRAG_TEST_ID = "simple_frag_test_id";

    /**
     * Slot i shows answer choice i + 1, because stored answer numbers run from 1 to 4.
     */
    public TextView[] answers = new TextView[4];
    public TextView questionText;
    public ImageButton nextBtn, backBtn;
    public Button resultBtn;
    public int currentIndex = 0;
    /**
     * listAnswerred holds the chosen answer (1-4) for each question, with 0 meaning not yet
     * answered; listCorrectAns holds each question's 1-based correct answer as filled in by a
     * subclass. Both have NO_OF_QUESTION entries.
     */
    public int[] listAnswerred, listCorrectAns;
    public List<Question> listQuestion;
    /**
     * Once true, resetColor also marks each question's correct answer in red.
     */
    boolean isShowedResult = false;
    private LinearLayout simplePraticeQuestionNoContainer, simplePraticeFontSizeContainer;
    private TextView simplePracticeQuestionNo, simplePraticeFontSize;
    private ImageView imageViewAnswer1, imageViewAnswer2, imageViewAnswer3, imageViewAnswer4;
    /**
     * Fixed quiz length: it sizes both answer arrays and caps goNext, and the grammar subclass
     * ignores any result set of a different size.
     */
    public static final int NO_OF_QUESTION = 10;
    public SettingDialog dlg;
    Button acceptBtn, cancelBtn;
    TextView fontSizeTxt, fontSizeAnswerTxt;
    TextView previewTxt;
    TextView previewAnswerTxt;
    SeekBar seekBar, seekBarAnswer;
    /**
     * Current question and answer text sizes, in the unit TextView.setTextSize(float) uses (scaled
     * pixels). onResume loads them from GlobalPreference, and the dialog's seek bars overwrite
     * them while dragged.
     */
    int size, size_answer;
    protected AlertDialog menuDlg;
    int fontSize = 9;
    /**
     * Set by the dialog's OK button; the next show() reads it and clears it.
     */
    boolean isOKBtnClicked = false;
    public String testId = "";
    public String testLevel = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.simple_pratice_main, container, false);
        listQuestion = new ArrayList<GeneralPracticeBaseFragment.Question>();
        questionText = (TextView) rootView.findViewById(R.id.simplePracticeQuestion);
        nextBtn = (ImageButton) rootView.findViewById(R.id.simplePracticeNext);
        backBtn = (ImageButton) rootView.findViewById(R.id.simplePracticeBack);
        resultBtn = (Button) rootView.findViewById(R.id.simplePracticeResult);
        answers[0] = (TextView) rootView.findViewById(R.id.simplePracticeAns1);
        answers[1] = (TextView) rootView.findViewById(R.id.simplePracticeAns2);
        answers[2] = (TextView) rootView.findViewById(R.id.simplePracticeAns3);
        answers[3] = (TextView) rootView.findViewById(R.id.simplePracticeAns4);
        simplePraticeFontSizeContainer = (LinearLayout) rootView.findViewById(R.id.simplePraticeFontSizeContainer);
        simplePraticeQuestionNoContainer = (LinearLayout) rootView.findViewById(R.id.simplePraticeQuestionNoContainer);
        simplePracticeQuestionNo = (TextView) rootView.findViewById(R.id.simplePracticeQuestionNo);
        simplePraticeFontSize = (TextView) rootView.findViewById(R.id.simplePraticeFontSize);
        
        imageViewAnswer1 = (ImageView) rootView.findViewById(R.id.imageViewAnswer1);
        imageViewAnswer2 = (ImageView) rootView.findViewById(R.id.imageViewAnswer2);
        imageViewAnswer3 = (ImageView) rootView.findViewById(R.id.imageViewAnswer3);
        imageViewAnswer4 = (ImageView) rootView.findViewById(R.id.imageViewAnswer4);

        listAnswerred = new int[NO_OF_QUESTION];
        listCorrectAns = new int[NO_OF_QUESTION];
        // 0 marks every question as unanswered, which resetColor relies on to skip the highlight.
        for (int i = 0; i < NO_OF_QUESTION; i++) {
            listAnswerred[i] = 0;
        }
        for (int i = 0; i < 4; i++) {
            answers[i].setOnClickListener(new OnAnswerSelectListener());
        }

        nextBtn.setOnClickListener(new OnControlBtnClickListener());
        backBtn.setOnClickListener(new OnControlBtnClickListener());
        resultBtn.setOnClickListener(new OnControlBtnClickListener());
        simplePraticeFontSize.setOnClickListener(new OnControlBtnClickListener());
        
        // Runs after every view is bound, so a subclass's loader can call showQuestion safely once
        // its data arrives.
        getListQuestion();
        
        
        return rootView;
    }

    class OnAnswerSelectListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            onAnswerSelect(v);
        }

    }

    class OnControlBtnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            onBtnClick(v);
        }

    }

    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }
  

	@Override
    public void onResume() {
        // Sizes and the user color are reloaded on every resume, so a change saved elsewhere, or
        // made before opening the result activity, takes effect on return.
        super.onResume();
        StyleUtils.applyStyle(simplePraticeFontSizeContainer);
        StyleUtils.applyStyle(simplePraticeQuestionNoContainer);
        size = GlobalPreference.getInstance().getSimplePracQuestionFontSize();
        size_answer = GlobalPreference.getInstance().getSimplePracAnsFontSize();
        int userColor = GlobalPreference.getInstance().getUserColor();
        imageViewAnswer1.setBackgroundColor(userColor);
        imageViewAnswer2.setBackgroundColor(userColor);
        imageViewAnswer3.setBackgroundColor(userColor);
        imageViewAnswer4.setBackgroundColor(userColor);
        nextBtn.setBackgroundColor(userColor);
        backBtn.setBackgroundColor(userColor);
        resultBtn.setBackgroundColor(userColor);
        // Returning from the result activity lands here, so the current question is recolored to
        // show its correct answer in red.
        if (isShowedResult) {
            resetColor(currentIndex);
        }
        setTextSize();
    }

    public void setTextSize() {
        for (int i = 0; i < 4; i++) {
            answers[i].setTextSize(size_answer);
        }
        questionText.setTextSize(size);
    }

    public void onBtnClick(View v) {
        // Routes by view id; all four control views share this method through
        // OnControlBtnClickListener.
        switch (v.getId()) {
            case R.id.simplePracticeNext:
                goNext();
                break;
            case R.id.simplePracticeResult:
                showResult();
                break;
            case R.id.simplePracticeBack:
                goBack();
                break;
            case R.id.simplePraticeFontSize:
                showFontSizeDialog();
            default:
                break;
        }
    }

    private void showFontSizeDialog() {
        showSettings();
    }

    public void onAnswerSelect(View v) {
        // Any view other than answers 2-4 counts as answer 1, so the first answer view needs no
        // case of its own.
        int selectAns = 1;
        switch (v.getId()) {
            case R.id.simplePracticeAns2:
                selectAns = 2;
                break;
            case R.id.simplePracticeAns3:
                selectAns = 3;
                break;
            case R.id.simplePracticeAns4:
                selectAns = 4;
                break;
            default:
                break;
        }
        // For example, tapping the third answer on question index 4 stores listAnswerred[4] = 3
        // and colors answers[2] with the default color, the rest dark.
        setAnswerSelected(currentIndex, selectAns);
        setAnswerSelectedColor(selectAns);
    }

    /**
     * index is 1-based: the view at index - 1 gets the default color and the other three get the
     * dark color.
     */
    public void setAnswerSelectedColor(int index) {
        for (int i = 0; i < 4; i++) {
            if (index - 1 == i) {
                answers[i].setTextColor(getResources().getColor(R.color.color_default));
            } else {
                answers[i].setTextColor(getResources().getColor(R.color.color_dark));
            }
        }
    }

    public void setAnswerSelected(int index, int ansSelected) {
        listAnswerred[index] = ansSelected;
    }

    public void goNext() {
        // With 10 questions the last index is 9, so on the last question this does nothing; the
        // text is replaced before the colors are reset for the new index.
        if (currentIndex < NO_OF_QUESTION - 1) {
            currentIndex++;
            showQuestion(currentIndex);
            resetColor(currentIndex);
        }

    }

    /**
     * Colors are applied in layers: all dark, then the chosen answer, then the correct answer in
     * red. Because red comes last, a correct choice shows red once results are shown. When
     * isShowedResult is true, listCorrectAns[index] must be 1-4, or the array lookup goes out of
     * bounds.
     */
    public void resetColor(int index) {
        for (int i = 0; i < 4; i++) {
            answers[i].setTextColor(getResources().getColor(R.color.color_dark));
        }
        if (listAnswerred[index] != 0)
            answers[listAnswerred[index] - 1].setTextColor(getResources().getColor(R.color.color_default));
        if (isShowedResult)
            answers[listCorrectAns[index] - 1].setTextColor(getResources().getColor(R.color.color_red));
    }

    public void goBack() {
        if (currentIndex > 0) {
            currentIndex--;
            showQuestion(currentIndex);
            resetColor(currentIndex);
        }

    }

    public void showResult() {
        // Set before leaving, so onResume on return shows the correct answers.
        isShowedResult = true;
        Bundle bundle = new Bundle();
        // The arrays travel to the result activity as Bundle extras, under that activity's keys.
        bundle.putIntArray(SimpleTestResultActivity.SIMPLE_ANSWERRED, listAnswerred);
        bundle.putIntArray(SimpleTestResultActivity.SIMPLE_CORRECT_ANS, listCorrectAns);
        Intent intent = new Intent(this.getActivity(), SimpleTestResultActivity.class);
        intent.putExtras(bundle);
        startActivity(intent); 
    }

    /**
     * Builds a results dialog with a ListView and a header row instead of opening the result
     * activity.
     */
    public void showResultDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Results");
        builder.setCancelable(true);
        View resultView = getActivity().getLayoutInflater().inflate(R.layout.simple_practice_result_main, null);
        ListView listView = (ListView) resultView.findViewById(R.id.simplePracticeListResult);
        // The header is inflated against the ListView without attaching it, so it gets list layout
        // params while addHeaderView does the adding.
        View header = getActivity().getLayoutInflater().inflate(R.layout.simple_practice_result_header, listView, false);
        
        listView.addHeaderView(header);
        builder.setView(resultView);
        builder.show();
    }

    public void showQuestion(int index) {
        // Question text is parsed as HTML. listQuestion must already have an entry at index, and
        // each answer list must have at least four strings.
        questionText.setText(Html.fromHtml(listQuestion.get(index).question));
        for (int i = 0; i < 4; i++)
            answers[i].setText(listQuestion.get(index).answer.get(i));
        // Shown 1-based: index 0 displays "No.1".
        simplePracticeQuestionNo.setText("No." + String.valueOf(index + 1) );
    }

    /**
     * One quiz item: question text, its four answer strings in display order, and the correct
     * answer number as the same 1-based value stored in listCorrectAns.
     */
    class Question {
        public String question;
        public List<String> answer;
        public int correctAnswer;

        public Question(String question, List<String> answer, int correctAnswer) {
            super();
            this.question = question;
            this.answer = answer;
            this.correctAnswer = correctAnswer;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public List<String> getAnswer() {
            return answer;
        }

        public void setAnswer(List<String> answer) {
            this.answer = answer;
        }

        public int getCorrectAnswer() {
            return correctAnswer;
        }

        public void setCorrectAnswer(int correctAnswer) {
            this.correctAnswer = correctAnswer;
        }
    }

    enum QUESTION_TYPE {
        GRAMMAR,
        VOCA,
        KANJI
    }

    /**
     * Opens the same font-size dialog as the font-size label in onBtnClick.
     */
    public void onSettingBtnClick(View v)
    {
    	 showSettings();
    }
    
    public void onCameraBtnClick(View v)
    {
    	
    }
    
	public void onCloseBtnClick(View v)
    {
    	
    }
    /**
     * Font-size dialog. While the bars are dragged, they write straight into the fragment's size
     * and size_answer fields. OK applies those values and saves them to GlobalPreference; Cancel
     * reads the saved ones back.
     */
    public class SettingDialog implements AdapterView.OnItemClickListener {

        public Context parent;

        public SettingDialog(Context parent) {
            this.parent = parent;
        }

        public void show() {
            // The dialog's views are looked up through menuDlg only after builder.show() has
            // created the dialog and installed this layout.
            LayoutInflater inflater = (LayoutInflater) parent.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View menuView = inflater.inflate(R.layout.dialog_setting, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(parent);
            builder.setTitle("C\u1ee1 Ch\u1eef");
            builder.setView(menuView);
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The seek bars wrote into size and size_answer while dragged, but only the
                    // preview views changed, so reloading the saved values is enough to discard
                    // the edit.
                    size = GlobalPreference.getInstance().getSimplePracQuestionFontSize();
                    size_answer = GlobalPreference.getInstance().getSimplePracAnsFontSize();
                }
            });
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // OK pushes the edited sizes onto the real question and answer views and saves
                    // them, so onResume later reloads the same values.
                    isOKBtnClicked = true;
                    questionText.setTextSize(size);
                    seekBar.setProgress(size - 10);
                    answers[0].setTextSize(size_answer);
                    answers[1].setTextSize(size_answer);
                    answers[2].setTextSize(size_answer);
                    answers[3].setTextSize(size_answer);
                    seekBarAnswer.setProgress(size_answer - 10);
                    GlobalPreference.getInstance().setSimplePracQuestionFontSize(size);
                    GlobalPreference.getInstance().setSimplePracAnsFontSize(size_answer);
                    Log.i("TAG", size + "|" + size_answer);
                }
            });

            menuDlg = builder.show();
            previewTxt = (TextView) menuDlg.findViewById(R.id.preview);
            previewAnswerTxt = (TextView) menuDlg.findViewById(R.id.preview_answer);
            seekBar = (SeekBar) menuDlg.findViewById(R.id.seek_bar_font_size_question);
            // Seek bar progress is the size minus 10; a size of 18 shows as progress 8. These
            // setProgress calls run before the listeners are attached below, so they do not
            // trigger the listeners.
            seekBar.setProgress(size - 10);
            seekBarAnswer = (SeekBar) menuDlg.findViewById(R.id.seek_bar_font_size_answer);
            seekBarAnswer.setProgress(size_answer - 10);
            fontSizeTxt = (TextView) menuDlg.findViewById(R.id.fontsize);
            fontSizeAnswerTxt = (TextView) menuDlg.findViewById(R.id.fontsize_answer);
            
            fontSizeTxt.setText(String.valueOf(size) + "px");
            fontSizeAnswerTxt.setText(String.valueOf(size_answer) + "px");
            previewTxt.setTextSize(size);
            previewAnswerTxt.setTextSize(size_answer);
            // Consumes the flag left by the last OK press and clears it for the next opening.
            if (isOKBtnClicked) {
                previewTxt.setTextSize(size);
                fontSizeTxt.setText(String.valueOf(size) + "px");
                previewAnswerTxt.setTextSize(size_answer);
                fontSizeAnswerTxt.setText(String.valueOf(size_answer) + "px");
                seekBar.setProgress(size - 10);
                seekBarAnswer.setProgress(size_answer - 10);
                isOKBtnClicked = false;
            }
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Maps progress back to a size (progress 6 gives 16) and writes the fragment
                    // field directly; only the preview and label change until OK.
                    size = seekBar.getProgress() + 10;
                    previewTxt.setTextSize(size);
                    fontSizeTxt.setText(String.valueOf(size) + "px");
                }
            });
            seekBarAnswer.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Same mapping as the question bar: answer size is progress plus 10.
                    size_answer = seekBarAnswer.getProgress() + 10;
                    previewAnswerTxt.setTextSize(size_answer);
                    fontSizeAnswerTxt.setText(String.valueOf(size_answer) + "px");
                }
            });
        }

        @Override
        public void onItemClick(AdapterView<?> adapter, View parent, int position, long row) {

        }
    }

    public void showSettings() {
        // Each call builds a new dialog bound to the current activity; dlg keeps only the latest
        // one.
        dlg = new SettingDialog(this.getActivity());
        dlg.show();
    }

	/**
	 * Does nothing in this class; subclasses override it to fill listQuestion and listCorrectAns
	 * and then call showQuestion.
	 */
	public void getListQuestion() {
		
	}
}
