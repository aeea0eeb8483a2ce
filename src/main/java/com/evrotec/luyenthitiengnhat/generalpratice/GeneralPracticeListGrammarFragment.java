/*
 * Grammar set list. On the background step it counts practice entries of type "1" for the user's
 * level and builds numbered rows, and a row click opens TestReading for that set with type "1".
 */
package com.evrotec.luyenthitiengnhat.generalpratice;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrotec.luyenthitiengnhat.activities.TestReading;
import com.evrotec.luyenthitiengnhat.database.DatabaseTransactions;
import com.evrotec.luyenthitiengnhat.prefs.GlobalPreference;

import java.util.ArrayList;

public class GeneralPracticeListGrammarFragment extends
		GeneralPracticeListBaseFragment {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);
	    
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void getQuestionSetTitle() {
		super.getQuestionSetTitle();
	}

	@Override
	public void getQuestionSetList() {
		fragmentTitle = "Grammar ";
		// New lists are assigned rather than cleared, so repeated loads do not add duplicate rows.
		questionSet = new ArrayList<String>();
		questionSetId = new ArrayList<Integer>();
		int userLevel = GlobalPreference.getInstance().getUserLevel();
		Log.i("TAG", "doing in back ground "
				+ getClass().getSimpleName());
		int totalQuestionSet = DatabaseTransactions.getInstance(getActivity())
				.getNoPracticeEntries(
						"1",
						String.valueOf(userLevel));
		// With no sets, the list gets the marker row, which the base adapter shows as "No data
		// found" and the click handler ignores.
		if (totalQuestionSet == 0) {
			questionSet.add("data found");
			questionSetId.add(-1);
		} else {
			// Ids and labels run from 1 to n, so a count of 3 gives ids 1, 2 and 3, shown as
			// "Grammar 1" to "Grammar 3".
			for (int i = 0; i < totalQuestionSet; i++) {
				questionSetId.add(i + 1);
				questionSet.add(String.valueOf(i + 1));
			}
		}
		Log.i("TAG",
				"finish doing in back ground "
						+ getClass()
								.getSimpleName());
	}

	@Override
	public void startNewPracticeActivity(String level, String questionTypeId) {
		Intent intent = new Intent(getActivity(), TestReading.class);
		Bundle extras = new Bundle();
		// The sub id is the clicked 1-based set number, and the type "1" matches the count query.
		extras.putString(TestReading.PRACTICE_SUB_ID, questionTypeId);
		extras.putString(TestReading.PRACTICE_TYPE, "1");
		extras.putString(TestReading.PRACTICE_LEVEL, level);
		intent.putExtras(extras);
		startActivity(intent);
	}
	


}
