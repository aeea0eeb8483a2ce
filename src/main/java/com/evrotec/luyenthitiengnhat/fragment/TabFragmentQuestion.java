/*
 * Runs one timed multiple-choice test inside a tab. The start button launches GetTestTask, which
 * reads the test's passage and sub-question lists from the database on a worker thread; back on
 * the main thread it shows the first item, creates the answer array and starts the countdown.
 * Back, next and list selection from the hosting activity move currentIndex and redraw the
 * passage, question and four answers. Answer clicks store 1 to 4 in userAnswer and report it
 * through the Fragment2Listener, while MainTimerTask ticks once a second and the pause button
 * stops and rebuilds it. isLoaded holds back answer, pause, selection and result coloring until
 * loading ends.
 */
package com.evrotec.luyenthitiengnhat.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.activities.TestActivity;
import com.evrotec.luyenthitiengnhat.database.DatabaseTransactions;
import com.evrotec.luyenthitiengnhat.database.LhpDatabaseHelper;
import com.evrotec.luyenthitiengnhat.database.type.TestQuestion;
import com.evrotec.luyenthitiengnhat.database.type.TestQuestionAndAnswer;
import com.evrotec.luyenthitiengnhat.utils.StyleUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements TestActivity.CallbackActivitys so the hosting activity can jump to a question, switch
 * result coloring and open the font dialog. The host must also implement Fragment2Listener, which
 * receives each answer, the start press and the question count.
 */
