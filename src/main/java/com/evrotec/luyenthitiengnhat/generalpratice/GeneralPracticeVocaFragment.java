/*
 * Vocabulary practice. getListQuestion reads the set id and level from the fragment arguments,
 * then a background task loads that set's questions from the database. On the UI thread, each row
 * becomes a Question with four choices, its correct answer is recorded, and the question at
 * currentIndex is shown.
 */
package com.evrotec.luyenthitiengnhat.generalpratice;

import android.os.AsyncTask;
import android.os.Bundle;

import com.evrotec.luyenthitiengnhat.database.DatabaseTransactions;
import com.evrotec.luyenthitiengnhat.database.type.PracticeVoca;

import java.util.ArrayList;
import java.util.List;

public class GeneralPracticeVocaFragment extends GeneralPracticeBaseFragment {


	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
	@Override
	public void getListQuestion() {
		 Bundle bundle = getArguments();
	        if (bundle == null) {
	            // Without arguments the host activity is finished, but the task below is still
	            // started with testId and testLevel unchanged.
	            getActivity().finish();
	        } else {

	            testId = bundle.getString(SIMPLE_FRAG_TEST_ID);

	            testLevel = bundle.getString(
	                    SIMPLE_FRAG_TEST_LEVEL);
	        }
		new GetListQuesion().execute();
	}
	class GetListQuesion extends AsyncTask<Void, Void, List<PracticeVoca>>{

		@Override
		protected List<PracticeVoca> doInBackground(Void... params) {
			
			return  DatabaseTransactions.getInstance(getActivity())
					.getPracticeVocaQuestionsByLevelAndSetId(testLevel,testId);
		}

		@Override
		protected void onPostExecute(List<PracticeVoca> result) {
			super.onPostExecute(result);
			// Questions are built only when exactly NO_OF_QUESTION rows come back; with any other
			// count, or null, nothing is shown.
			if (result != null && result.size() != 0
					&& result.size() == NO_OF_QUESTION) {
				for (int i = 0; i < result.size(); i++) {

					PracticeVoca practice = result.get(i);
					List<String> list=new ArrayList<String>();
					list.add(practice.getPracticeVocaAnswer1());
					list.add(practice.getPracticeVocaAnswer2());
					list.add(practice.getPracticeVocaAnswer3());
					list.add(practice.getPracticeVocaAnswer4());
					Question question=new Question(practice.getPracticeVocaQuestion(),list, practice.getPracticeVocaCorrectAnswer());
					listQuestion.add(question);
					// The correct answer is kept both in the Question and at the same index in
					// listCorrectAns.
					listCorrectAns[i]=practice.getPracticeVocaCorrectAnswer();
				}
				showQuestion(currentIndex);
			}
			
		}
		
	}

}
