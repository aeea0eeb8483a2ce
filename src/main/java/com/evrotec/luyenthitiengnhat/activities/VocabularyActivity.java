/*
 * Shows the words of one vocabulary set as an expandable list, with one group row per word and a
 * single child row holding its reading and meaning. onCreate adds a banner ad, the green action
 * bar and a left sliding menu, reads the level and set id from the launching intent's extras, and
 * starts GetVocaTask. The task queries DatabaseTransactions off the main thread. Back on the UI
 * thread it fills the activity's groups and meaning arrays and installs
 * MyExpandableListAdapterInner on listView. The ad view is paused, resumed and destroyed along
 * with the activity.
 */
package com.evrotec.luyenthitiengnhat.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.database.DatabaseTransactions;
import com.evrotec.luyenthitiengnhat.database.LhpDatabaseHelper;
import com.evrotec.luyenthitiengnhat.database.type.Word;
import com.evrotec.luyenthitiengnhat.prefs.GlobalPreference;
import com.evrotec.luyenthitiengnhat.slidingmenu.lib.SlidingMenu;

import java.util.List;

public class VocabularyActivity extends BaseActivity {

	/**
	 * Extra key for the level string; onPostExecute compares it with "1" to "5" to choose how each
	 * group title is built.
	 */
	public static final String KEY_VOCA = "voca_activity";
	/**
	 * Extra key for the set id, passed to getAllWordsHavingLevel together with the level.
	 */
	public static final String KEY_VOCA_ID = "voca_activity_id";

	@SuppressWarnings("deprecation")
	AdView adView;

	SlidingMenu menu;

	String level = null;
	String vocaId = null;

