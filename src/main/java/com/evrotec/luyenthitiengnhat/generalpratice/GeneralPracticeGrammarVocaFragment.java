/*
 * Generates NO_OF_QUESTION numeric multiple-choice questions on a background thread into the
 * inherited listQuestion and listCorrectAns, then shows the question at currentIndex.
 */
package com.evrotec.luyenthitiengnhat.generalpratice;

import android.os.AsyncTask;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class GeneralPracticeGrammarVocaFragment  extends GeneralPracticeBaseFragment {


	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
	@Override
	public void getListQuestion() {
		new GetListQuesion().execute();
	}
	class GetListQuesion extends AsyncTask<Void, Void, Void>{

		@Override
		protected Void doInBackground(Void... params) {
			// Question i has choices i..i+3, and its 1-based answer number is i % 4 + 1 (question 6
			// gets 3).
			for(int i=0;i<NO_OF_QUESTION;i++){
				List<String> list=new ArrayList<String>();
				list.add(String.valueOf(i));
				list.add(String.valueOf(i+1));
				list.add(String.valueOf(i+2));
				list.add(String.valueOf(i+3));
				Question question=new Question(String.valueOf(i), list, i%4+1);
				// listCorrectAns is indexed by i while listQuestion is appended to, so the two
				// stay aligned only if listQuestion starts empty, and listCorrectAns needs at
				// least NO_OF_QUESTION slots.
				listQuestion.add(question);
				listCorrectAns[i]=i%4+1;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the UI thread after every question has been added, so showQuestion sees the
			// full list.
			showQuestion(currentIndex);
			
		}
		
	}

}
