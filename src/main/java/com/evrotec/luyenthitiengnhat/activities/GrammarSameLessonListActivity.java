/*
 * Reads a lesson number from the intent, loads that lesson's grammars on a worker thread and lists
 * them. onCreate sets the layout and action bar, and findViews turns the int extra into the String
 * lessonId and wires the row click. GetGrammarTask filters by the lesson and the current level
 * saved in preferences. The overridden startActivity adds the slide-in animation to every launch
 * from this screen. Rows forward the text of their grammarIdTxt view to the detail screen.
 */
package com.evrotec.luyenthitiengnhat.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.adapter.GrammarListViewAdapter;
import com.evrotec.luyenthitiengnhat.config.ALog;
import com.evrotec.luyenthitiengnhat.database.DatabaseTransactions;
import com.evrotec.luyenthitiengnhat.database.LhpDatabaseHelper;
import com.evrotec.luyenthitiengnhat.database.type.Grammar;
import com.evrotec.luyenthitiengnhat.prefs.GlobalPreference;

import java.util.List;

/**
 * Lists the grammars in the lesson passed under GRAMMAR_SAME_LESSON, limited to the level chosen
 * in GrammarSelectActivity. Tapping a row opens GrammarDetailActivity.
 */
public class GrammarSameLessonListActivity extends GrammarActivity {
	/**
	 * Lesson number as text; stays null without extras, and becomes "0" when extras exist but lack
	 * the key.
	 */
	String lessonId;
	ListView listView;
	GrammarListViewAdapter adapter;
	/**
	 * Extra key the launching screen uses for the lesson number, stored as an int.
	 */
	public static final String GRAMMAR_SAME_LESSON = "grammar_same_lesson";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.grammar_same_class);
		
		
		// ActionBar
		ActionBar ab = getSupportActionBar();
		ab.setHomeButtonEnabled(true);
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setBackgroundDrawable(getApplicationContext().getResources()
				.getDrawable(R.drawable.actionbar_background_green));
		
		// find id
		findViews();
		
		// get data from db
		new GetGrammarTask(this).execute(lessonId);
	}

	/**
	 * Find views
	 */
	private void findViews() {
		Bundle extra = getIntent().getExtras();
		if (extra != null) {
			// Bundle.getInt returns 0 for a missing key, so an absent lesson gives "0".
			lessonId = String.valueOf(extra.getInt(GRAMMAR_SAME_LESSON));
			ALog.i("Id", lessonId);
		}
		listView = (ListView) findViewById(R.id.grammar_same_class_list_view);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(view.getContext(),
						GrammarDetailActivity.class);
				// The id comes from the row's view text, not from the list data at that position.
				TextView grammarIdText = (TextView) view
						.findViewById(R.id.grammarIdTxt);
				Bundle extras = new Bundle();
				extras.putString(GrammarDetailActivity.GRAMMAR_DETAIL,
						grammarIdText.getText().toString());
				intent.putExtras(extras);
				// The slide animation is applied by the startActivity override below.
				startActivity(intent);
				
				
			}
		});
	}

	

	/**
	 * Get data sync from database
	 * 
	 */
	public class GetGrammarTask extends AsyncTask<String, Integer, List<Grammar>> {
		ProgressBar loadingBar;
		TextView textView;
		private Activity UIActivity = null;
		private Context context = null;
		LhpDatabaseHelper helper = null;

		public GetGrammarTask(Context context) {
			this.context = context;
		}

		@Override
		protected List<Grammar> doInBackground(String... params) {
			// The lesson id given to execute in onCreate.
			String lessonId = params[0];
			DatabaseTransactions db = DatabaseTransactions.getInstance(context);
			GlobalPreference preferences = GlobalPreference.getInstance(context);
			// The level saved in preferences is passed as a String along with the lesson.
			return db.getAllGrammarsHavingLesson(lessonId, String.valueOf(preferences.getGrammarCurrentLevel()));
		}

		@Override
		protected void onPostExecute(List<Grammar> result) {
			// An empty result sets no adapter, so the list stays blank.
			if (result.size() > 0) {
				GrammarListViewAdapter adapter = new GrammarListViewAdapter(
						context, result);
				listView.setAdapter(adapter);
			}


		}
	}
	
	@Override
	public void finish() {
		super.finish();
		// Reverse of the slide applied in startActivity.
		overridePendingTransition(R.anim.slice_in_left,
				R.anim.slice_out_right);
	}
	
	/**
	 * Every activity started from here, including the detail screen, slides in from the right.
	 */
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);

		overridePendingTransition(R.anim.slice_in_right, R.anim.slice_out_left);
	}
}
