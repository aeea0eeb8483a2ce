/*
 * Inflates the same answer-sheet layout as TabFragmentAnswers but binds no views or data, so only
 * the layout's static content appears.
 */
package com.evrotec.luyenthitiengnhat.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrotec.luyenthitiengnhat.R;

public class TabFragmentResults extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.test_user_answer, container,
				false);

		return rootView;
	}

	public void onResume() {
		super.onResume();
	}
}
