/*
 * Supplies grammar questions to the base quiz screen. getListQuestion reads the test id and level
 * from the fragment arguments, then starts an AsyncTask that queries DatabaseTransactions on a
 * worker thread. On the main thread, the task turns each row into a Question, stores its correct
 * answer, and shows the question at currentIndex.
 */
package com.evrotec.luyenthitiengnhat.generalpratice;

import android.os.AsyncTask;
import android.os.Bundle;

import com.evrotec.luyenthitiengnhat.database.DatabaseTransactions;
import com.evrotec.luyenthitiengnhat.database.type.PracticeGrammar;

import java.util.ArrayList;
import java.util.List;

public class GeneralPracticeGrammarFragment extends GeneralPracticeBaseFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void getListQuestion() {
        Bundle bundle = this.getArguments();
        // With no arguments, the host activity is finished.
        if (bundle == null)
            this.getActivity().finish();
        else {
        	testId = bundle.getString(SIMPLE_FRAG_TEST_ID);
        	testLevel = bundle.getString(SIMPLE_FRAG_TEST_LEVEL);
        }
        new GetListQuesion().execute();
    }

    
    
    class GetListQuesion extends AsyncTask<Void, Void, List<PracticeGrammar>> {

        @Override
        protected List<PracticeGrammar> doInBackground(Void... params) {
            // Runs off the main thread, querying by the level and set id taken from the arguments.
            DatabaseTransactions db = DatabaseTransactions.getInstance(getActivity());
            return db.getPracticeGrammarQuestionsByLevelAndSetId(testLevel, testId);
        }

        @Override
        protected void onPostExecute(List<PracticeGrammar> result) {
            super.onPostExecute(result);
            // Only a set of exactly NO_OF_QUESTION rows is used, because the base arrays have that
            // many slots; a 9-row result shows nothing.
            if (result == null || result.size() == 0)
                return;
            if (result.size() != NO_OF_QUESTION)
                return;
            for (int i = 0; i < result.size(); i++) {
                PracticeGrammar item = result.get(i);
                List<String> answers = new ArrayList<String>();
                answers.add(item.getPracticeGrammarAnswer1());
                answers.add(item.getPracticeGrammarAnswer2());
                answers.add(item.getPracticeGrammarAnswer3());
                answers.add(item.getPracticeGrammarAnswer4());
                Question question = new Question(item.getPracticeGrammarQuestion(), answers, item.getPracticeGrammarCorrectAnswer());
                listQuestion.add(question);
                // Stored as given; resetColor subtracts 1, so it must be 1-4.
                listCorrectAns[i] = item.getPracticeGrammarCorrectAnswer();
            }
            // onPostExecute runs on the main thread, so views can be updated here; currentIndex is
            // still 0 unless the user has already pressed next.
            showQuestion(currentIndex);
        }
    }
}
