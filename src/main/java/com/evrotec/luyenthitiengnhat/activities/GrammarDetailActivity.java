/*
 * Shows one grammar entry, looked up by the id in the launching intent, with a banner ad, a left
 * sliding menu, a share dialog and adjustable text size. setCustomContentView builds the layout,
 * ad, menu and action bar, then findViews reads the id, binds the views and applies the stored
 * size, and only then starts GetGrammarTask. The task reads the record off the main thread and
 * fills the text views and title in onPostExecute, setting isLoaded. onResume reapplies the user
 * colour each time. The share menu item passes the displayed text to shareGrammar, which trims the
 * examples to a length budget before showShareDialog and share pick the channel.
 */
package com.evrotec.luyenthitiengnhat.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.config.ALog;
import com.evrotec.luyenthitiengnhat.database.DatabaseTransactions;
import com.evrotec.luyenthitiengnhat.database.LhpDatabaseHelper;
import com.evrotec.luyenthitiengnhat.database.type.Grammar;
import com.evrotec.luyenthitiengnhat.database.type.GrammarExample;
import com.evrotec.luyenthitiengnhat.prefs.GlobalPreference;
import com.evrotec.luyenthitiengnhat.sharing.ShareFactory;
import com.evrotec.luyenthitiengnhat.sharing.facebook.FacebookShare;
import com.evrotec.luyenthitiengnhat.slidingmenu.lib.SlidingMenu;

import java.util.List;

public class GrammarDetailActivity extends AbstractBaseActivity {
	/**
	 * Read from the GRAMMAR_DETAIL extra in findViews; stays null when the intent has no extras,
	 * and is handed as-is to getGrammar.
	 */
	String grammarId;
	private TextView grammarContent;
	private TextView grammarKanji;
	private TextView grammarMeaning;
	private TextView grammarFormation;
	private TextView grammarExample;
	private TextView grammarLevel;
	private TextView grammarGroup;
	ActionBar ab;
	private float fontSize;
	/**
	 * Extra key under which both grammar list activities put the selected grammar id as a String.
	 */
	public static final String GRAMMAR_DETAIL = "grammar_detail";

	private LinearLayout mGrammarDetail;
	

	private SlidingMenu mMenu;

	private View mProgressLayout;

	@Override
	public void setCustomContentView() {
		setContentView(R.layout.grammar_detail_item);
		
		// The ad view is created in code and appended to the grammar_detail LinearLayout, so it
		// comes after that layout's existing children; onResume, onPause and onDestroy forward
		// their lifecycle to it.
		adView = new AdView(this);
		// set ad unit id
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		// Set ad size to BANNER
		adView.setAdSize(AdSize.BANNER);
		// Add AdView to layout
		((LinearLayout) findViewById(R.id.grammar_detail)).addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// Left sliding menu attached over the content; onOptionsItemSelected toggles it.
		mMenu = new SlidingMenu(this);
		mMenu.setMode(SlidingMenu.LEFT);
		mMenu.setShadowWidthRes(R.dimen.shadow_width);
		mMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		mMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		mMenu.setMenu(R.layout.slide_menu);
		
		ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setDisplayShowHomeEnabled(true);
		ab.setHomeButtonEnabled(true);
		ab.setBackgroundDrawable(getApplicationContext().getResources()
				.getDrawable(R.drawable.actionbar_background));
		// Title stays blank until onPostExecute sets it to the loaded grammar text.
		ab.setTitle("");
		findViews();
		// get data
		new GetGrammarTask(this).execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// If the record finished loading before this resume (for example, on returning from
		// another screen), the progress layout is hidden here; otherwise onPostExecute hides it.
		if (isLoaded) {
			mProgressLayout.setVisibility(View.GONE);
		}
		if (mFBShare != null) {
			mFBShare.getUiHelper().onResume();
		}
		adView.resume();
		// Runs on every resume so a colour changed elsewhere shows when the user comes back.
		applyStyle();
	}

