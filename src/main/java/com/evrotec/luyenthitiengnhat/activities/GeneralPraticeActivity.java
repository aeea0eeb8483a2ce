/*
 * Hosts a new GeneralPracticeFragment in the single-fragment frame, which SingleFragmentActivity
 * adds only on a first start.
 */
package com.evrotec.luyenthitiengnhat.activities;

import android.support.v4.app.Fragment;

import com.evrotec.luyenthitiengnhat.generalpratice.GeneralPracticeFragment;

/**
 * Practice screen: the practice tabs (GeneralPracticeFragment).
 */
public class GeneralPraticeActivity extends SingleFragmentActivity {

	@Override
	protected Fragment createFragment() {
		return new GeneralPracticeFragment();
	}
}
