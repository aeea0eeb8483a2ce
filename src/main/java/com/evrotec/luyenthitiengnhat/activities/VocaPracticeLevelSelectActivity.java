/*
 * Displays the grammar_level_items layout and adds no behaviour beyond its base activity.
 */
package com.evrotec.luyenthitiengnhat.activities;

import android.os.Bundle;

import com.evrotec.luyenthitiengnhat.R;

public class VocaPracticeLevelSelectActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grammar_level_items);
	}
}