@SuppressWarnings("deprecation")
public class TabFragmentQuestion extends BaseFragment implements TestActivity.CallbackActivitys,
		DialogInterface.OnClickListener {
	/**
	 * Of these argument keys, onCreateView reads the level and the test id, both as Strings.
	 */
	public static final String TAB_FRAGMENT_QUESTION_CURRENT_POS = "tab_fragment_question_current_id";
	public static final String TAB_FRAGMENT_QUESTION_LEVEL = "tab_fragment_question_level";
	public static final String TAB_FRAGMENT_QUESTION_TEST_ID = "tab_fragment_question_test_id";
	/**
	 * Set in onAttach from the hosting activity; every answer, start and question-count report
	 * goes through it.
	 */
	public Fragment2Listener listener = null;
	TextView test_text, test_question;
	Button test_answer[] = new Button[4], backBtn, nextBtn, startBtn, fontBtn,
			acceptBtn, cancelBtn, pauseBtn;
	LinearLayout testQuesStartContainer, testQuesPauseContainer,
			testQuesSizeContainer, backBtnContainer, nextBtnContainer;

	/**
	 * Built once in onCreateView; each show() inflates a fresh layout and builds a new
	 * AlertDialog.
	 */
	private SettingDialog dlg;

	protected AlertDialog menuDlg;
	TextView previewTxt, previewAnswerTxt, fontSizeTxt, fontSizeAnswerTxt;
	SeekBar seekBar, seekBarAnswer;

	/**
	 * size and size_answer hold the font sizes picked in SettingDialog, each a seek bar's progress
	 * plus 10.
	 */
	int fontSize = 9, size, size_answer;
	/**
	 * currentIndex is the zero-based question on screen and indexes both test lists and
	 * userAnswer; noOfQuestions is set from the sub-question list size when loading ends.
	 */
	int t = 0, currentIndex = 0, noOfQuestions = 0;
	String testId, level;
	/**
	 * Test length in seconds, taken from the level; pausing subtracts the seconds already counted,
	 * so after a pause it holds the time left at that moment.
	 */
	long total_time;
	private Timer mainTimer;
	private MainTimerTask mainTimerTask;
	/**
	 * Seconds ticked since the countdown last started or resumed; changed only on the main thread,
	 * by the Runnable MainTimerTask posts and by the pause handler.
	 */
	private int count = 0;
	/**
	 * Bound to the looper of the thread that constructs the fragment; MainTimerTask posts through
	 * it so counting and label updates run off the Timer thread.
	 */
	private Handler mHandler = new Handler();
	private TextView countText;
	Test test;
	/**
	 * One slot per question: 0 means unanswered, 1 to 4 the chosen button. It is null until
	 * loading ends, which is why its users check isLoaded first.
	 */
	int[] userAnswer;
	ProgressBar progressBar;
	Context context;
	/**
	 * isStarted blocks a second load, isPaused toggles the pause button, isLoaded turns on once
	 * questions are shown, isShowedResults adds correct-answer coloring, and isOKBtnClicked tells
	 * SettingDialog.show to restore the last applied sizes.
	 */
	boolean isStarted = false, isPaused = false, isLoaded = false,
			isShowedResults = false, isOKBtnClicked = false;
	/**
	 * Used both to build total_time from minutes and to split the remaining seconds into minutes
	 * and seconds.
	 */
	private static int SECONDS_IN_MIN = 60;

	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		Log.i("TAG", "quesd");
		View view = inflater.inflate(R.layout.test_detail_main, container, false);
		findViews(view);
		// The arguments must hold both keys; the level picks the time limit below.
		level = this.getArguments().getString(TAB_FRAGMENT_QUESTION_LEVEL);
		testId = this.getArguments().getString(TAB_FRAGMENT_QUESTION_TEST_ID);
		// Levels "1" to "5" give 110, 105, 100, 90 and 75 minutes, e.g. "3" is 60 * 100 = 6000 s.
		// Any other level leaves total_time at 0, so the first tick shows TIME OUT.
		if (level.equals("1")) {
			total_time = SECONDS_IN_MIN * 110;
		} else if (level.equals("2")){
			total_time = SECONDS_IN_MIN * 105;
		} else if (level.equals("3")) {
			total_time = SECONDS_IN_MIN * 100;
		} else if (level.equals("4")) {
			total_time = SECONDS_IN_MIN * 90;
		} else if (level.equals("5")) {
			total_time = SECONDS_IN_MIN * 75;
		}
		// The dialog uses the activity as its context for inflating its layout and building the
		// AlertDialog.
		dlg = new SettingDialog(getActivity());
		return view;
	}

	@Override
	public void onResume(){
		// Restyles the toolbar and nav containers each time the tab becomes visible, then gives
		// the five buttons one fixed background color.
		StyleUtils.applyStyle(testQuesStartContainer);
		StyleUtils.applyStyle(testQuesPauseContainer);
		StyleUtils.applyStyle(testQuesSizeContainer);
		StyleUtils.applyStyle(backBtnContainer);
		StyleUtils.applyStyle(nextBtnContainer);
		startBtn.setBackgroundColor(Color.parseColor("#dddddd"));
		pauseBtn.setBackgroundColor(Color.parseColor("#dddddd"));
		fontBtn.setBackgroundColor(Color.parseColor("#dddddd"));
		backBtn.setBackgroundColor(Color.parseColor("#dddddd"));
		nextBtn.setBackgroundColor(Color.parseColor("#dddddd"));
		super.onResume();
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that is not a Fragment2Listener fails here, at attach time, rather than at the
		// first answer click.
		try {
			listener = (Fragment2Listener) activity;
		} catch (ClassCastException e) {
			// The hosting activity does not implement the listener so
			// throw an exception
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	/**
	 * Binds all views and wires every click handler. The back and next buttons and their
	 * containers stay invisible until GetTestTask finishes. It ends by creating the empty Test
	 * that the task fills.
	 */
	private void findViews(View layout) {
		progressBar = (ProgressBar) layout.findViewById(R.id.progressBar);

		test_text = (TextView) layout.findViewById(R.id.test_text);
		test_question = (TextView) layout.findViewById(R.id.test_question);
		test_answer[0] = (Button) layout.findViewById(R.id.test_answer1);
		test_answer[1] = (Button) layout.findViewById(R.id.test_answer2);
		test_answer[2] = (Button) layout.findViewById(R.id.test_answer3);
		test_answer[3] = (Button) layout.findViewById(R.id.test_answer4);

		backBtn = (Button) layout.findViewById(R.id.test_back);
		nextBtn = (Button) layout.findViewById(R.id.test_next);
		startBtn = (Button) layout.findViewById(R.id.start_button);
		fontBtn = (Button) layout.findViewById(R.id.font_button);
		pauseBtn = (Button) layout.findViewById(R.id.pause_button);
		backBtnContainer = (LinearLayout) layout.findViewById(R.id.test_back_container);
		nextBtnContainer = (LinearLayout) layout.findViewById(R.id.test_next_container);
		testQuesStartContainer = (LinearLayout) layout.findViewById(R.id.testQuesStartContainer);
		testQuesPauseContainer = (LinearLayout) layout.findViewById(R.id.testQuesPauseContainer);
		testQuesSizeContainer = (LinearLayout) layout.findViewById(R.id.testQuesSizeContainer);
		backBtnContainer.setVisibility(View.INVISIBLE);
		nextBtnContainer.setVisibility(View.INVISIBLE);
		countText = (TextView) layout.findViewById(R.id.timer_count);
		// code for answer selection
		test_answer[0].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing is recorded before the test has loaded.
				if (!isLoaded) {
					return;
				}
				// Highlights only this choice, reports it to the activity and stores 1. The other
				// three handlers do the same with 2, 3 and 4, the numbering that
				// setAnswerTextColor and the correct-answer index also use.
				test_answer[0].setTextColor(Color.BLUE);
				test_answer[1].setTextColor(Color.BLACK);
				test_answer[2].setTextColor(Color.BLACK);
				test_answer[3].setTextColor(Color.BLACK);
				listener.setAnswered(currentIndex, 1);
				userAnswer[currentIndex] = 1;
			}
		});
		test_answer[1].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isLoaded) {
					return;
				}
				test_answer[1].setTextColor(Color.BLUE);
				test_answer[0].setTextColor(Color.BLACK);
				test_answer[2].setTextColor(Color.BLACK);
				test_answer[3].setTextColor(Color.BLACK);
				listener.setAnswered(currentIndex, 2);
				userAnswer[currentIndex] = 2;
			}
		});
		test_answer[2].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isLoaded) {
					return;
				}
				test_answer[2].setTextColor(Color.BLUE);
				test_answer[0].setTextColor(Color.BLACK);
				test_answer[1].setTextColor(Color.BLACK);
				test_answer[3].setTextColor(Color.BLACK);
				listener.setAnswered(currentIndex, 3);
				userAnswer[currentIndex] = 3;
			}
		});

		test_answer[3].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isLoaded) {
					return;
				}
				test_answer[3].setTextColor(Color.BLUE);
				test_answer[0].setTextColor(Color.BLACK);
				test_answer[1].setTextColor(Color.BLACK);
				test_answer[2].setTextColor(Color.BLACK);
				listener.setAnswered(currentIndex, 4);
				userAnswer[currentIndex] = 4;
			}
		});

		startBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isStarted is set right after launching, so repeated taps start only one load;
				// the params go in as test id then level, the order doInBackground reads them.
				if (!isStarted) {
					new GetTestTask(getActivity()).execute(testId, level);
					isStarted = true;
					listener.setStartButtonClick(isStarted);
				}
			}
		});

		backBtn.setVisibility(View.INVISIBLE);
		nextBtn.setVisibility(View.INVISIBLE);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// At index 0 the tap only hides the button. Otherwise it steps back and shows next
				// again, e.g. stepping from index 1 to 0 hides back once more.
				if (currentIndex >= 0) {
					if (currentIndex == 0) {
						backBtn.setVisibility(View.INVISIBLE);
					} else {
						currentIndex--;
						nextBtn.setVisibility(View.VISIBLE);
						backBtn.setVisibility(View.VISIBLE);
						if (currentIndex == 0) {
							backBtn.setVisibility(View.INVISIBLE);
						}
						TestQuestion testQuestion = test
								.testQuestion.get(currentIndex);
						TestQuestionAndAnswer testQuestionAndAnswer = test
								.testQuestionAndAnswer.get(currentIndex);
						String test_Header_Question = testQuestionAndAnswer.getTestSubQuestionHeader();
						// The sub-question header is shown in grey on its own line above the
						// shared passage.
						String testContext = "<font color=\"grey\">"+test_Header_Question+"</font><br />"
								+ testQuestion.getTestQuestionContext();
						String question = testQuestionAndAnswer
								.getTestSubQuestionContext();
						String answer1 = testQuestionAndAnswer.getTestAnswer1();
						String answer2 = testQuestionAndAnswer.getTestAnswer2();
						String answer3 = testQuestionAndAnswer.getTestAnswer3();
						String answer4 = testQuestionAndAnswer.getTestAnswer4();

						// Turns the stored markup into HTML: "#{" and "}#" become underline tags
						// before any remaining "#" becomes a line break, e.g. "a#{b}#c#d" gives
						// "a<u>b</u>c<br />d". Replacing "#" first would break the underline
						// markers.
						String html_test = testContext.replaceAll("#\\{",
								"<u>");
						html_test = html_test.replaceAll("\\}#", "</u>");
						html_test = html_test.replaceAll("#", "<br />");
						test_text.setText(Html.fromHtml(html_test));

						String html_question = question
								.replaceAll("#\\{", "<u>");
						html_question = html_question.replaceAll("\\}#",
								"</u>");
						html_question = html_question.replaceAll("#", "<br />");
						// The label is 1-based: index 4 shows as "(5)".
						test_question.setText(Html.fromHtml("("
								+ String.valueOf(currentIndex + 1) + ")"
								+ html_question));

						// Answers are prefixed with the Unicode circled digits one to four,
						// matching the 1 to 4 stored in userAnswer.
						test_answer[0].setText("\u2460 " + answer1);
						test_answer[1].setText("\u2461 " + answer2);
						test_answer[2].setText("\u2462 " + answer3);
						test_answer[3].setText("\u2463 " + answer4);

						// Recolors from userAnswer so a revisited question shows its saved choice.
						setAnswerTextColor();
					}
				}
			}
		});
		nextBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// On the last index (noOfQuestions - 1) the tap only hides next. Otherwise it
				// advances and shows both nav rows, e.g. with 3 questions, going from index 1 to 2
				// hides next again.
				if (currentIndex < noOfQuestions) {
					if (currentIndex == noOfQuestions - 1) {
						nextBtn.setVisibility(View.INVISIBLE);
					} else {
						currentIndex++;
						backBtnContainer.setVisibility(View.VISIBLE);
						nextBtnContainer.setVisibility(View.VISIBLE);
						nextBtn.setVisibility(View.VISIBLE);
						backBtn.setVisibility(View.VISIBLE);
						if (currentIndex == noOfQuestions - 1) {
							nextBtn.setVisibility(View.INVISIBLE);
						}

						TestQuestion testQuestion = test.testQuestion
								.get(currentIndex);
						TestQuestionAndAnswer testQuestionAndAnswer = test.testQuestionAndAnswer
								.get(currentIndex);

						String test_Header_Question = testQuestionAndAnswer.getTestSubQuestionHeader();
						String testContext = "<font color=\"grey\">"+test_Header_Question+"</font><br />"
								+ testQuestion.getTestQuestionContext();
						String question = testQuestionAndAnswer
								.getTestSubQuestionContext();
						String answer1 = testQuestionAndAnswer.getTestAnswer1();
						String answer2 = testQuestionAndAnswer.getTestAnswer2();
						String answer3 = testQuestionAndAnswer.getTestAnswer3();
						String answer4 = testQuestionAndAnswer.getTestAnswer4();

						// Renders the same way as the back handler; a change to the markup rules
						// has to be made here, in back, in onActivityItemSelected and in
						// onPostExecute.
						String html_test = testContext.replaceAll("#\\{",
								"<u>");
						html_test = html_test.replaceAll("\\}#", "</u>");
						html_test = html_test.replaceAll("#", "<br />");
						test_text.setText(Html.fromHtml(html_test));

						String html_question = question
								.replaceAll("#\\{", "<u>");
						html_question = html_question.replaceAll("\\}#",
								"</u>");
						html_question = html_question.replaceAll("#", "<br />");
						test_question.setText(Html.fromHtml("("
								+ String.valueOf(currentIndex + 1) + ")"
								+ html_question));

						test_answer[0].setText("\u2460 " + answer1);
						test_answer[1].setText("\u2461 " + answer2);
						test_answer[2].setText("\u2462 " + answer3);
						test_answer[3].setText("\u2463 " + answer4);

						setAnswerTextColor();
					}
				}
			}
		});
		fontBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This is the same dialog the activity opens through showSetting.
				dlg.show();
			}
		});
		pauseBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The countdown exists only once the questions have loaded.
				if (!isPaused && isLoaded) {
					// A cancelled java.util.Timer cannot schedule again, which is why resume
					// builds a new Timer and task.
					mainTimer.cancel();
					mainTimerTask.cancel();
					isPaused = true;
					// Folds the ticked seconds into total_time and restarts count. For example,
					// level "2" paused after 200 ticks leaves total_time at 6300 - 200 = 6100, and
					// the countdown resumes from 101:40.
					total_time -= count;
					count = 0;
					pauseBtn.setText("Resume");
				} else if (isLoaded) {
					mainTimer = new Timer();
					isPaused = false;
					mainTimerTask = new MainTimerTask();
					mainTimer.schedule(mainTimerTask, 100, 1000);
					pauseBtn.setText("Pause");
				}
			}
		});
		test = new Test();
	}

	/**
	 * Paints the saved choice blue and the rest black; 0 leaves all four black. When results are
	 * shown, the correct button (its 1-based number minus 1) is repainted red if any answer was
	 * given, or a separate fixed color if the question was skipped. This overrides the blue when
	 * the user chose correctly.
	 */
	private void setAnswerTextColor() {
		if (userAnswer[currentIndex] == 0) {
			test_answer[0].setTextColor(Color.BLACK);
			test_answer[1].setTextColor(Color.BLACK);
			test_answer[2].setTextColor(Color.BLACK);
			test_answer[3].setTextColor(Color.BLACK);
		} else if (userAnswer[currentIndex] == 1) {
			test_answer[0].setTextColor(Color.BLUE);
			test_answer[1].setTextColor(Color.BLACK);
			test_answer[2].setTextColor(Color.BLACK);
			test_answer[3].setTextColor(Color.BLACK);
		} else if (userAnswer[currentIndex] == 2) {
			test_answer[0].setTextColor(Color.BLACK);
			test_answer[1].setTextColor(Color.BLUE);
			test_answer[2].setTextColor(Color.BLACK);
			test_answer[3].setTextColor(Color.BLACK);
		} else if (userAnswer[currentIndex] == 3) {
			test_answer[0].setTextColor(Color.BLACK);
			test_answer[1].setTextColor(Color.BLACK);
			test_answer[2].setTextColor(Color.BLUE);
			test_answer[3].setTextColor(Color.BLACK);
		} else if (userAnswer[currentIndex] == 4) {
			test_answer[0].setTextColor(Color.BLACK);
			test_answer[1].setTextColor(Color.BLACK);
			test_answer[2].setTextColor(Color.BLACK);
			test_answer[3].setTextColor(Color.BLUE);
		}
		if (isShowedResults) {
			if (userAnswer[currentIndex] == 0) {
				test_answer[test.testQuestionAndAnswer.get(currentIndex).getTestCorrectAnswer() - 1]
						.setTextColor(Color.parseColor("#FF8C00"));
			} else {
				test_answer[test.testQuestionAndAnswer.get(currentIndex).getTestCorrectAnswer() - 1]
						.setTextColor(Color.RED);
			}
		}
	}

	public interface Callbacks {
		void onItemSelected(int position);

		void setAnswer(int question, int answer);

		void setNumberOfQuestion(int numberOfQuestion);
	}

	/**
	 * select question page when an item is selected in the activity
	 */

	@Override
	public void onActivityItemSelected(int index) {
		// Ignored until loading ends, because test's lists and userAnswer are null before that;
		// the index is used as given.
		if (isLoaded) {
			currentIndex = index;
			TestQuestion testQuestion = test.testQuestion.get(currentIndex);
			TestQuestionAndAnswer testQuestionAndAnswer = test.testQuestionAndAnswer
					.get(currentIndex);
			// Unlike back, next and the first load, this path shows the passage without the grey
			// sub-question header.
			String testContext = testQuestion.getTestQuestionContext();
			String question = testQuestionAndAnswer
					.getTestSubQuestionContext();
			String answer1 = testQuestionAndAnswer.getTestAnswer1();
			String answer2 = testQuestionAndAnswer.getTestAnswer2();
			String answer3 = testQuestionAndAnswer.getTestAnswer3();
			String answer4 = testQuestionAndAnswer.getTestAnswer4();

			String html_test = testContext.replaceAll("#\\{", "<u>");
			html_test = html_test.replaceAll("\\}#", "</u>");
			html_test = html_test.replaceAll("#", "<br />");
			test_text.setText(Html.fromHtml(html_test));

			String html_question = question.replaceAll("#\\{", "<u>");
			html_question = html_question.replaceAll("\\}#", "</u>");
			html_question = html_question.replaceAll("#", "<br />");
			test_question.setText("(" + String.valueOf(currentIndex + 1) + ")"
					+ html_question);

			test_question.setText(Html.fromHtml("("
					+ String.valueOf(currentIndex + 1) + ")" + html_question));

			test_answer[0].setText("\u2460 " + answer1);
			test_answer[1].setText("\u2461 " + answer2);
			test_answer[2].setText("\u2462 " + answer3);
			test_answer[3].setText("\u2463 " + answer4);
			setAnswerTextColor();
			// Sets both nav rows and both buttons outright for the first, last and middle cases,
			// since the jump may come from any index.
			if (currentIndex == 0) {
				backBtnContainer.setVisibility(View.INVISIBLE);
				nextBtnContainer.setVisibility(View.VISIBLE);
				backBtn.setVisibility(View.INVISIBLE);
				nextBtn.setVisibility(View.VISIBLE);
			} else if (currentIndex == noOfQuestions - 1) {
				backBtnContainer.setVisibility(View.VISIBLE);
				nextBtnContainer.setVisibility(View.INVISIBLE);
				backBtn.setVisibility(View.VISIBLE);
				nextBtn.setVisibility(View.INVISIBLE);
			} else {
				backBtnContainer.setVisibility(View.VISIBLE);
				nextBtnContainer.setVisibility(View.VISIBLE);
				backBtn.setVisibility(View.VISIBLE);
				nextBtn.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Two parallel lists read at one index: testQuestion supplies the passage text, and
	 * testQuestionAndAnswer the header, sub-question, four answers and correct answer number.
	 */
	class Test {
		List<TestQuestion> testQuestion;
		List<TestQuestionAndAnswer> testQuestionAndAnswer;
	}

	/**
	 * Loads the test off the main thread. On completion it shows question 1, creates userAnswer,
	 * sets isLoaded and starts the countdown.
	 */
	public class GetTestTask extends AsyncTask<String, Integer, Test> {

		private Activity UIActivity = null;
		private Context context = null;
		LhpDatabaseHelper helper = null;
		TextView textView;
		ProgressBar loadingBar;

		public GetTestTask(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the main thread before the query and shows the spinner that onPostExecute
			// hides.
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Test doInBackground(String... params) {
			String testId = params[0];
			String level = params[1];

			DatabaseTransactions transactions = DatabaseTransactions
					.getInstance(getActivity());

			// Fills the fragment's shared test object in place on the worker thread and returns
			// that same object, so onPostExecute's parameter and the field are one object.
			test.testQuestion = transactions.getAllTestQuestionHaveLevelAndId(
					level, testId);
			test.testQuestionAndAnswer = transactions
					.getAllTestQuestionAnswerHaveLevelAndId(level, testId);
			return test;
		}

		@Override
		protected void onPostExecute(Test test) {

			progressBar.setVisibility(View.GONE);
			// An empty passage list leaves everything unloaded: isLoaded stays false and no timer
			// starts, so the gated controls keep ignoring input.
			if (test != null && test.testQuestion.size() > 0) {
				TestQuestion testQuestion = test.testQuestion.get(0);
				TestQuestionAndAnswer testQuestionAndAnswer = test.testQuestionAndAnswer
						.get(0);
				// The question count comes from the sub-question list; it sizes userAnswer and
				// bounds the next button.
				noOfQuestions = test.testQuestionAndAnswer.size();
				String test_Header_Question = testQuestionAndAnswer.getTestSubQuestionHeader();
				String testContext = "<font color=\"grey\">"+test_Header_Question+"</font><br />"
						+ testQuestion.getTestQuestionContext();
				String question = testQuestionAndAnswer
						.getTestSubQuestionContext();
				String answer1 = testQuestionAndAnswer.getTestAnswer1();
				String answer2 = testQuestionAndAnswer.getTestAnswer2();
				String answer3 = testQuestionAndAnswer.getTestAnswer3();
				String answer4 = testQuestionAndAnswer.getTestAnswer4();

				String html_test = testContext.replaceAll("#\\{", "<u>");
				html_test = html_test.replaceAll("\\}#", "</u>");
				html_test = html_test.replaceAll("#", "<br />");
				test_text.setText(Html.fromHtml(html_test));

				String html_question = question.replaceAll("#\\{", "<u>");
				html_question = html_question.replaceAll("\\}#", "</u>");
				html_question = html_question.replaceAll("#", "<br />");
				test_question.setText("(" + String.valueOf(currentIndex + 1)
						+ ")" + html_question);

				test_question.setText(Html.fromHtml("("
						+ String.valueOf(currentIndex + 1) + ")"
						+ html_question));

				test_answer[0].setText("\u2460 " + answer1);
				test_answer[1].setText("\u2461 " + answer2);
				test_answer[2].setText("\u2462 " + answer3);
				test_answer[3].setText("\u2463 " + answer4);

				nextBtn.setVisibility(View.VISIBLE);
				// isLoaded turns on before userAnswer exists, but both happen in this one
				// main-thread call, so no click can run between them.
				isLoaded = true;
				listener.setNoOfQuestion(noOfQuestions);
				// A 0 in every slot marks all questions unanswered.
				userAnswer = new int[noOfQuestions];
				for (int i = 0; i < noOfQuestions; i++) {
					userAnswer[i] = 0;
				}
				backBtnContainer.setVisibility(View.INVISIBLE);
				nextBtnContainer.setVisibility(View.VISIBLE);
				backBtn.setVisibility(View.INVISIBLE);
				nextBtn.setVisibility(View.VISIBLE);

				// The countdown begins only after the first question is on screen: the first tick
				// comes after 100 ms, then one every 1000 ms.
				mainTimer = new Timer();
				mainTimerTask = new MainTimerTask();
				mainTimer.schedule(mainTimerTask, 100, 1000);
			}

		}

	}

	/**
	 * Counts down from total_time using count, the seconds elapsed since the timer was last
	 * started or resumed. Remaining = total_time - count; for level "1" with count 125 that is
	 * 6600 - 125 = 6475 s, shown as 107:55. The task fires on the Timer thread, and the increment
	 * and label update are posted through mHandler; at 0 the label reads "TIME OUT".
	 */
	public class MainTimerTask extends TimerTask {
		@Override
		public void run() {
			// Each tick only posts work to the main thread, so count and the label are never
			// touched from the Timer thread.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// count stops at total_time, so the remaining time bottoms out at 0 instead of
					// going negative.
					if (count < total_time) {
						count++;
					}
					int minute = (int) ((total_time - count) / SECONDS_IN_MIN);
					// Seconds are not zero-padded: 65 s left shows as 1:5.
					int second = (int) ((total_time - count) - SECONDS_IN_MIN * minute);
					countText.setText(String.valueOf(minute) + ":"
							+ String.valueOf(second));
					// Later checks override earlier ones: under 60 minutes blue, under 30 magenta,
					// under one minute red; at 60 minutes or more the color is left as it was.
					if (minute < 60) {
						countText.setTextColor(Color.BLUE);
					}
					if (minute < 30) {
						countText.setTextColor(Color.MAGENTA);
					}
					if (minute == 0) {
						countText.setTextColor(Color.RED);
					}
					if (count >= total_time) {
						countText.setText("TIME OUT");
					}
				}
			});
		}
	}

	/**
	 * font size setting dialog
	 */

	public class SettingDialog implements AdapterView.OnItemClickListener {
		private Context parent;

		public SettingDialog(Context con) {
			parent = con;
		}

		/**
		 * Builds a new dialog on each call. OK applies the question size to test_text and the
		 * answer size to the four answers and test_question; Cancel changes nothing on screen. A
		 * bar's progress plus 10 is the size, e.g. progress 8 gives 18.
		 */
		public void show() {
			LayoutInflater inflater = (LayoutInflater) parent
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.dialog_setting, null);
			AlertDialog.Builder dialog = new AlertDialog.Builder(parent);
			dialog.setTitle("Cỡ Chữ");
			dialog.setView(view);
			dialog.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			dialog.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Sets the flag that makes the next show() start its bars and previews
							// from these sizes instead of the layout's defaults.
							isOKBtnClicked = true;
							test_text.setTextSize(size);
							seekBar.setProgress(size - 10);
							test_answer[0].setTextSize(size_answer);
							test_answer[1].setTextSize(size_answer);
							test_answer[2].setTextSize(size_answer);
							test_answer[3].setTextSize(size_answer);
							test_question.setTextSize(size_answer);
							seekBarAnswer.setProgress(size_answer - 10);
							Log.i("TAG", String.valueOf(size) + "|"
									+ String.valueOf(size_answer));
							}
					});
			menuDlg = dialog.show();

			// Views are looked up through the shown dialog, so they are the ones the user sees and
			// moves.
			previewTxt = (TextView) menuDlg.findViewById(R.id.preview);
			previewAnswerTxt = (TextView) menuDlg
					.findViewById(R.id.preview_answer);
			seekBar = (SeekBar) menuDlg
					.findViewById(R.id.seek_bar_font_size_question);
			seekBarAnswer = (SeekBar) menuDlg
					.findViewById(R.id.seek_bar_font_size_answer);
			fontSizeTxt = (TextView) menuDlg.findViewById(R.id.fontsize);
			fontSizeAnswerTxt = (TextView) menuDlg
					.findViewById(R.id.fontsize_answer);
			// Restores the sizes last confirmed with OK. The previews and labels are set by hand
			// because the change listeners are attached only below. The flag is cleared here, so
			// if this dialog is cancelled the next one opens at the layout's bar positions.
			if (isOKBtnClicked) {
				previewTxt.setTextSize(size);
				fontSizeTxt.setText(String.valueOf(size) + "px");
				previewAnswerTxt.setTextSize(size_answer);
				fontSizeAnswerTxt.setText(String.valueOf(size_answer) + "px");
				seekBar.setProgress(size - 10);
				seekBarAnswer.setProgress(size_answer - 10);
				isOKBtnClicked = false;
			}
			// OK without moving a bar keeps the sizes the bars show.
			size = seekBar.getProgress() + 10;
			size_answer = seekBarAnswer.getProgress() + 10;
			seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					// Updates only the preview and its label; the real text changes only on OK.
					size = seekBar.getProgress() + 10;
					previewTxt.setTextSize(size);
					fontSizeTxt.setText(String.valueOf(size) + "px");
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
			});
			seekBarAnswer
					.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

						@Override
						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {
							size_answer = seekBarAnswer.getProgress() + 10;
							previewAnswerTxt.setTextSize(size_answer);
							fontSizeAnswerTxt.setText(String
									.valueOf(size_answer) + "px");
						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {
						}

						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
						}
					});
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

	@Override
	public void setIsShowedResults(boolean isShowedResults) {
		this.isShowedResults = isShowedResults;
		if (isLoaded) {
			setAnswerTextColor();
		}
	}

	@Override
	public void showSetting() {
		dlg.show();
	}

}