	ExpandableListView listView;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_for_test);

		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setAdSize(AdSize.BANNER);
		LinearLayout layout = (LinearLayout) findViewById(R.id.voca_main);
		layout.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// Show the Up button in the action bar.
		ActionBar bar = getSupportActionBar();
		bar.setHomeButtonEnabled(true);
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setBackgroundDrawable(getApplicationContext().getResources()
				.getDrawable(R.drawable.actionbar_background_green));

		// configure the SlidingMenu
		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.LEFT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.35f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(R.layout.slide_menu);
		menu.setSlidingEnabled(true);

		listView = (ExpandableListView) findViewById(R.id.listViewtest);

		// The launching intent must carry extras with both keys. The values are handed to the task
		// in the order level, id, which doInBackground reads as strings[0] and strings[1].
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		level = bundle.getString(KEY_VOCA);
		vocaId = bundle.getString(KEY_VOCA_ID);

		new GetVocaTask(this).execute(level, vocaId);
	}

	/**
	 * Filled by GetVocaTask.onPostExecute: groups[i] is the title of word i, and meaning[i] holds
	 * {meaning as HTML, hiragana}, the column layout that getChildView reads.
	 */
	private String groups[];
	private String meaning[][];

	/**
	 * Adapts the parallel arrays built in onPostExecute: row i of groups is a group, and row i of
	 * children supplies that group's only child.
	 */
	public class MyExpandableListAdapterInner extends BaseExpandableListAdapter {
		private Context context;
		private String groups[];
		private String children[][];
		private LayoutInflater layoutInflater = (LayoutInflater) VocabularyActivity.this
				.getApplicationContext().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);

		public MyExpandableListAdapterInner(Context context, String[] groups,
				String[][] childrens) {
			this.context = context;
			this.groups = groups;
			this.children = childrens;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return children[groupPosition][childPosition];
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Every word has exactly one child row, which shows both columns of
			// children[groupPosition] instead of one column per child.
			return 1;
		}

		/**
		 * Returns the same entry as the two-argument getChild; the third argument is not read.
		 */
		public String getChild(int groupPosition, int childPosition, int kanji) {
			return children[groupPosition][childPosition];
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = layoutInflater.inflate(
						R.layout.layout_for_test_item_2, null);
			}

			LinearLayout layout = (LinearLayout) convertView
					.findViewById(R.id.ChildLinearLayout);
			TextView childTextView00 = (TextView) convertView
					.findViewById(R.id.TextView00);
			TextView childTextView01 = (TextView) convertView
					.findViewById(R.id.TextView01);
			// Rows are shaded by group index, light for even and darker for odd, so a child
			// matches its group. Text colours are the same in both branches.
			if (groupPosition % 2 == 0) {
				layout.setBackgroundColor(Color.parseColor("#eeeeee"));
				childTextView00.setTextColor(Color.parseColor("#15992A"));
				childTextView01.setTextColor(Color.DKGRAY);
			} else {
				layout.setBackgroundColor(Color.parseColor("#dddddd"));
				childTextView00.setTextColor(Color.parseColor("#15992A"));
				childTextView01.setTextColor(Color.DKGRAY);
			}
			// childPosition is 0 here because each group has one child, so column 0, the meaning,
			// is rendered as HTML into TextView01. Column 1, the hiragana, goes into TextView00 as
			// plain text.
			Spanned spanned = Html.fromHtml(getChild(groupPosition, childPosition, 0).toString());
			childTextView00.setText(children[groupPosition][1]);
			childTextView01.setText(spanned);
			return convertView;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groups[groupPosition];
		}

		@Override
		public int getGroupCount() {
			return groups.length;
		}

		@Override
		public long getGroupId(int groupPosition) {
			// Ids equal positions, so the stable-id claim below holds only while the arrays keep
			// their order.
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = layoutInflater.inflate(
						R.layout.layout_for_test_item, null);
			}
			LinearLayout layout = (LinearLayout) convertView
					.findViewById(R.id.GroupLinearLayout);
			TextView groupTextView = (TextView) convertView
					.findViewById(R.id.GroupTextView01);
			if (groupPosition % 2 == 0) {
				layout.setBackgroundColor(Color.parseColor("#eeeeee"));
				groupTextView.setTextColor(Color.parseColor("#15992A"));
			} else {
				layout.setBackgroundColor(Color.parseColor("#dddddd"));
				groupTextView.setTextColor(Color.parseColor("#15992A"));
			}

			groupTextView.setText(getGroup(groupPosition).toString());
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}

	/**
	 * Runs the database query on a background thread and builds the adapter on the UI thread; the
	 * context given here becomes the adapter's context.
	 */
	public class GetVocaTask extends
			AsyncTask<String, Integer, List<Word>> {
		ProgressBar loadingBar;
		TextView textView;
		String level = null;
		private Activity UIActivity = null;
		private Context context = null;
		LhpDatabaseHelper helper = null;

		public GetVocaTask(Context context) {
			this.context = context;
		}

		@Override
		protected List<Word> doInBackground(String... strings) {
			// The level is stored in a field so that onPostExecute can pick the title format after
			// the query.
			level = strings[0];
			String id = strings[1];

			DatabaseTransactions transactions = DatabaseTransactions
					.getInstance(getApplicationContext());
			GlobalPreference.getInstance(getApplicationContext());
			return transactions.getAllWordsHavingLevel(id, level);
		}

		@Override
		protected void onPostExecute(List<Word> words) {
			// The progress bar is hidden whether or not a list was returned.
			ProgressBar progressBar = (ProgressBar) findViewById(R.id.test_progress_bar);
			progressBar.setVisibility(View.GONE);
			// A null result leaves listView without an adapter.
			if (words != null) {
				groups = new String[words.size()];
				int row = words.size();
				int column = 2;
				meaning = new String[row][column];
				for (int i = 0; i < words.size(); i++) {
					// For levels "1" to "3" the title is the kanji, or the hiragana when the kanji
					// is an empty string, e.g. kanji "" and hiragana "ねこ" give "ねこ". Level "4"
					// gives kanji【hiragana】, e.g. "猫【ねこ】". Level "5" gives hiragana【romaji】, e.g.
					// "ねこ【neko】". Any other level leaves groups[i] null.
					if (level.equals("1")) {
						if (words.get(i).getVocaKanji().equals("")) {
							groups[i] = words.get(i).getVocaHiragana();
						} else {
							groups[i] = words.get(i).getVocaKanji();
						}
					} else if (level.equals("2")) {
						if (words.get(i).getVocaKanji().equals("")) {
							groups[i] = words.get(i).getVocaHiragana();
						} else {
							groups[i] = words.get(i).getVocaKanji();
						}

					} else if (level.equals("3")) {
						if (words.get(i).getVocaKanji().equals("")) {
							groups[i] = words.get(i).getVocaHiragana();
						} else {
							groups[i] = words.get(i).getVocaKanji();
						}
					} else if (level.equals("4")) {
						groups[i] = words.get(i).getVocaKanji() + "【"
								+ words.get(i).getVocaHiragana() + "】";
					} else if (level.equals("5")) {
						groups[i] = words.get(i).getVocaHiragana() + "【"
								+ words.get(i).getVocaRomanji() + "】";
					}

					// Column 1 holds the reading and column 0 the meaning, matching how
					// getChildView reads them.
					meaning[i][1] = words.get(i).getVocaHiragana();
					meaning[i][0] = words.get(i).getVocaMeaning();
				}
				MyExpandableListAdapterInner expandableListAdapterInner = new MyExpandableListAdapterInner(
						context, groups, meaning);
				listView.setAdapter(expandableListAdapterInner);
				listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
					@Override
					public boolean onChildClick(ExpandableListView parent,
							View view, int groupPosition, int childPosition, long id) {
						// Returning false leaves the click unconsumed, so the list's default
						// handling still applies.
						return false;
					}
				});
			}
		}
	}

	/**
	 * Flat adapter that renders each string of listOfWord as HTML in a row inflated from
	 * layout_for_test_item. A ViewHolder is created once per inflated row and later recovered
	 * through the view tag.
	 */
	public class ListViewAdapter extends BaseAdapter {
		private Context context;
		private List<String> listOfWord;

		public ListViewAdapter(Context context, List<String> listOfWord) {
			this.context = context;
			this.listOfWord = listOfWord;
		}

		@Override
		public int getCount() {
			return listOfWord.size();
		}

		@Override
		public Object getItem(int position) {
			return listOfWord.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String str = listOfWord.get(position);

			ViewHolder viewHolder = null;

			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(
						R.layout.layout_for_test_item, null);
				viewHolder = new ViewHolder();
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			if (viewHolder != null) {
				Spanned htmlAsSpanned = Html.fromHtml(str);
				viewHolder.textView.setText(htmlAsSpanned);
			}

			return convertView;
		}
	}

	private static class ViewHolder {
		TextView textView;
	}

	/**
	 * The ad is paused before the activity's own pause runs; onResume resumes it only after
	 * super.onResume.
	 */
	@Override
	public void onPause() {
		adView.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		adView.resume();
	}

	@Override
	public void onDestroy() {
		// The ad view is released before the activity is torn down.
		adView.destroy();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.common_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_item_new:
			Intent updateDatabaseIntent = new Intent(VocabularyActivity.this,
					UpdateDatabaseActivity.class);
			startActivity(updateDatabaseIntent);
			return true;
		}

		// Any item other than menu_item_new toggles the sliding menu before being passed on,
		// including the home/Up button enabled in onCreate.
		menu.toggle();
		return super.onOptionsItemSelected(item);
	}
}