	private void applyStyle() {
		// A single colour from preferences is applied to every header and container found in
		// findViews.
		int color = GlobalPreference.getInstance().getUserColor();

		grammarDetailLevelContainer.setBackgroundColor(color);
		grammarDetailLevelHeader.setBackgroundColor(color);
		grammarDetailMeaningContainer.setBackgroundColor(color);
		grammarDetailMeaningHeader.setBackgroundColor(color);
		grammarDetailFormationContainer.setBackgroundColor(color);
		grammarDetailFormationHeader.setBackgroundColor(color);
		grammarDetailGroupContainer.setBackgroundColor(color);
		grammarDetailGroupHeader.setBackgroundColor(color);
		grammarDetailExampleHeader.setBackgroundColor(color);
		grammarDetailSizeHeader.setBackgroundColor(color);
		grammarDetailSizeBigContainer.setBackgroundColor(color);
		grammarDetailSizeIndicatorContainer.setBackgroundColor(color);
		grammarDetailSizeSmallContainer.setBackgroundColor(color);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// resize dialog when configuration changed

		FacebookShare.ShareAppViaFBDialog mfbDialog = mFBShare
				.getSharePhotoDialog();
		// Only a dialog that is currently showing is resized for the new orientation or screen
		// size.
		if (mfbDialog != null && mfbDialog.isShowing()) {
			mfbDialog.setSizeDialog();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The share helper gets the result before super so its login or share flow can finish.
		mFBShare.getUiHelper().onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void findViews() {

		// The id extra must be read here, because the task started right after findViews passes
		// grammarId to the database.
		Bundle extra = this.getIntent().getExtras();
		if (extra != null) {
			grammarId = extra.getString(GRAMMAR_DETAIL);
			ALog.i("Id", grammarId);
		}

		grammarContent = (TextView) findViewById(R.id.grammar_content_hiragana);
		grammarKanji = (TextView) findViewById(R.id.grammar_kanji);
		grammarLevel = (TextView) findViewById(R.id.grammar_level);
		grammarMeaning = (TextView) findViewById(R.id.grammar_meaning);
		grammarFormation = (TextView) findViewById(R.id.grammar_formation);
		grammarGroup = (TextView) findViewById(R.id.grammar_group);
		grammarExample = (TextView) findViewById(R.id.grammar_example);
		mProgressLayout = findViewById(R.id.grammarDetailProgress);
		
		// share
		shareHeader = this.getResources().getString(R.string.share_header);
		shareContent = this.getResources().getString(R.string.share_content);
		shareMeaning = this.getResources().getString(R.string.share_meaning);
		shareExample = this.getResources().getString(R.string.share_example);
		
		// style
		grammarDetailLevelContainer = (LinearLayout) findViewById(R.id.grammarDetailLevelContainer);
		grammarDetailLevelHeader = (LinearLayout) findViewById(R.id.grammarDetailLevelHeader);
		grammarDetailMeaningContainer = (LinearLayout) findViewById(R.id.grammarDetailMeaningContainer);
		grammarDetailMeaningHeader = (LinearLayout) findViewById(R.id.grammarDetailMeaningHeader);
		grammarDetailFormationContainer = (LinearLayout) findViewById(R.id.grammarDetailFormationContainer);
		grammarDetailFormationHeader = (LinearLayout) findViewById(R.id.grammarDetailFormationHeader);
		grammarDetailGroupContainer = (LinearLayout) findViewById(R.id.grammarDetailGroupContainer);
		grammarDetailGroupHeader = (LinearLayout) findViewById(R.id.grammarDetailGroupHeader);
		grammarDetailExampleHeader = (LinearLayout) findViewById(R.id.grammarDetailExampleHeader);
		grammarDetailSizeHeader = (LinearLayout) findViewById(R.id.grammarDetailSizeHeader);
		grammarDetailSizeBigContainer = (LinearLayout) findViewById(R.id.grammarDetailSizeBigContainer);
		grammarDetailSizeIndicatorContainer = (LinearLayout) findViewById(R.id.grammarDetailSizeIndicatorContainer);
		grammarDetailSizeSmallContainer = (LinearLayout) findViewById(R.id.grammarDetailSizeSmallContainer);

		//size
		fontSize = GlobalPreference.getInstance().getGrammarDetailFontSize() == -1 ? 20f : GlobalPreference.getInstance().getGrammarDetailFontSize();
		setFontSize(fontSize);
		Log.i("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF", String.valueOf(fontSize));
		
		
	}

	

	/**
	 * Get data sync from database
	 * 
	 */
	public class GetGrammarTask extends AsyncTask<Void, Integer, Grammar> {
		ProgressBar loadingBar;
		TextView textView;
		private Activity UIActivity = null;
		private Context context = null;
		LhpDatabaseHelper helper = null;

		/**
		 * The context is kept, though doInBackground reaches the database through the outer
		 * activity's application context.
		 */
		public GetGrammarTask(Context context) {
			this.context = context;
		}

		@Override
		protected Grammar doInBackground(Void... arg0) {

			// Runs on a worker thread and reads the outer grammarId, so findViews must already
			// have run.
			DatabaseTransactions db = DatabaseTransactions
					.getInstance(getApplicationContext());
			
			// make sure preferences are initialised
			GlobalPreference.getInstance(getApplicationContext());

			return db.getGrammar(grammarId);
		}

		@Override
		protected void onPostExecute(Grammar result) {
			// The progress layout is hidden whether or not a record was found.
			if(mProgressLayout != null){
				mProgressLayout.setVisibility(View.GONE);
			}
			// With a null result the views keep their layout text and isLoaded stays false.
			if (result != null) {
				String content = result.getGrammar();
				String kanji = result.getGrammarKanji();
				// Appending "" turns the level into its text form for the TextView.
				String level = result.getLevel() + "";
				// getMeaning and getMeaning_vn are shown on two lines of the same view.
				String meaning = result.getMeaning() +"\n" + result.getMeaning_vn();
				String formation = result.getFormation();
				String group = result.getGroup_text();
				String example = "";
				List<GrammarExample> examples = result.getExampleList();
				int count = 0;
				// Each example gets the next circled number, so three examples read "① a", "② b",
				// "③ c", each ending in a newline; past the sixteen markers they read "(17)" and on.
				for (GrammarExample grammarExample : examples) {
					example += (count < circle.length ? circle[count] : "(" + (count + 1) + ")") + " " + grammarExample.content + "\n";
					count++;
				}
				grammarContent.setText(content);
				grammarKanji.setText(kanji);
				grammarLevel.setText(level);
				grammarMeaning.setText(meaning);
				grammarFormation.setText(formation);
				grammarGroup.setText(group);
				grammarExample.setText(example);
				// The action bar title becomes the grammar text.
				ab.setTitle(content);
				// Lets onResume hide the progress layout directly on later resumes.
				isLoaded = true;
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		menu.findItem(R.id.progressBar);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		int id = item.getItemId();
		// The share text is taken from what the views currently display, so sharing before the
		// load finishes uses the layout's default text.
		if (id == R.id.action_share) {
			shareGrammar(String.valueOf(grammarContent.getText()),
					String.valueOf(grammarMeaning.getText()),String.valueOf(grammarExample.getText()));
			return true;
		}
		// Every item other than share, including the home/up button, toggles the sliding menu
		// before reaching super.
		mMenu.toggle();
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void finish() {
		super.finish();
		// Reverse slide, matching the slide-in used when list screens open this activity.
		overridePendingTransition(R.anim.slice_in_left,
				R.anim.slice_out_right);
	}

	@Override
	protected void onPause() {
		if (mFBShare != null) {
			mFBShare.getUiHelper().onPause();
		}
		adView.pause();
		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (mFBShare != null) {
			mFBShare.getUiHelper().onSaveInstanceState(outState);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		if (mFBShare != null) {
			mFBShare.getUiHelper().onDestroy();
		}
		adView.destroy();
		super.onDestroy();
	}

	/**
	 * Share labels, filled from string resources in findViews and counted against MAX_CHARATERS in
	 * shareGrammar.
	 */
	private String shareHeader = "";
	private String shareContent = "";
	private String shareMeaning = "";
	private String shareExample = "";
	/**
	 * Character budget for the share text; labels, content and meaning are subtracted first and
	 * what is left decides how many examples fit.
	 */
	private static final int MAX_CHARATERS = 145;
	private static final String TAG = "GrammarDetailActivity";
	/**
	 * Set only by onPostExecute on a non-null result.
	 */
	private boolean isLoaded = false;
	private LinearLayout grammarDetailLevelContainer;
	private LinearLayout grammarDetailLevelHeader;
	private LinearLayout grammarDetailMeaningContainer;
	private LinearLayout grammarDetailMeaningHeader;
	private LinearLayout grammarDetailFormationContainer;
	private LinearLayout grammarDetailFormationHeader;
	private LinearLayout grammarDetailGroupContainer;
	private LinearLayout grammarDetailGroupHeader;

	private LinearLayout grammarDetailExampleHeader;

	private LinearLayout grammarDetailSizeHeader;

	private LinearLayout grammarDetailSizeBigContainer;

	private LinearLayout grammarDetailSizeIndicatorContainer;

	private LinearLayout grammarDetailSizeSmallContainer;

	private AdView adView;

	/**
	 * Markers put before each example in onPostExecute; shareGrammar searches for them to find
	 * where each example begins.
	 */
	private String[] circle = { "①", "②", "③", "④", "⑤", "⑥", "⑦", "⑧",
			"⑨", "⑩", "⑪", "⑫", "⑬", "⑭", "⑮", "⑯" };

	private void shareGrammar(String content, String meaning, String example) {
		// Example: labels totalling 40 characters, content 15 and meaning 50 leave 145 - 105 = 40
		// characters for examples.
		int estimate = MAX_CHARATERS
				- (content.length() + meaning.length() + shareHeader.length()
						+ shareContent.length() + shareMeaning.length() + shareExample
							.length());
		String exampleFormated = example;
		if (estimate > 0) {
			// cut the examples before the first numbered one that starts past the limit
			int i;
			// Markers are checked in order, and the text is cut before the first one found past
			// the budget. With a budget of 40 and ② at index 45, only the first example is kept. ①
			// sits at index 0 and never passes a positive budget, so the first example stays whole
			// however long it is. Absent markers give -1 and are skipped, so if no marker passes
			// the budget all examples are kept.
			for (i = 0; i < circle.length; i++) {
				if (example.indexOf(circle[i]) > estimate) {
					exampleFormated = example.substring(0,
							example.indexOf(circle[i]));
					break;
				}
			}
		} else {
			// When labels, content and meaning already use the whole budget, no examples are
			// shared.
			exampleFormated = "";
		}

		// Each label sits on its own line before its value; the newlines are not counted in the
		// budget.
		String result = shareHeader + "\n" + shareContent + "\n" + content
				+ "\n" + shareMeaning + "\n" + meaning + "\n" + shareExample
				+ "\n" + exampleFormated;
		ALog.i(TAG + ".shareGrammar", result);
		showShareDialog(result);
	}

	public final void showShareDialog(final String title) {
		// Entries come from a string array, and the tapped position goes straight to share, so the
		// array's order must match the cases there.
		String[] items = this.getResources().getStringArray(
				R.array.entries_sharing_preference);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(getString(R.string.share_via)).setItems(items,
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {
					share(item, title);
					dialog.dismiss();
				}
			});

		// The cancel text sits on the positive button and only dismisses the dialog.
		builder.setPositiveButton(getString(android.R.string.cancel),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		builder.show();
	}

	private void share(int item, String title) {
		// Facebook is the default, so any position other than 1 or 2 also shares through mFBShare.
		ShareFactory.ShareType shareType = ShareFactory.ShareType.Facebook;
		switch (item) {
		case 0:
			shareType = ShareFactory.ShareType.Facebook;
			break;
		case 1:
			shareType = ShareFactory.ShareType.Twitter;
			break;
		case 2:
			shareType = ShareFactory.ShareType.Email;
			break;
		}

		// Facebook goes through mFBShare, whose helper also gets this activity's lifecycle and
		// result callbacks; the other types get a share object from ShareFactory.
		if (shareType == ShareFactory.ShareType.Facebook) {
			mFBShare.shareItem("", title);
		} else {
			ShareFactory.createShare(this, shareType).shareItem("", title);
		}

	}

	/**
	 * Buttons biggerBtn and smallerBtn step the size by +1 or -1, and any other view gives 0,
	 * which just reapplies the current size.
	 */
	public void changeSize(View v){
		int change = 0;
		switch (v.getId()) {
		case R.id.biggerBtn:
			change = 1;
			break;
		case R.id.smallerBtn:
			change = -1;
			break;
		default:
			break;
		}
		Log.i("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF", String.valueOf(fontSize));
		
		// Keeps the size between 6 and 40: at 40, "bigger" would give 41 and is ignored; at 20,
		// "smaller" gives 19.
		if(fontSize+change < 6 || fontSize+change >40){
			return;
		}
		Log.i("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF", String.valueOf(fontSize));
		fontSize = fontSize + change;
		// Stored as an int; the value only changes in whole steps from a whole start, so nothing
		// is lost.
		GlobalPreference.getInstance().setGrammarDetailFontSize((int) fontSize);
		setFontSize(fontSize);
		
	}

	/**
	 * TextView.setTextSize(float) takes the value in scaled pixels (sp).
	 */
	private void setFontSize(float fontSize) {
		grammarContent.setTextSize(fontSize);
		grammarKanji.setTextSize(fontSize);
		grammarLevel.setTextSize(fontSize);
		grammarMeaning.setTextSize(fontSize);
		grammarFormation.setTextSize(fontSize);
		grammarGroup.setTextSize(fontSize);
		grammarExample.setTextSize(fontSize);
		
		
	}
}
