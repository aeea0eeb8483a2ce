/*
 * Grammar-and-vocabulary set list that keeps all the base behavior; because getQuestionSetList is
 * not overridden, the base no-op leaves questionSet empty and the list shows the single "No data
 * found" row.
 */
package com.evrotec.luyenthitiengnhat.generalpratice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class GeneralPracticeListGrammarVocaFragment extends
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
}
