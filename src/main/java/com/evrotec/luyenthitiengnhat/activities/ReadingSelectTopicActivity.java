/*
 * Topic chooser for the reading section: it sets up the sliding menu, applies the Times font to
 * three topic buttons and adds a banner ad. onReadingSelectTopicBtnClick routes the clicked button
 * to the level list, the newspaper screen, or the web view screen for the easy news page.
 */
package com.evrotec.luyenthitiengnhat.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.slidingmenu.lib.SlidingMenu;
import com.evrotec.luyenthitiengnhat.utils.AdUtils;

public class ReadingSelectTopicActivity extends BaseActivity {

	SlidingMenu menu;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reading_select_topic);
		ActionBar ab = getSupportActionBar();
		ab.setHomeButtonEnabled(true);
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.actionbar_background_green));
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

		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/times.ttf");
		Button newspaper = (Button) findViewById(R.id.readingSelectTopicNewspaper);
		newspaper.setTypeface(tf);
		Button yomikari = (Button) findViewById(R.id.readingSelectTopicListReading);
		yomikari.setTypeface(tf);
		Button nhkEasy = (Button) findViewById(R.id.readingSelectTopicNewspaperEasy);
		nhkEasy.setTypeface(tf);
		AdUtils.setAd(this, R.id.reading_select_topic_mod);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the menu.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.common_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Same routing as the other reading screens: the update item opens UpdateDatabaseActivity, and
	 * any other item toggles the sliding menu before the default handling.
	 */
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
	 * Each listed button replaces the empty default intent with one aimed at its screen.
	 */
	public void onReadingSelectTopicBtnClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.readingSelectTopicListReading:
			intent = new Intent(this, ReadingSelectLevelActivity.class);
			break;
		case R.id.readingSelectTopicNewspaper:
			intent = new Intent(this, ReadingNewspaperActivity.class);
			break;
		case R.id.readingSelectTopicNewspaperEasy:
			intent = new Intent(this, ReadingNewspaperWebViewActivity.class);
			Bundle bundle = new Bundle();
			// Only the link and the easy flag are sent; the missing type and category extras read
			// as 0, and they matter only on the scraping path that the true flag skips.
			bundle.putString(ReadingNewspaperWebViewActivity.KEY_READING_NEWSPAPER_WEBVIEW,
					getResources().getString(R.string.reading_newspaper_nhk_easy_link));
			bundle.putBoolean(ReadingNewspaperWebViewActivity.KEY_READING_NEWSPAPER_WEBVIEW_COM_EASY, true);
			intent.putExtras(bundle);
			break;
		}
		startActivity(intent);
	}
}
