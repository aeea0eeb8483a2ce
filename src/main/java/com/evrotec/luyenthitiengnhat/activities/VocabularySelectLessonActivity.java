/*
 * Builds a fixed list of "All" plus LESSONS lesson rows for the level from the intent. A tap sends
 * the row index, as a string, with the level to VocabularyActivity.
 */
package com.evrotec.luyenthitiengnhat.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evrotec.luyenthitiengnhat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The lessons of the level chosen in VocabularySelectLevelActivity: row 0 is every word of the
 * level (lesson "0"), row k lesson k. A row opens VocabularyActivity.
 */
public class VocabularySelectLessonActivity extends BaseActivity {
	public static final String KEY_LEVEL = "voca_select_lesson_activity";
	/**
	 * The lesson count is fixed here, not read from data, so the list always has 31 rows: "All"
	 * and Lessons 1 to 30.
	 */
	private static final int LESSONS = 30;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_list_main);
		final String level = getIntent().getExtras().getString(KEY_LEVEL);
		getSupportActionBar().setTitle(getString(R.string.voca_jp) + " - N" + level);

		List<String> lessons = new ArrayList<>();
		lessons.add("All");
		for (int i = 1; i <= LESSONS; i++) {
			lessons.add("Lesson " + i);
		}
		ListView listView = (ListView) findViewById(R.id.select_list);
		listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lessons));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(VocabularySelectLessonActivity.this, VocabularyActivity.class);
				intent.putExtra(VocabularyActivity.KEY_VOCA, level);
				// Because "All" takes row 0, the row index equals the lesson number: row 0 sends
				// "0" for every word, and the row "Lesson 5" sends "5".
				intent.putExtra(VocabularyActivity.KEY_VOCA_ID, String.valueOf(position));
				startActivity(intent);
			}
		});
	}
}
