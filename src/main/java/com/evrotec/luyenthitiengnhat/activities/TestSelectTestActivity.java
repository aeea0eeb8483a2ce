/*
 * Reads the level from the intent and asks DatabaseTransactions how many entries of type "4" that
 * level has. It lists "Test 1" to "Test N" and opens TestActivity with the tapped test's number
 * and the level.
 */
package com.evrotec.luyenthitiengnhat.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.database.DatabaseTransactions;

import java.util.ArrayList;
import java.util.List;

/**
 * The mock tests of the level chosen in TestSelectLevelActivity; a row opens TestActivity. Tests
 * are numbered 1..N, N being the level's count of test entries in the practice table.
 */
public class TestSelectTestActivity extends BaseActivity {
	public static final String KEY_LEVEL = "test_select_test_level";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_list_main);
		// The intent must carry extras with KEY_LEVEL, or getExtras() returns null and this line
		// throws; the level string is both shown in the title and used as the database filter.
		final String level = getIntent().getExtras().getString(KEY_LEVEL);
		getSupportActionBar().setTitle("Test - N" + level);

		List<String> tests = new ArrayList<>();
		// A count of 0 leaves the list empty; a count of 3 gives the rows Test 1, Test 2 and Test
		// 3.
		int count = DatabaseTransactions.getInstance(this).getNoPracticeEntries("4", level);
		for (int i = 1; i <= count; i++) {
			tests.add("Test " + i);
		}
		ListView listView = (ListView) findViewById(R.id.select_list);
		listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, tests));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(TestSelectTestActivity.this, TestActivity.class);
				// The row position is 0-based while the labels start at 1, so row 0 sends "1",
				// matching the label the user tapped.
				intent.putExtra(TestActivity.KEY_TEST, String.valueOf(position + 1));
				intent.putExtra(TestActivity.KEY_TEST_LEVEL, level);
				startActivity(intent);
			}
		});
	}
}
