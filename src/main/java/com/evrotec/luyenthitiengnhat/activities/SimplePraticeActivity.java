/*
 * Reads a test type, level and id from the launching intent and places a grammar or vocabulary
 * practice fragment in the container. It closes itself when the extras are missing or the type
 * maps to neither. The class also holds a ten-question quiz flow: currentIndex walks listQuestion,
 * showQuestion fills the question view and the four answer views, and answer taps record a 1-based
 * choice in listAnswerred. showResult hands the chosen and correct arrays to
 * SimpleTestResultActivity. A font-size dialog lets the user set question and answer sizes with
 * seek bars and stores them in GlobalPreference.
 */
package com.evrotec.luyenthitiengnhat.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.generalpratice.GeneralPracticeBaseFragment;
import com.evrotec.luyenthitiengnhat.generalpratice.GeneralPracticeGrammarFragment;
import com.evrotec.luyenthitiengnhat.generalpratice.GeneralPracticeListBaseFragment;
import com.evrotec.luyenthitiengnhat.generalpratice.GeneralPracticeVocaFragment;
import com.evrotec.luyenthitiengnhat.prefs.GlobalPreference;

import java.util.ArrayList;
import java.util.List;

public class SimplePraticeActivity extends AbstractBaseActivity{
	/**
	 * Extra keys the caller puts in the intent; onCreate copies each value into the fragment's
	 * arguments under the fragment's own keys.
	 */
	public static final String SIMPLE_TEST_TYPE = "simple_test_type";
	public static final String SIMPLE_TEST_LEVEL = "simple_test_level";
	public static final String SIMPLE_TEST_ID= "simple_test_id";
	
