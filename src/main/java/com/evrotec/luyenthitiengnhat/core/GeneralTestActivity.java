package com.evrotec.luyenthitiengnhat.core;

import android.support.v4.app.Fragment;

import com.evrotec.luyenthitiengnhat.activities.SingleFragmentActivity;
import com.evrotec.luyenthitiengnhat.generalpratice.GeneralPracticeListTestFragment;

/**
 * Test screen: the mock tests of the user's level (GeneralPracticeListTestFragment).
 */
public class GeneralTestActivity extends SingleFragmentActivity {

	@Override
	protected Fragment createFragment() {
		return new GeneralPracticeListTestFragment();
	}
}
