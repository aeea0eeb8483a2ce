/*
 * Searches grammar entries by keyword and lists the matches. The keyboard's search action, the
 * search button and, while the grammar box is checked, every text edit each record the grammar
 * state "search_at_level", copy the text into keyword, cancel a still-running GetGrammarTask and
 * start a new one. The task clears the list and shows the spinner, queries
 * DatabaseTransactions.getAllGrammarsLike on a worker thread, then installs a new
 * QuickSearchResultAdapter and hides the spinner. The adapter calls back through OnAddButtonClick
 * into updateListView to refresh the rows on screen.
 */
package com.evrotec.luyenthitiengnhat.activities;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.adapter.QuickSearchResultAdapter;
import com.evrotec.luyenthitiengnhat.config.ALog;
import com.evrotec.luyenthitiengnhat.database.DatabaseTransactions;
import com.evrotec.luyenthitiengnhat.database.LhpDatabaseHelper;
import com.evrotec.luyenthitiengnhat.database.type.Grammar;
import com.evrotec.luyenthitiengnhat.prefs.GlobalPreference;

import java.util.ArrayList;
import java.util.List;

public class GrammarSearchActivity extends BaseActivity implements QuickSearchResultAdapter.OnAddButtonClick {

	private Activity activity;
	/**
	 * Latest search task; each new search cancels it if still running before replacing it, so an
	 * older query is interrupted before the next one starts.
	 */
	private GetGrammarTask getGrammarTask;

	/* grammar */
	private volatile QuickSearchResultAdapter quickSearchResultAdapter;
	/**
	 * Reassigned on the worker thread by doInBackground and read on the UI thread when
	 * onPostExecute logs its size.
	 */
	private volatile List<Grammar> quickSearchResultList;
	private ListView quickSearchListView;
	private ProgressBar grammarSearchProgressBar;
	private FrameLayout grammarSearchEditTextContainer;
	private ImageButton searchButton;
	/**
	 * Set on the UI thread just before each task starts and read by doInBackground when the task
	 * runs, so a task searches whatever the field holds at that moment.
	 */
	private String keyword;
	private DatabaseTransactions transactions;

	/* Edit text */
	EditText editText;

