/*
 * Reads a group id from the intent, loads that group's grammars on a worker thread and lists them.
 * onCreate sets the layout and action bar, and findViews reads the id and wires the row click
 * before GetGrammarTask runs. The task filters by the current level saved in preferences and
 * installs a GrammarListViewAdapter; an empty result becomes one "No Data Found" row. The id
 * forwarded to the detail screen is the text of the tapped row's grammarIdTxt view, so the adapter
 * has to fill that view.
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
 * Lists the grammars in the group whose id is passed under GRAMMAR_SAME_GROUP, limited to the
 * level chosen in GrammarSelectActivity. Tapping a row opens GrammarDetailActivity.
 */
public class GrammarSameGroupListActivity extends GrammarActivity {
	/**
	 * Stays null when the intent has no extras; it is passed as-is to the task.
	 */
	String groupId;
	ListView listView;
	GrammarListViewAdapter adapter;
	/**
	 * Extra key the launching screen uses for the group id String.
	 */
	public static final String GRAMMAR_SAME_GROUP = "grammar_same_group";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before findViews, which looks up the list view in it.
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
		new GetGrammarTask(this).execute(groupId);
	}

	/**
	 * Find views
	 */
	private void findViews() {
		Bundle extra = getIntent().getExtras();
		if (extra != null) {
			groupId = extra.getString(GRAMMAR_SAME_GROUP);
			ALog.i("Id", groupId);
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
				startActivity(intent);
				
				// Slide the new screen in from the right; finish plays the reverse.
				overridePendingTransition(R.anim.slice_in_right, R.anim.slice_out_left);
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
			// The group id given to execute in onCreate.
			String groupId = params[0];
			// Uses the context from the constructor, which is this activity.
			DatabaseTransactions db = DatabaseTransactions.getInstance(context);
			GlobalPreference preferences = GlobalPreference.getInstance(context);
			// The level chosen in GrammarSelectActivity filters the group's grammars.
			return db.getAllGrammarsHavingGroup(groupId, String.valueOf(preferences.getGrammarCurrentLevel()));
		}

		@Override
		protected void onPostExecute(List<Grammar> result) {
			
			// An empty result gets one Grammar with only its text set, added to the same list, so
			// the screen shows a single "No Data Found" row instead of a blank list.
			if (result.size() > 0) {
				GrammarListViewAdapter adapter = new GrammarListViewAdapter(
						context, result);
				listView.setAdapter(adapter);
			}else{
				Grammar grammar = new Grammar();
				grammar.setGrammar("No Data Found");
				result.add(grammar);
				GrammarListViewAdapter adapter = new GrammarListViewAdapter(
						context, result);
				listView.setAdapter(adapter);
			}


		}
	}
	
	@Override
	public void finish() {
		super.finish();
		// Reverse of the slide used when the detail screen opens.
		overridePendingTransition(R.anim.slice_in_left,
				R.anim.slice_out_right);
	}
}
