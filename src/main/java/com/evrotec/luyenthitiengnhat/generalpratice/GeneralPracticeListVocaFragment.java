/*
 * Vocabulary set list, built like the grammar list but with entry type "2" and the title "Voca ",
 * opening TestReading for the clicked set.
 */
package com.evrotec.luyenthitiengnhat.generalpratice;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrotec.luyenthitiengnhat.activities.TestReading;
import com.evrotec.luyenthitiengnhat.database.DatabaseTransactions;
import com.evrotec.luyenthitiengnhat.prefs.GlobalPreference;

import java.util.ArrayList;

public class GeneralPracticeListVocaFragment extends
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
		// Calls the base hook first, which adds nothing.
		super.getQuestionSetList();
		fragmentTitle = "Voca ";
		questionSet = new ArrayList<String>();
		questionSetId = new ArrayList<Integer>();
		int userLevel = GlobalPreference.getInstance().getUserLevel();
		int totalQuestionSet = DatabaseTransactions.getInstance(getActivity())
				.getNoPracticeEntries(
						"2",
						String.valueOf(userLevel));
		// Zero sets gives the marker row, which shows "No data found" and ignores clicks.
		if (totalQuestionSet == 0) {
			questionSet.add("data found");
			questionSetId.add(-1);
		} else {
			// A count of 2 gives ids 1 and 2, shown as "Voca 1" and "Voca 2".
			for (int i = 0; i < totalQuestionSet; i++) {
				questionSetId.add(i + 1);
				questionSet.add(String.valueOf(i + 1));
			}
		}
	}
	@Override
	public void startNewPracticeActivity(String level, String questionTypeId) {
		Intent intent = new Intent(getActivity(), TestReading.class);
		Bundle extras = new Bundle();
		// The type "2" matches the code used for the count query above, and the sub id is the
		// 1-based set number.
		extras.putString(TestReading.PRACTICE_SUB_ID, questionTypeId);
		extras.putString(TestReading.PRACTICE_TYPE, "2");
		extras.putString(TestReading.PRACTICE_LEVEL, level);
		intent.putExtras(extras);
		startActivity(intent);
	}
}
