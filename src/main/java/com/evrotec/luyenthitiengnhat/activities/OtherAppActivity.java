/*
 * Hosts OtherAppFragment in frame_container under an action bar whose up arrow is enabled.
 */
package com.evrotec.luyenthitiengnhat.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.fragment.OtherAppFragment;

public class OtherAppActivity extends AbstractBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_app);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		// After recreation the FragmentManager restores the fragment, which inflates the menu.
		if (savedInstanceState == null) {
			// Adding it again on recreation would put a second fragment in the same container.
			getSupportFragmentManager()
					.beginTransaction()
					.add(R.id.frame_container, new OtherAppFragment()).commit();
		}
	}

}
