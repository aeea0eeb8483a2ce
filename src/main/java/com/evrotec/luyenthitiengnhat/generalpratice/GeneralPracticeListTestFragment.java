/*
 * Test set list. getQuestionSetTitle starts the base task, then on the calling thread counts type
 * "4" entries for the user's level and fills numbered rows, and a click opens TestActivity with
 * that set number and level. GetTestTask is a separate loader: given a level, it reads
 * TestQuestionSet rows and swaps in a TestListViewAdapter with its own click handler.
 */
package com.evrotec.luyenthitiengnhat.generalpratice;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.activities.TestActivity;
import com.evrotec.luyenthitiengnhat.adapter.TestListViewAdapter;
import com.evrotec.luyenthitiengnhat.database.DatabaseTransactions;
import com.evrotec.luyenthitiengnhat.database.LhpDatabaseHelper;
import com.evrotec.luyenthitiengnhat.database.type.TestQuestionSet;
import com.evrotec.luyenthitiengnhat.prefs.GlobalPreference;

import java.util.ArrayList;
import java.util.List;

public class GeneralPracticeListTestFragment extends
		GeneralPracticeListBaseFragment {
	/**
	 * Result of GetTestTask, read again later by its click handler.
	 */
	List<TestQuestionSet> testQuestionSets;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	public class GetTestTask extends AsyncTask<String, Integer, List<TestQuestionSet>> {

		private Context context = null;
		LhpDatabaseHelper helper = null;

		TextView textView;
		ProgressBar loadingBar;

		public GetTestTask(Context context) {

			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			// The progress bar is looked up and shown only while the fragment is attached and
			// already() returns true.
			if (isAdded() && already()) {
				progressBar = (ProgressBar) getActivity().findViewById(R.id.genPracticeProgressBar);
				progressBar.setVisibility(ProgressBar.VISIBLE);
			}
		}

		@Override
		protected List<TestQuestionSet> doInBackground(
                String... params) {

			// Expects the level as the first execute argument.
			String level = params[0];
			DatabaseTransactions transactions = DatabaseTransactions.getInstance(context);
			GlobalPreference.getInstance(context);
			return transactions.getAllTestQuestionSetHavingLevel(level);

		}
		@Override
		protected void onPostExecute(List<TestQuestionSet> result) {
			progressBar.setVisibility(ProgressBar.GONE);
			testQuestionSets = result;
			// An empty result leaves the current adapter and click handler in place.
			if(testQuestionSets.size()>0){
				TestListViewAdapter adapter = new TestListViewAdapter(
						context, testQuestionSets);
				genPracticeListView.setAdapter(adapter);
				genPracticeListView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								if (testQuestionSets != null) {

									if (position < testQuestionSets.size()) {
										Intent intent = new Intent(
												view.getContext(),
												TestActivity.class);
										Bundle extras = new Bundle();

										// The test key is the 1-based row position, so the third
										// row sends "3"; the level is read at click time.
										extras.putString(TestActivity.KEY_TEST, String.valueOf(position+1));
										extras.putString(
												TestActivity.KEY_TEST_LEVEL,
												String.valueOf(GlobalPreference
														.getInstance()
														.getUserLevel()));

										intent.putExtras(extras);
										startActivity(intent);
									}
								}
							}

						});

			}
		}
		
	}

	@Override
	public void getQuestionSetTitle() {
		// getQuestionSetList is not overridden, so the background step adds nothing. The task's
		// onPostExecute is delivered on the UI thread only after this method returns, so it sees
		// the lists filled below.
		super.getQuestionSetTitle();
		int userLevel = GlobalPreference.getInstance().getUserLevel();
		fragmentTitle = "Test ";
		questionSet = new ArrayList<String>();
		questionSetId = new ArrayList<Integer>();
		int totalQuestionSet = DatabaseTransactions.getInstance(getActivity())
				.getNoPracticeEntries("4",
						String.valueOf(userLevel));
		// A zero count gives the marker row "data found" with id -1.
		if (totalQuestionSet == 0) {
			questionSet.add("data found");
			questionSetId.add(-1);
		} else {
			// A count of 2 gives ids 1 and 2, shown as "Test 1" and "Test 2".
			for (int i = 0; i < totalQuestionSet; i++) {
				questionSetId.add(i + 1);
				questionSet.add(String.valueOf(i + 1));
			}
		}

	}

	@Override
	public void startNewPracticeActivity(String level, String questionTypeId) {
		Intent intent = new Intent(getActivity(), TestActivity.class);
		Bundle extras = new Bundle();

		// questionTypeId is the clicked row's questionSetId value, passed as a string.
		extras.putString(TestActivity.KEY_TEST, questionTypeId);
		extras.putString(TestActivity.KEY_TEST_LEVEL, level);

		intent.putExtras(extras);
		startActivity(intent);
	}

}
