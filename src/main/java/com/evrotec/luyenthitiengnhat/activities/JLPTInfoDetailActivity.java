package com.evrotec.luyenthitiengnhat.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.evrotec.luyenthitiengnhat.R;

/**
 * One topic of the JLPT information list: the row position picks the title in R.array.jlpt_menu
 * and the text in R.array.jlpt_info_content.
 */
public class JLPTInfoDetailActivity extends BaseActivity {
	public static final String KEY_POSITION = "jlpt_info_detail";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jlpt_info_detail);
		int position = getIntent().getExtras().getInt(KEY_POSITION);
		String title = getResources().getStringArray(R.array.jlpt_menu)[position];
		getSupportActionBar().setTitle(title);
		((TextView) findViewById(R.id.jlpt_detail_title)).setText(title);
		((TextView) findViewById(R.id.jlpt_detail_content))
				.setText(getResources().getStringArray(R.array.jlpt_info_content)[position]);
	}
}
