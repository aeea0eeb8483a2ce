/*
 * Lists the reading passages of one level and opens a chosen one. onCreate builds the sliding
 * menu, then findViews reads the level extra and wires row clicks, and only after that is
 * GetReadingTask started with level, so that call must stay after findViews. The task queries
 * DatabaseTransactions on a worker thread and, back on the UI thread, fills the list and hides the
 * progress bar. A tapped row passes the id held in its reading_id_store text view to
 * ReadingActivity.
 */
package com.evrotec.luyenthitiengnhat.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.adapter.ReadingListViewAdapter;
import com.evrotec.luyenthitiengnhat.config.ALog;
import com.evrotec.luyenthitiengnhat.database.DatabaseTransactions;
import com.evrotec.luyenthitiengnhat.database.LhpDatabaseHelper;
import com.evrotec.luyenthitiengnhat.database.type.ReadingQuestion;
import com.evrotec.luyenthitiengnhat.prefs.GlobalPreference;
import com.evrotec.luyenthitiengnhat.slidingmenu.lib.SlidingMenu;
import com.evrotec.luyenthitiengnhat.utils.AdUtils;

import java.util.List;

public class ReadingSelectReadingActivity extends BaseActivity {
	/**
	 * Extra key under which ReadingSelectLevelActivity puts the level string "1" to "5".
	 */
	public static final String READING_SELECT_READING = "reading_select_reading";
	ListView listView;
	ReadingListViewAdapter adapter;
	ProgressBar progressBar;
	String level;
	SlidingMenu menu = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reading_list);
		ActionBar ab = getSupportActionBar();
		ab.setHomeButtonEnabled(true);
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.actionbar_background_green));
		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.LEFT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.35f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(R.layout.slide_menu);
		menu.setSlidingEnabled(true);
		findViews();
		AdUtils.setAd(this, R.id.reading_select_reading_mod);
		// level is null when the intent had no extras; the task passes it to the query unchanged.
		new GetReadingTask(this).execute(level);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the menu.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.common_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_item_new:
			Intent updateDatabaseIntent = new Intent(this, UpdateDatabaseActivity.class);
			startActivity(updateDatabaseIntent);
			return true;
		default:
			menu.toggle();
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Besides finding the views, reads the level into the field that onCreate then passes to
	 * GetReadingTask.
	 */
	private void findViews() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			level = bundle.getString(READING_SELECT_READING);
			ALog.i("Id", level);
		}
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		listView = (ListView) findViewById(R.id.reading_listview);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(view.getContext(), ReadingActivity.class);
				// The id comes from the row's reading_id_store text view rather than from
				// position, so the adapter has to fill that view in each row.
				TextView textView = (TextView) view.findViewById(R.id.reading_id_store);
				Bundle bundle = new Bundle();
				bundle.putString(ReadingActivity.KEY_READING, textView.getText().toString());
				i.putExtras(bundle);
				startActivity(i);
			}
		});
	}

	/**
	 * A non-static inner class, so onPostExecute can reach the activity's listView and progressBar
	 * directly.
	 */
	public class GetReadingTask extends AsyncTask<String, Integer, List<ReadingQuestion>> {
		private Activity UIActivity = null;
		private Context context = null;
		LhpDatabaseHelper helper = null;
		TextView textView;
		ProgressBar loadingBar;

		public GetReadingTask(Context context) {
			this.context = context;
		}

		@Override
		protected List<ReadingQuestion> doInBackground(String... params) {
			// params[0] is the level string given to execute in onCreate.
			String level = params[0];
			DatabaseTransactions transactions = DatabaseTransactions.getInstance(context);
			GlobalPreference.getInstance(context);
			return transactions.getAllReadingsHavingLevel(level);
		}

		protected void onPostExecute(List<ReadingQuestion> result) {
			// A null or empty result leaves the list empty; the progress bar goes either way.
			if (result != null && result.size() > 0) {
				ReadingListViewAdapter adapter = new ReadingListViewAdapter(context, result);
				listView.setAdapter(adapter);
			}
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * The animation pair is set right after finish, so every close that goes through finish plays
	 * it instead of the default transition.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slice_in_left, R.anim.slice_out_right);
	}
}