	/**
	 * Fixed quiz length: the loader builds this many questions and goNext stops at index 9.
	 */
	private static final int NO_OF_QUESTION = 10; 
	private TextView questionText ;
	/**
	 * Slot i shows answer choice i+1, so choice 1 is answers[0].
	 */
	private TextView[] answers = new TextView[4];
	private int currentIndex = 0;
	private List<Question> listQuestion;
	/**
	 * listAnswerred holds the 1-based choice per question index; listCorrectAns is filled by
	 * GetListQuesion with i % 4 per question.
	 */
	private int[] listAnswerred;
	private int[] listCorrectAns;
	private ImageButton nextBtn;
	private ImageButton backBtn;
	private Button resultBtn;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_main);
		Intent it = getIntent();
		if(it!=null){
			Bundle bundle = it.getExtras();
			if(bundle!=null){
				// read the 3 extras
				Log.i("TAG", "Simple Test");
				// getInt yields 0 when the extra is absent, and that value goes through the same
				// type check below.
				int simpleTestType = bundle.getInt(SIMPLE_TEST_TYPE);
				String simpleTestLevel = bundle.getString(SIMPLE_TEST_LEVEL);
				String id = bundle.getString(SIMPLE_TEST_ID);
				// start Fragment
				Bundle fragBundle = new Bundle();
				fragBundle.putInt(GeneralPracticeBaseFragment.SIMPLE_FRAG_TEST_TYPE, simpleTestType);
				fragBundle.putString(GeneralPracticeBaseFragment.SIMPLE_FRAG_TEST_LEVEL, simpleTestLevel);
				fragBundle.putString(GeneralPracticeBaseFragment.SIMPLE_FRAG_TEST_ID, id);
				FragmentManager fragManager = getSupportFragmentManager();
				FragmentTransaction fragTran = fragManager.beginTransaction();
				
				// The int type is mapped through TEST_TYPE; any result other than GRAMMAR or VOCA
				// closes the activity without adding a fragment.
				if(GeneralPracticeListBaseFragment.TEST_TYPE.ALL.getEnumTestType(simpleTestType) == GeneralPracticeListBaseFragment.TEST_TYPE.GRAMMAR){
					GeneralPracticeGrammarFragment frag = new GeneralPracticeGrammarFragment();
					frag.setArguments(fragBundle);
					fragTran.replace(R.id.test_main_container, frag);
					fragTran.commit();
				} else if (GeneralPracticeListBaseFragment.TEST_TYPE.ALL.getEnumTestType(simpleTestType) == GeneralPracticeListBaseFragment.TEST_TYPE.VOCA){
					GeneralPracticeVocaFragment frag = new GeneralPracticeVocaFragment();
					frag.setArguments(fragBundle);
					fragTran.replace(R.id.test_main_container, frag);
					fragTran.commit();
				} else {
					finish();
				}
			} else {
				finish(); // closed activity
			}
		} else {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The title shows the app name followed by "- N" and the saved level, e.g. level 3 gives
		// "...- N3". Setting it in onResume picks up a level changed on another screen.
		getSupportActionBar().setTitle(getResources().getString(R.string.app_name) + "- N"+ String.valueOf(GlobalPreference.getInstance().getUserLevel()));
	}
	
	/**
	 * apply the current font sizes to question and answers
	 */
	private void setTextSize() {
		for (int i = 0; i < 4; i++) {
			answers[i].setTextSize(size_answer);
		}
		questionText.setTextSize(size);
	}
	
	/**
	 * Takes a View so it can serve as a click handler, and routes by the view id.
	 */
	public void onBtnClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.simplePracticeNext:
			goNext();
			break;
		case R.id.simplePracticeBack:
			goBack();
			break;
		case R.id.simplePracticeResult:
			showResult();
			break;
		default:
			break;
		}
	}

	public void onAnswerSelect(View v){
		int id = v.getId();
		// Falls back to choice 1 when the id matches none of the four answer views.
		int selectFinal = 1;
		
		switch (id) {
		case R.id.simplePracticeAns1:
			selectFinal = 1;
			break;
		case R.id.simplePracticeAns2:
			selectFinal = 2;
			break;
		case R.id.simplePracticeAns3:
			selectFinal = 3;
			break;
		case R.id.simplePracticeAns4:
			selectFinal = 4;
			break;
		default:
			break;
		}
		
		// The choice is stored before recoloring, so it survives navigation even though the colors
		// are reset there.
		setAnswerSelected(currentIndex, selectFinal);
		setAnswerSelectedColor(selectFinal);
	}
	
	private void setAnswerSelectedColor(int answerSlected) {
		for(int i = 0; i < 4; i++){
			// The choice is 1-based and the views are 0-based: choice 3 gives answers[2]
			// color_default and the other three color_dark.
			if((answerSlected-1) == i){
				answers[i].setTextColor(getResources().getColor(R.color.color_default));
			}else {
				answers[i].setTextColor(getResources().getColor(R.color.color_dark));
			}
		}
	}
	
	private void setAnswerSelected(int index, int answerSelected){
		listAnswerred[index] = answerSelected;
	}
	
	private void goNext() {
		// With 10 questions the last reachable index is 9, and goNext at 9 does nothing.
		if(currentIndex < NO_OF_QUESTION -1){
			currentIndex ++;
			showQuestion(currentIndex);
			// Colors are reset after the new question is shown, so a stored choice is not
			// re-highlighted when the user returns to a question.
			resetColor();
		}
	}
	
	private void resetColor(){
		for(int i = 0; i < 4; i++){
			answers[i].setTextColor(getResources().getColor(R.color.color_dark));
		}
	}

	private void goBack() {
		// Index 0 is the lower bound, and goBack there does nothing.
		if(currentIndex > 0){
			currentIndex --;
			showQuestion(currentIndex);
			resetColor();
		}
	}

	/**
	 * Both arrays travel as int-array extras, and this activity stays on the back stack under the
	 * result screen.
	 */
	private void showResult() {
		// move to result page 
		Bundle bundle = new Bundle();
		bundle.putIntArray(SimpleTestResultActivity.SIMPLE_ANSWERRED, listAnswerred);
		bundle.putIntArray(SimpleTestResultActivity.SIMPLE_CORRECT_ANS, listCorrectAns);
		
		Intent it = new Intent(this, SimpleTestResultActivity.class);
		it.putExtras(bundle);
		startActivity(it);
	}
	
	/**
	 * The header is inflated with the list as its parent but not attached, so it gets list layout
	 * params before addHeaderView adds it.
	 */
	private void showResultDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Results");
		builder.setCancelable(true);
		
		LayoutInflater inflater = getLayoutInflater();
		View v = inflater.inflate(R.layout.simple_practice_result_main, null);
		//getListView
		ListView listViewResult = (ListView) v.findViewById(R.id.simplePracticeListResult);
		//add Header String
		View view = inflater.inflate(R.layout.simple_practice_result_header, listViewResult, false);
		listViewResult.addHeaderView(view);
		
		builder.setView(v);
		builder.show();
	}

	private void showQuestion(int index) {
		// The question text is parsed as HTML while the answers are set as plain text, and each
		// question needs at least four answers.
		questionText.setText(Html.fromHtml(listQuestion.get(index).question));
		for(int i=0; i<4; i++){
			answers[i].setText(listQuestion.get(index).answer.get(i));
		}
	}
	
	class Question {
		private String question;
		private List<String> answer;
		private int correctAnswer;

		public Question(String question, List<String> answer, int correctAns) {
			super();
			this.question = question;
			this.answer = answer;
			this.correctAnswer = correctAns;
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

	private void getListQuestion() {
		new GetListQuesion().execute();
	}

	/**
	 * Builds the question list in the background, then shows the question at currentIndex on the
	 * main thread. Question i has text "i", answers "i" to "i+3" and correctAnswer 1; e.g. i=5
	 * gives answers "5","6","7","8" and listCorrectAns[5]=1.
	 */
	class GetListQuesion extends AsyncTask<Void, Void, Void> {
		
		@Override
		protected Void doInBackground(Void... params) {
			
			for(int i = 0; i < NO_OF_QUESTION; i++){
				List<String> answers = new ArrayList<String>();
				answers.add(String.valueOf(i));
				answers.add(String.valueOf(i+1));
				answers.add(String.valueOf(i+2));
				answers.add(String.valueOf(i+3));
				Question question = new Question(String.valueOf(i), answers, 1);
				listQuestion.add(question);
				
				// set correct Ans
				listCorrectAns[i] = i % 4;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			
			// onPostExecute runs on the main thread, which is why the view updates in showQuestion
			// are made here.
			super.onPostExecute(result);
			//setup first question
			showQuestion(currentIndex);
		}

	}
	
	
	// other UI
	
	public void onCloseBtnClick(View v) {
		finish(); // closed
	}
	
	public void onSettingBtnClick(View v) {

		showSettings();
	}
	
	public void onCameraBtnClick(View v) {
	}
		
	
	// tạo type cho câu hỏi
	enum QUESTION_TYPE{
		GRAMMAR,
		VOCA,
		KANJI
	}

	
	//SETTING DIALOG
	
	private SettingDialog dlg;
	/**
	 * Current question and answer font sizes; a seek bar progress p maps to size p + 10.
	 */
	int size;
	int size_answer;
	protected AlertDialog menuDlg;

	TextView previewTxt;
	TextView previewAnswerTxt;
	TextView fontSizeTxt;
	TextView fontSizeAnswerTxt;
	SeekBar seekBar;
	SeekBar seekBarAnswer;
	int fontSize = 9;
	/**
	 * Set by OK and read at the next show, where it also sizes the preview views and is then
	 * cleared.
	 */
	boolean isOKBtnClicked = false;
	Button cancelBtn;
	Button acceptBtn;
	
	/**
	 * show Setting Dialog
	 */
	private void showSettings() {
		// A new SettingDialog is made on each call, and the shared dialog view fields below are
		// reassigned on every show.
		dlg = new SettingDialog(this);
		dlg.show();
	}
	
	public class SettingDialog implements AdapterView.OnItemClickListener {
		private Context parent;

		public SettingDialog(Context _parent) {
			parent = _parent;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
		}

		/**
		 * Inflates the setting layout, adds Cancel and OK, then wires the seek bars to the shared
		 * size fields.
		 */
		public void show() {
			LayoutInflater layoutInflater = (LayoutInflater) parent
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View layout = layoutInflater.inflate(R.layout.dialog_setting, null);

			AlertDialog.Builder builder = new AlertDialog.Builder(parent);
			builder.setTitle("Cỡ Chữ");
			builder.setView(layout);
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

				}
			};
			// Cancel only closes the dialog; size and size_answer already changed while dragging
			// keep their new values in the fields.
			builder.setNegativeButton("Cancel", listener);
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// update textsize
					isOKBtnClicked = true;
					
					// OK applies the sizes to the question and all four answers, then saves both
					// to GlobalPreference so they persist.
					questionText.setTextSize(size);
					seekBar.setProgress(size - 10);
					answers[0].setTextSize(size_answer);
					answers[1].setTextSize(size_answer);
					answers[2].setTextSize(size_answer);
					answers[3].setTextSize(size_answer);
					seekBarAnswer.setProgress(size_answer - 10);
					
					// save size to pref file
					GlobalPreference.getInstance().setSimplePracQuestionFontSize(
							size);
					GlobalPreference.getInstance().setSimplePracAnsFontSize(
							size_answer);
					
					Log.i("TAG", String.valueOf(size) + "|" + String.valueOf(size_answer));
				}
			});
			// khởi tạo dialog, activiy chứa dialog
			menuDlg = builder.show();
			previewTxt = (TextView) menuDlg.findViewById(R.id.preview);
			previewAnswerTxt = (TextView) menuDlg
					.findViewById(R.id.preview_answer);

			// set default text size
			seekBar = (SeekBar) menuDlg.findViewById(R.id.seek_bar_font_size_question);
			// Progress is size minus 10, e.g. size 18 puts the bar at 8.
			seekBar.setProgress(size - 10);

			seekBarAnswer = (SeekBar) menuDlg
					.findViewById(R.id.seek_bar_font_size_answer);
			seekBarAnswer.setProgress(size_answer - 10);

			fontSizeTxt = (TextView) menuDlg.findViewById(R.id.fontsize);
			fontSizeAnswerTxt = (TextView) menuDlg
					.findViewById(R.id.fontsize_answer);

			fontSizeTxt.setText(String.valueOf(size) + "px");
			fontSizeAnswerTxt.setText(String.valueOf(size_answer) + "px");

			if (isOKBtnClicked) {
				previewTxt.setTextSize(size);
				fontSizeTxt.setText(String.valueOf(size) + "px");
				previewAnswerTxt.setTextSize(size_answer);
				fontSizeAnswerTxt.setText(String.valueOf(size_answer) + "px");

				seekBar.setProgress(size - 10);
				seekBarAnswer.setProgress(size_answer - 10);

				isOKBtnClicked = false;
			}

			// The listeners are attached after the initial setProgress calls, so positioning the
			// bars does not fire them.
			seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					// Progress 6 gives size 16, which resizes the preview and sets the label to
					// "16px"; the quiz views change only on OK.
					size = seekBar.getProgress() + 10;
					previewTxt.setTextSize(size);
					fontSizeTxt.setText(String.valueOf(size) + "px");
				}
			});

			seekBarAnswer
					.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {

						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {

						}

						@Override
						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {
							// Same mapping as for the question bar, applied to the answer preview
							// and its label.
							size_answer = seekBarAnswer.getProgress() + 10;
							previewAnswerTxt.setTextSize(size_answer);
							fontSizeAnswerTxt.setText(String.valueOf(size_answer) + "px");
						}
					});
		}
	}
	
}
