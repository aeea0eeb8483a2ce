/*
 * Shows one practice question file as text with four A–D answer marks, records the user's picks
 * and sends them with the answer key to a result screen. setCustomContentView wires the views,
 * reads file name, section type and level from the launching Intent's extras, and starts
 * GetQuestion. That task parses the key from the file's last line into correctAnswersArray and
 * correctAnswers, then on the UI thread shows the file's remaining lines and sizes selectedAnswers
 * to the key. The answer and Back/Next listeners share currentIndex and selectedAnswers and are
 * gated by isLoaded and isHaveData, and showResult hands both arrays to SimpleTestResultActivity.
 */
package com.evrotec.luyenthitiengnhat.activities;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.generalpratice.PracticeListBaseFragment;
import com.evrotec.luyenthitiengnhat.prefs.GlobalPreference;
import com.evrotec.luyenthitiengnhat.storage.InternalStorageManager;
import com.evrotec.luyenthitiengnhat.utils.FileUtils;
import com.evrotec.luyenthitiengnhat.utils.xml.XmlController;
import com.evrotec.luyenthitiengnhat.utils.xml.XmlEntry;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class PracticeBaseActivity extends com.evrotec.luyenthitiengnhat.core.BaseActivity{
	/**
	 * Extras keys read in setCustomContentView; if the Intent or its bundle is missing the
	 * activity finishes and no question task is started.
	 */
	public static final String PRACTICE_FILE_NAME = "practice_file_name";
	public static final String PRACTICE_SEC_TYPE = "practice_type";
	public static final String PRACTICE_LEVEL = "practice_level";

	/**
	 * One slot per question holding 0 for unanswered or 1–4 for A–D; allocated only in
	 * GetQuestion.onPostExecute, so it is null until isHaveData becomes true.
	 */
	private int[] selectedAnswers;

	private String htmlPath;
	private ProgressBar commonTestProgressBar;
	private TextView commonTestShowResult;
	private TextView questionText;
	
	private TextView controlBorder;
	private TextView questionNo;
	
	private Button bigSize;
	private Button smallSize;
	
	private ImageButton commonTestNext;
	private ImageButton commonTestBack;
	
	/**
	 * Index 0..3 maps to choices A..D in both arrays; the click listeners and setSelectedAnswer
	 * depend on this order.
	 */
	private TextView[] answer = new TextView[4];
	private TextView[] answerLabel = new TextView[4];
	
	private int id;
	public int level;
	
	/**
	 * Changed in steps of 100 by changWebViewSize, saved to preferences, and used as the divisor
	 * in getScale.
	 */
	private int webViewScale;
	
	/**
	 * Filled by GetQuestion.doInBackground; its size is the question count that bounds Next
	 * navigation.
	 */
	List<Integer> correctAnswers;
	

	/**
	 * isLoaded turns true when GetQuestion finishes whatever its outcome, while isHaveData turns
	 * true only when a question was actually parsed.
	 */
	private boolean isLoaded = false;
	private boolean isHaveData = false;
	private int currentIndex = 0;
	private XmlEntry.TYPE type;
	
	public PracticeListBaseFragment.PRACTICE_TYPE practiceType;
	public int practiceLevel;
	private String practiceFileName;
	@Override
	public void setCustomContentView() {
		setContentView(R.layout.common_test_main);

		getResources().getConfiguration();
		commonTestProgressBar = (ProgressBar) findViewById(R.id.commonTestProgressBar);
		controlBorder = (TextView) findViewById(R.id.controlBorder);
		answer[0] = (TextView) findViewById(R.id.commonTestA);
		answer[1] = (TextView) findViewById(R.id.commonTestB);
		answer[2] = (TextView) findViewById(R.id.commonTestC);
		answer[3] = (TextView) findViewById(R.id.commonTestD);
		
		answerLabel[0] = (TextView) findViewById(R.id.commonTestALabel);
		answerLabel[1] = (TextView) findViewById(R.id.commonTestBLabel);
		answerLabel[2] = (TextView) findViewById(R.id.commonTestCLabel);
		answerLabel[3] = (TextView) findViewById(R.id.commonTestDLabel);
				

		commonTestNext = (ImageButton) findViewById(R.id.commonTestNext);
		commonTestBack = (ImageButton) findViewById(R.id.commonTestBack);
		questionNo = (TextView) findViewById(R.id.questionNo);
		questionNo.setText("Question 1");
		commonTestShowResult = (TextView) findViewById(R.id.commonTestShowResult);
		commonTestShowResult.setOnClickListener(new OnShowResultButton());
		findViewById(R.id.questionContext).setVisibility(View.GONE);
		questionText = (TextView) findViewById(R.id.questionText);
		questionText.setVisibility(View.VISIBLE);
		bigSize = (Button) findViewById(R.id.bigSize);
		smallSize = (Button) findViewById(R.id.smallSize);
		bigSize.setOnClickListener(new OnSizeBtnClicked());
		smallSize.setOnClickListener(new OnSizeBtnClicked());
		
		for (int i = 0; i < 4; i++) {
			answer[i].setOnClickListener(new OnAnswerButtonClick());
			answerLabel[i].setOnClickListener(new OnAnswerButtonClick());
		}
		
		commonTestNext.setOnClickListener(new OnControlButtonClick());
		commonTestBack.setOnClickListener(new OnControlButtonClick());
		
		correctAnswers = new ArrayList<>();
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				practiceFileName = bundle.getString(PRACTICE_FILE_NAME);
				// getPracticeType is called on the GRAMMAR constant to map the stored int back to
				// a PRACTICE_TYPE value.
				practiceType = PracticeListBaseFragment.PRACTICE_TYPE.GRAMMAR.getPracticeType(bundle.getInt(PRACTICE_SEC_TYPE));
				practiceLevel = bundle.getInt(PRACTICE_LEVEL);
				getQuestion();
			} else {
				finish();
			}
		} else {
			finish();
		}
	}
	private void getQuestion() {
		new GetQuestion(PracticeBaseActivity.this).execute();
	}
	
	/**
	 * Screen width over webViewScale, as a percentage truncated by intValue: width 1080 with
	 * webViewScale 200 gives 5.4 * 100 = 540.
	 */
	private int getScale() {
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		int width = display.getWidth();
		Double val = new Double(width) / new Double(webViewScale);
		val = val * 100d;
		return val.intValue();
	}

	/**
	 * Resets all four marks to hollow before filling the chosen one, so exactly one choice shows
	 * as picked; choosing C (answerNum 2) stores 3.
	 */
	private void setSelectedAnswer(int questionNum, int answerNum) {
		for (int i = 0; i < 4; i++) {
			answer[i].setText("○");
		}
		answer[answerNum].setText("●");
		// stored 1-based; 0 means unanswered
		selectedAnswers[questionNum] = answerNum + 1;
	}

	/**
	 * Redraws the marks from the stored value: 0 leaves all hollow, 3 fills answer[2]. Called
	 * after Back/Next so the marks follow the current question.
	 */
	private void showListAnswerAtIndex(int index) {
		if (selectedAnswers[index] == 0) {
			for (int i = 0; i < 4; i++) {
				answer[i].setText("○");
			}
		} else {
			for (int i = 0; i < 4; i++) {
				answer[i].setText("○");
			}
			answer[selectedAnswers[index] - 1].setText("●");
		}
	}
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {	
		 return super.onPrepareOptionsMenu(menu);
	}

	class OnSizeBtnClicked implements OnClickListener {

		@Override
		public void onClick(View v) {
			// getTextSize returns pixels, so setting the size back in COMPLEX_UNIT_PX moves the
			// question text by one pixel per click.
			float curSize = questionText.getTextSize();
			switch (v.getId()) {
			case R.id.bigSize:
				questionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, curSize + 1);
				break;
			case R.id.smallSize:
				questionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, curSize - 1);
				break;
			default:
				break;
			}

			
		}
		
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The Bigger case returns true; the Smaller case has no return and falls into default, so
		// it changes the size and then returns the superclass result.
		switch (item.getItemId()) {
		case R.id.commonTestBigger:
			changWebViewSize(1);
			return true;
		case R.id.commonTestSmaller:
			changWebViewSize(-1);
		default:
			return super.onOptionsItemSelected(item);

		}
	}

	private void changWebViewSize(int val) {
		// A step is applied only if the scale stays positive: from 100, a -1 step would give 0 and
		// is ignored. The new value is saved so later sessions reuse it.
		if (webViewScale + (val * 100) > 0) {
			webViewScale += (val * 100);
			GlobalPreference.getInstance(this).setCommonTestWebViewSize(webViewScale);
			if (isLoaded) {
				String path = htmlPath;
			}
		}
	}

	private void showResult() {
		// Both flags are required, so tapping the result button before the task has delivered a
		// question does nothing.
		if (isLoaded && isHaveData) {
			Bundle bundle = new Bundle();
			bundle.putIntArray(SimpleTestResultActivity.SIMPLE_ANSWERRED, selectedAnswers);
			// correctAnswersArray was assigned on the background thread in
			// GetQuestion.doInBackground.
			bundle.putIntArray(SimpleTestResultActivity.SIMPLE_CORRECT_ANS, correctAnswersArray);
			Intent showResultIntent = new Intent(this, SimpleTestResultActivity.class);
			showResultIntent.putExtras(bundle);
			startActivity(showResultIntent);
		}
	}

	int[] correctAnswersArray;
	
	class OnShowResultButton implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.commonTestShowResult:
				PracticeBaseActivity.this.showResult();
				break;
			default:
				break;
			}
		}
	}

	class OnAnswerButtonClick implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.commonTestALabel:
			case R.id.commonTestA:
				// The isHaveData checks ensure selectedAnswers is allocated before
				// setSelectedAnswer writes into it; a label and its mark share one case, so
				// tapping either selects the same choice.
				if (isHaveData)
					setSelectedAnswer(currentIndex, 0);
				break;
			case R.id.commonTestBLabel:
			case R.id.commonTestB:
				if (isHaveData)
					setSelectedAnswer(currentIndex, 1);
				break;
			case R.id.commonTestCLabel:
			case R.id.commonTestC:
				if (isHaveData)
					setSelectedAnswer(currentIndex, 2);
				break;
			case R.id.commonTestDLabel:
			case R.id.commonTestD:
				if (isHaveData)
					setSelectedAnswer(currentIndex, 3);
				break;
			default:
				break;
			}
		}
	}
	
	class OnControlButtonClick implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.commonTestBack:
				// currentIndex stays within 0..correctAnswers.size()-1: with 5 questions, Next
				// stops at index 4 showing "Question 5". The Next case has no break and falls into
				// default, which only breaks.
				if (isLoaded && correctAnswers != null
						&& currentIndex > 0) {
					currentIndex--;
					showListAnswerAtIndex(currentIndex);
					questionNo.setText("Question " + String.valueOf(currentIndex + 1));
				}
				break;
			case R.id.commonTestNext:
				if (isLoaded && correctAnswers != null
						&& currentIndex < correctAnswers.size() - 1) {
					currentIndex++;
					showListAnswerAtIndex(currentIndex);
					questionNo.setText("Question " + String.valueOf(currentIndex + 1));
				}
			default:
				break;
			}
		}
	}

	/**
	 * Downloads a feed, parses it into XmlEntry items, and concatenates their content into a local
	 * builder, showing a toast when nothing was parsed. IO and parser errors are printed and
	 * return null, which also takes the toast branch.
	 */
	class DownloadXmlFromUrl extends AsyncTask<Void, Void, List<XmlEntry>> {

		@Override
		protected List<XmlEntry> doInBackground(Void... params) {
			InputStream inputStream = null;
			try {
				inputStream = XmlController
						.downloadUrl("http://feed.example/atom.xml?start-index=1&&max-results=500");
				return XmlController.parse(inputStream);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(List<XmlEntry> result) {
			super.onPostExecute(result);
			StringBuilder sb = new StringBuilder();
			if (result != null && result.size() > 0) {
				for (XmlEntry entry : result) {
					sb.append(entry.getContent());
				}
			} else {
				Toast.makeText(PracticeBaseActivity.this.getBaseContext(),
						"Nothing to be Found", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Carries the question file path, the question count and the answer key from
	 * GetQuestion.doInBackground to its onPostExecute.
	 */
	class Question {
		private String questionFilePath;
		private int noOfQuestion;
		private List<Integer> correctAnswer;
		
		public String getQuestionContext() {
			return questionFilePath;
		}

		public void setQuestionContext(String questionFilePath) {
			this.questionFilePath = questionFilePath;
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

		public Question(String questionContext, int noOfQuestion,
				List<Integer> correctAnswer) {
			this.questionFilePath = questionContext;
			this.noOfQuestion = noOfQuestion;
			this.correctAnswer = correctAnswer;
		}
	}

	class GetQuestion extends AsyncTask<Void, Void, Question> {
		/**
		 * The activity itself, passed in by getQuestion; used to build the InternalStorageManager.
		 */
		private Context context;

		public GetQuestion(Context context) {
			this.context = context;
		}
		@Override
		protected Question doInBackground(Void... params) {
			InternalStorageManager internalStorageManager = new InternalStorageManager(
					context);
			// Path is built from the section type, level and file name taken from the Intent
			// extras.
			String questionFilePath = internalStorageManager.getFileFullPath(practiceType,
					practiceLevel, practiceFileName);
			List<Integer> correctAnswers = new ArrayList<>();

			// the answer key is kept in the last line of the question file
			String answerString = FileUtils
					.getLastLineFromFile(new File(questionFilePath));
			// If no key can be parsed the activity is finished and null is returned, so
			// onPostExecute shows "No Data Found" and isHaveData stays false.
			correctAnswersArray = FileUtils
					.getHiddenAnswers(answerString);
			if (correctAnswersArray != null) {
				final int SIZE = correctAnswersArray.length;

				for (int i = 0; i < SIZE; i++) {
					correctAnswers.add(correctAnswersArray[i]);
					// Each key goes both into the local list carried by the Question and into the
					// activity's list that Back/Next navigation reads.
					PracticeBaseActivity.this.correctAnswers.add(correctAnswersArray[i]);
				}

				// SIZE, the number of keys, becomes the question count.
				return new Question(questionFilePath, SIZE,
						correctAnswers);
			} else {
				finish();
				return null;
			}
		}

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground, so the progress bar is visible while
			// the file is read; onPostExecute hides it again.
			commonTestProgressBar.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Question q) {
			super.onPostExecute(q);
			// isLoaded becomes true even when no question was loaded, so showResult and the answer
			// buttons check isHaveData, which is only set once selectedAnswers exists.
			isLoaded = true;
			commonTestProgressBar.setVisibility(View.INVISIBLE);
			if (q != null) {
				htmlPath = q.getQuestionContext();
				new File(q.getQuestionContext());
				List<String> list = FileUtils.convertFileToString(q.getQuestionContext());
				StringBuilder sb = new StringBuilder();
				// lines containing "answer" are not shown to the user
				for (String str : list) {
					if (str.contains("answer") == false) {
						sb.append(str);
						sb.append("\n");
					}
				}
				String str = sb.toString();
				questionText.setText(str);
				// Sized from the number of keys, not from the number of text lines; Java already
				// zero-fills new arrays, and the loop restates 0 as unanswered.
				selectedAnswers = new int[q.getCorrectAnswer().size()];
				for (int i = 0; i < selectedAnswers.length; i++) {
					selectedAnswers[i] = 0;
				}
				questionNo.setText("Question 1");
				isHaveData = true;
			} else {
				questionText.setText("No Data Found");
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		GlobalPreference prefs = GlobalPreference.getInstance(this);
		// Title uses the stored user level, so level 3 gives "Luyện tập - N3". Colours are re-read
		// on every resume, so a change made elsewhere applies on return.
		getActionBar().setTitle("Luyện tập - N" + prefs.getUserLevel());
		int userColor = prefs.getUserColor();
		commonTestBack.setBackgroundColor(userColor);
		commonTestNext.setBackgroundColor(userColor);
		questionNo.setTextColor(userColor);
		controlBorder.setBackgroundColor(userColor);
		commonTestShowResult.setTextColor(userColor);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating a menu resource, so the options menu has no items of its
		// own.
		return true;
	}

}