	/* Check box */
	int typeOfSearch = 1;
	CheckBox grammarCheckBox;
	CheckBox vocaCheckBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grammar_search_main);
		getSupportActionBar().hide();
		findViews();
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		// Reapplied on every resume so a colour changed elsewhere shows when the user comes back.
		grammarSearchEditTextContainer.setBackgroundColor(GlobalPreference.getInstance(this)
				.getUserColor());
	}

	private void findViews() {
		activity = this;
		// Set edit text

		editText = (EditText) findViewById(R.id.grammarSearchEditTextMain);
		editText.setLines(1);
		editText.setOnEditorActionListener(new EditText.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Only the keyboard's search action starts a query here; returning false
						// for other actions leaves them to the default handling.
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							GlobalPreference
									.getInstance(GrammarSearchActivity.this)
									.setGrammarState("search_at_level");
							keyword = editText.getText().toString();
							if (getGrammarTask != null
									&& getGrammarTask.getStatus() == GetGrammarTask.Status.RUNNING) {
								getGrammarTask.cancel(true);
							}
							getGrammarTask = new GetGrammarTask(activity,
									GrammarSearchActivity.this,
									quickSearchResultAdapter);
							getGrammarTask.execute();

							return true;
						}
						return false;
					}
				});

		grammarSearchProgressBar = (ProgressBar) findViewById(R.id.grammarSearchProgressBar);
		grammarSearchProgressBar.setVisibility(View.INVISIBLE);

		grammarSearchEditTextContainer = (FrameLayout) findViewById(R.id.grammarSearchEditTextContainer);
		quickSearchListView = (ListView) findViewById(R.id.grammar_search_list_results);
		searchButton = (ImageButton) findViewById(R.id.searchButton);
		searchButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						GlobalPreference
								.getInstance(GrammarSearchActivity.this)
								.setGrammarState("search_at_level");
						keyword = editText.getText().toString();
						if (getGrammarTask != null
								&& getGrammarTask.getStatus() == GetGrammarTask.Status.RUNNING) {
							getGrammarTask.cancel(true);
						}
						getGrammarTask = new GetGrammarTask(activity,
								GrammarSearchActivity.this,
								quickSearchResultAdapter);
						getGrammarTask.execute();
					}
				});

		quickSearchResultList = new ArrayList<Grammar>();
		// This first, empty adapter is the one kept in the field and passed to every task; results
		// are shown through new adapters made in onPostExecute.
		quickSearchResultAdapter = new QuickSearchResultAdapter(GrammarSearchActivity.this, quickSearchResultList);
		// The list starts empty; "No data found" shows only after a search that finds nothing.
		quickSearchListView.setAdapter(quickSearchResultAdapter);
		transactions = DatabaseTransactions.getInstance(this);

		/* Check box */

		grammarCheckBox = (CheckBox) findViewById(R.id.grammar_radio_btn);
		vocaCheckBox = (CheckBox) findViewById(R.id.vocabulary_radio_btn);

		grammarCheckBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A click on one box clears the other if it was checked, so checking one unchecks
				// the other.
				if (vocaCheckBox.isChecked()) {
					grammarCheckBox.setChecked(true);
					vocaCheckBox.setChecked(false);
				}
			}
		});

		vocaCheckBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (grammarCheckBox.isChecked()) {
					grammarCheckBox.setChecked(false);
					vocaCheckBox.setChecked(true);
				}
			}
		});
		// Hidden, so only the grammar box can be toggled by the user.
		vocaCheckBox.setVisibility(View.INVISIBLE);
		setEditTextGrammarOnTextChanged();
	}

	private void setEditTextGrammarOnTextChanged() {
		editText.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						// With the grammar box checked each edit starts a fresh search and cancels
						// the previous one; with the vocabulary box checked the keyword is only
						// stored; with neither checked the edit is ignored.
						if (grammarCheckBox.isChecked()) {
							GlobalPreference.getInstance(GrammarActivity.activity)
									.setGrammarState("search_at_level");
							keyword = s.toString();
							if (getGrammarTask != null
									&& getGrammarTask.getStatus() == GetGrammarTask.Status.RUNNING) {
								getGrammarTask.cancel(true);
							}
							getGrammarTask = new GetGrammarTask(activity, GrammarSearchActivity.this, quickSearchResultAdapter);
							getGrammarTask.execute();
						} else if (vocaCheckBox.isChecked()) {

							GlobalPreference.getInstance(GrammarActivity.activity)
									.setGrammarState("search_at_level");
							keyword = s.toString();
						}
					}
				});
	}

	public class GetGrammarTask extends AsyncTask<Void, Integer, List<Grammar>> {

		private Context context = null;
		LhpDatabaseHelper helper = null;
		/**
		 * Shadows the activity's adapter field; the assignments in onPostExecute replace this copy
		 * only.
		 */
		QuickSearchResultAdapter quickSearchResultAdapter;
		TextView textView;
		ProgressBar loadingBar;

		public GetGrammarTask(Activity activity, Context context,
				QuickSearchResultAdapter quickSearchResultAdapter) {
			this.context = context;
			this.quickSearchResultAdapter = quickSearchResultAdapter;

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Removes the old rows while the query runs; the spinner stays until onPostExecute or
			// onCancelled hides it.
			quickSearchListView.setAdapter(null);
			grammarSearchProgressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			grammarSearchProgressBar.setVisibility(View.INVISIBLE);
		}

		@Override
		protected List<Grammar> doInBackground(Void... params) {
			DatabaseTransactions transaction = DatabaseTransactions
					.getInstance(context);
			// Runs off the UI thread; the result is stored in the shared field and also returned
			// to onPostExecute.
			quickSearchResultList = transaction.getAllGrammarsLike(keyword);
			return quickSearchResultList;
		}

		protected void onPostExecute(List<Grammar> result) {
			// A non-empty result gets an adapter with this activity as its add-button listener; an
			// empty one gets a single blank Grammar row and no listener.
			if (result.size() > 0) {
				quickSearchResultAdapter = new QuickSearchResultAdapter(
						context, result);
				quickSearchResultAdapter.setOnAddButtonClick(GrammarSearchActivity.this);
				quickSearchListView.setAdapter(quickSearchResultAdapter);
				ALog.i("Search", String.valueOf(quickSearchResultList.size()));
				ALog.i("Search", "OK");
			} else {
				ALog.i("Search", "NO");
				List<Grammar> emptyResult = new ArrayList<Grammar>();
				Grammar emptyGrammar = new Grammar();
				emptyGrammar.setGrammar("");
				emptyGrammar.setId("");
				emptyResult.add(emptyGrammar);
				quickSearchResultAdapter = new QuickSearchResultAdapter(
						context, emptyResult);
				quickSearchListView.setAdapter(quickSearchResultAdapter);
			}
			grammarSearchProgressBar.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void updateListView() {
		if (quickSearchListView != null) {
			BaseAdapter adapter = (BaseAdapter) quickSearchListView
					.getAdapter();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}
}
