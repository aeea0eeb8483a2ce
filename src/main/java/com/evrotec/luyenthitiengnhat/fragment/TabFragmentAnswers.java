/*
 * Shows an answer sheet for a practice test: one list row per question with the chosen option, a
 * running answered count and, on request, the correct options and a score. The host activity must
 * implement Callbacks. Another component drives the sheet through FragmentListener:
 * setNoOfQuestion sizes the shared answer array and builds the adapter, setAnswered records
 * choices, and setStartButtonClick reveals the show/hide control. Correct answers are loaded once
 * from the database, using the level and test id from the fragment arguments. A score can be
 * shared through a chooser dialog that routes to FacebookShare or to a ShareFactory sharer, and
 * each lifecycle event is forwarded to the FacebookShare UI helper.
 */
package com.evrotec.luyenthitiengnhat.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.config.ALog;
import com.evrotec.luyenthitiengnhat.database.DatabaseTransactions;
import com.evrotec.luyenthitiengnhat.database.type.TestQuestionAndAnswer;
import com.evrotec.luyenthitiengnhat.sharing.ShareFactory;
import com.evrotec.luyenthitiengnhat.sharing.facebook.FacebookShare;
import com.evrotec.luyenthitiengnhat.utils.StyleUtils;

import java.util.List;

