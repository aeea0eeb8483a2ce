/*
 * Subclasses supply the page through createFragment. onCreate sets the frame layout, turns on the
 * up button and adds that page; pressing up finishes the screen.
 */
package com.evrotec.luyenthitiengnhat.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.evrotec.luyenthitiengnhat.R;

/**
 * A screen that shows one fragment, with an up button that closes it.
 */
public abstract class SingleFragmentActivity extends BaseActivity {

	protected abstract Fragment createFragment();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_app);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// After a restore, the fragment manager re-creates the earlier fragment itself, so adding
		// here again would put a second copy into frame_container.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.frame_container, createFragment()).commit();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// android.R.id.home is the up button enabled in onCreate; every other item goes to the
		// superclass.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