public class TabFragmentAnswers extends BaseFragment implements
		FragmentListener {

	/**
	 * Chosen option per question, with zero meaning unanswered. It is created by setNoOfQuestion
	 * and read by the adapter, the answered count and both score loops, so setNoOfQuestion must
	 * run before any of them.
	 */
	private int[] answer;
	private Callbacks mCallbacks;

	List<TestQuestionAndAnswer> listCorrectAnswers;
	LinearLayout showCorrectAnswerContainer;
	Button showCorrectAnswerBtn, shareBtn;
	/**
	 * Toggled by the show/hide button. While true, the adapter adds the correct option and a mark
	 * to each row, and sharing is allowed.
	 */
	boolean isShowCorrectAnswer = false;
	String level, testAnswer;
	AnswerAdapter answerAdapter;
	ListView listView;
	TextView answeredCountTxt, resultTxt;
	Context context;

	/**
	 * Set in onCreateView; the lifecycle methods below forward to its UI helper only when it is
	 * non-null, so calls made before the view exists are skipped.
	 */
	private FacebookShare mFBShare = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// FB share init
		mFBShare = new FacebookShare(this);
		// The helper gets the saved state before the view is built, so the later lifecycle
		// forwarding reaches an initialized object.
		mFBShare.getUiHelper().onCreate(savedInstanceState);

		View rootView = inflater.inflate(R.layout.test_user_answer, container,
				false);
		level = getArguments().getString(TabFragmentQuestion.TAB_FRAGMENT_QUESTION_LEVEL);
		listView = (ListView) rootView.findViewById(R.id.answerListView);
		answeredCountTxt = (TextView) rootView.findViewById(R.id.textView1);
		resultTxt = (TextView) rootView.findViewById(R.id.resultTxt);

		showCorrectAnswerBtn = (Button) rootView
				.findViewById(R.id.showCorrectAnswer);
		// Kept in a field because the button label is rebuilt from this text plus /Show or /Hide
		// on every toggle.
		testAnswer = this.getString(R.string.test_answer);
		showCorrectAnswerBtn.setText(testAnswer + "/Show");
		// Both the button and its container stay hidden until setStartButtonClick makes them
		// visible.
		showCorrectAnswerBtn.setVisibility(View.INVISIBLE);
		showCorrectAnswerContainer = (LinearLayout) rootView
				.findViewById(R.id.showCorrectAnswerContainer);
		showCorrectAnswerContainer.setVisibility(View.INVISIBLE);
		shareBtn = (Button) rootView.findViewById(R.id.shareBtn);
		shareBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shareTestResult();
			}
		});

		// Loaded once here; entry i is compared by position with answer[i] in both score loops and
		// in the adapter.
		listCorrectAnswers = DatabaseTransactions.getInstance(getActivity())
				.getAllTestQuestionAnswerHaveLevelAndId(
						getArguments().getString(
								TabFragmentQuestion.TAB_FRAGMENT_QUESTION_LEVEL),
						getArguments().getString(
								TabFragmentQuestion.TAB_FRAGMENT_QUESTION_TEST_ID));

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Passes the position of the tapped row to the host activity.
				mCallbacks.onItemSelected(position);
			}

		});
		showCorrectAnswerBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// First press counts the positions where the chosen option equals the stored
				// correct option. For example, answers {1,0,3} against correct {1,2,3} score 2,
				// shown out of answer.length, which also counts unanswered questions.
				if (!isShowCorrectAnswer) {
					isShowCorrectAnswer = true;
					showCorrectAnswerBtn.setText(testAnswer + "/Hide");
					int result = 0;
					for (int i = 0; i < listCorrectAnswers.size(); i++) {
						if (answer[i] == listCorrectAnswers.get(i)
								.getTestCorrectAnswer()) {
							result++;
						}
					}
					resultTxt.setText("\u6b63\u89e3\uff1a" + String.valueOf(result) + "/"
							+ String.valueOf(answer.length));
					// The host is told the new show/hide state in both branches, so its copy
					// matches this flag.
					mCallbacks.setIsShowResults(isShowCorrectAnswer);
				} else {
					isShowCorrectAnswer = false;
					showCorrectAnswerBtn.setText(testAnswer + "/Show");
					resultTxt.setText("");
					mCallbacks.setIsShowResults(isShowCorrectAnswer);
				}
				// Redraws every row so the correct column and the marks appear or disappear with
				// the flag.
				answerAdapter.notifyDataSetChanged();
			}
		});
		return rootView;
	}

	// share result to Social Network such as Facebook, Twitter
	@SuppressLint("ShowToast")
	private void shareTestResult() {
		// Builds the share text from the header, the level line, the score and the description,
		// recomputing the score the same way as the show button. Until results are shown, sharing
		// is refused with a toast.
		String media_description_with_pas = "", media_description_general = "";
		String title = this.getString(R.string.share_header) + "\n";
		String media_title = "B\u00e0i test th\u1eed Level : N" + this.level + "\n";
		String description = this.getString(R.string.share_fb_media_item_description) + "\n";
		if (isShowCorrectAnswer) {
			int result = 0;
			for (int i = 0; i < listCorrectAnswers.size(); i++) {
				if (answer[i] == listCorrectAnswers.get(i)
						.getTestCorrectAnswer()) {
					result++;
				}
			}
			media_description_with_pas = "K\u1ebft qu\u1ea3: " + String.valueOf(result)
					+ "/" + String.valueOf(answer.length) + "\n";
			media_description_general = title + media_title
					+ media_description_with_pas + description;

			ALog.i("TAG", media_description_general);
			showShareDialog(media_description_general);
		} else {
			Toast.makeText(getActivity(),
					"Only can share after show button pressed",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onActivityCreated(Bundle savestatedInstance) {
		testAnswer = getActivity().getResources().getString(
				R.string.test_answer);
		super.onActivityCreated(savestatedInstance);
	}

	@Override
	public void onResume() {
		super.onResume();

		if (mFBShare != null) {
			mFBShare.getUiHelper().onResume();
		}
		// Reapplies the app style to the result container each time the tab resumes.
		StyleUtils.applyStyle(showCorrectAnswerContainer);
	}

	@Override
	public void onPause() {
		if (mFBShare != null) {
			mFBShare.getUiHelper().onPause();
		}
		super.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (mFBShare != null) {
			mFBShare.getUiHelper().onSaveInstanceState(outState);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		if (mFBShare != null) {
			mFBShare.getUiHelper().onDestroy();
		}
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		// setSizeDialog is called only while the photo-share dialog exists and is showing.
		final FacebookShare.ShareAppViaFBDialog sharePhotoDialog = mFBShare
				.getSharePhotoDialog();
		if (sharePhotoDialog != null && sharePhotoDialog.isShowing()) {
			sharePhotoDialog.setSizeDialog();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Activity results reach the FacebookShare UI helper before the base class handles them.
		mFBShare.getUiHelper()
				.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	public final void showShareDialog(final String shareMessage) {
		// Returns early when the fragment is detached, since getResources and getActivity below
		// need an attached fragment.
		if (!isAdded()) {
			return;
		}
		// The chooser rows come from this resource array, and the tapped index is passed to share,
		// which maps 0, 1 and 2 to Facebook, Twitter and Email.
		final String[] items = this.getResources().getStringArray(
				R.array.entries_sharing_preference);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(getString(R.string.share_via)).setItems(items,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						share(which, shareMessage);
						dialog.dismiss();
					}
				});
		// The cancel label sits on the positive button and only dismisses the dialog.
		builder.setPositiveButton(getString(android.R.string.cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
		builder.show();
	}

	private void share(final int which, final String extraMessage) {
		if (!isAdded()) {
			return;
		}
		// Any index other than 0 to 2 keeps this Facebook default.
		ShareFactory.ShareType shareType = ShareFactory.ShareType.Facebook;
		// Only the extra message carries the score text; the item text given to both kinds of
		// sharer is empty.
		String shareText = "";
		switch (which) {
		case 0:
			shareType = ShareFactory.ShareType.Facebook;
			break;
		case 1:
			shareType = ShareFactory.ShareType.Twitter;
			break;

		case 2:
			shareType = ShareFactory.ShareType.Email;
			break;
		default:
			break;
		}
		// Facebook uses the fragment-owned FacebookShare, whose UI helper receives this fragment's
		// lifecycle calls; every other type gets a new sharer from ShareFactory.
		if (shareType == ShareFactory.ShareType.Facebook) {
			mFBShare.shareItem(shareText, extraMessage);
		} else {
			ShareFactory.createShare(getActivity(), shareType).shareItem(
					shareText, extraMessage);
		}
	}

	// --------------------------------------------------------------------------------------------------------------------------------------------
	// CALLBACKS METHOD
	// --------------------------------------------------------------------------------------------------------------------------------------------
	public interface Callbacks {

		/**
		 * Called with the list position of a tapped answer row.
		 */
		public void onItemSelected(int index);

		/**
		 * Called with the new show/hide state each time the correct-answer button toggles.
		 */
		public void setIsShowResults(boolean isShow);
	}

	public void onAttach(Activity activity) {

		super.onAttach(activity);

		try {
			// If the host activity does not implement Callbacks, attaching fails with a
			// ClassCastException whose message names the activity.
			mCallbacks = (Callbacks) activity;
		} catch (ClassCastException e) {

			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	/**
	 * Renders each row from the fragment's answer array, correct list and show flag rather than
	 * from its own data, so getItem returns null, getItemId returns 0, and only getCount uses the
	 * stored length.
	 */
	class AnswerAdapter extends BaseAdapter {
		private int length;

		public AnswerAdapter(Context context, int length) {
			this.length = length;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when one is given; every text and the background are set again
			// below, so nothing carries over from the previous position.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getActivity()
						.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.test_answer_item, null);
			}

			TextView questionNoTxt = (TextView) convertView
					.findViewById(R.id.questionId);
			TextView answerTxt = (TextView) convertView
					.findViewById(R.id.answer);
			TextView textViewCrAnswer = (TextView) convertView
					.findViewById(R.id.correctAnswer);
			questionNoTxt.setText("\u554f" + String.valueOf(position + 1) + "\t");

			// Zero marks an unanswered question, shown as dashes on a light gray row; any other
			// value shows the option number on white.
			if (answer[position] == 0) {
				answerTxt.setText("---");
				convertView.setBackgroundColor(Color.LTGRAY);
			} else {
				answerTxt.setText(String.valueOf(answer[position]));
				convertView.setBackgroundColor(Color.WHITE);
			}

			if (isShowCorrectAnswer) {
				textViewCrAnswer.setTextColor(Color.RED);
				textViewCrAnswer.setText(String
						.valueOf(listCorrectAnswers.get(position)
								.getTestCorrectAnswer()));
				// Appends one mark when the chosen option matches the correct one and a different
				// mark otherwise.
				if (answer[position] == listCorrectAnswers.get(position)
						.getTestCorrectAnswer()) {
					answerTxt.setText(answerTxt.getText() + " \u25ef");

				} else {
					answerTxt.setText(answerTxt.getText() + " \u00d7");
				}
			} else {
				// Clears the correct column so a recycled row does not keep old text while results
				// are hidden.
				textViewCrAnswer.setText("");
			}
			return convertView;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public int getCount() {
			return length;
		}
	}

	/**
	 * Implement Fragmet Listener
	 */
	@Override
	public void setNoOfQuestion(int length) {
		// Builds a new adapter and a new zeroed answer array of the given size, so a second call
		// discards earlier answers. It needs listView and answeredCountTxt from onCreateView.
		answerAdapter = new AnswerAdapter(getActivity(), length);
		listView.setAdapter(answerAdapter);
		answer = new int[length];
		for (int i = 0; i < answer.length; i++) {
			answer[i] = 0;
		}
		answeredCountTxt.setText(String.valueOf(0) + "/"
				+ String.valueOf(answer.length));
	}

	public void setAnswer(int index, int value) {

	}

	public void setNumberOfQuestion(int length) {

	}

	@Override
	public void setAnswered(int index, int value) {

		// Stores the option, redraws, then recounts all non-zero entries; for example, answers
		// {2,0,4} show 2/3. The index must lie within the array sized by setNoOfQuestion.
		answer[index] = value;
		answerAdapter.notifyDataSetChanged();
		int answered = 0;
		for (int i = 0; i < answer.length; i++) {
			if (answer[i] != 0) {
				answered++;
			}
		}
		answeredCountTxt.setText(String.valueOf(answered) + "/"
				+ String.valueOf(answer.length));

	}

	@Override
	public void setStartButtonClick(boolean isStart) {
		// Reveals the button and its container on any call, whatever the value of isStart.
		showCorrectAnswerBtn.setVisibility(View.VISIBLE);
		showCorrectAnswerContainer.setVisibility(View.VISIBLE);
	}

	public void onItemSelected(int index) {

	}
}
