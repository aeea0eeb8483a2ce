/*
 * Level chooser for the reading section: it sets up the sliding menu, gives the five level buttons
 * the Times font from assets, and wires a search button to GrammarSearchActivity. onLevelBtnClick
 * turns the clicked button into a level string and hands it to ReadingSelectReadingActivity, which
 * uses it to load the readings for that level.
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

public class ReadingSelectLevelActivity extends BaseActivity {
	private Button n1Btn;
	private Button n2Btn;
	private Button n3Btn;
	private Button n4Btn;
	private Button n5Btn;
	private Button editBtn;
	private SlidingMenu menu;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grammar_level_items);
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
	    n1Btn = (Button) findViewById(R.id.n1Btn);
	    n2Btn = (Button) findViewById(R.id.n2Btn);
	    n3Btn = (Button) findViewById(R.id.n3Btn);
	    n4Btn = (Button) findViewById(R.id.n4Btn);
	    n5Btn = (Button) findViewById(R.id.n5Btn);
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/times.ttf");
		n1Btn.setTypeface(tf);
		n2Btn.setTypeface(tf);
		n3Btn.setTypeface(tf);
		n4Btn.setTypeface(tf);
		n5Btn.setTypeface(tf);
		// The view under this id is used as a Button and opens the grammar search screen from the
		// level screen.
		editBtn = (Button) findViewById(R.id.grammarSearchEditText);
		editBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(v.getContext(), GrammarSearchActivity.class);
				startActivity(i);
			}
		});
	}

	/**
	 * Maps n1Btn through n5Btn to "1" through "5"; for example n3Btn sends "3". Any other view
	 * leaves levelString null, and the null is still put in the bundle and the activity started.
	 */
	public void onLevelBtnClick(View view) {
		String levelString = null;
		switch (view.getId()) {
		case R.id.n1Btn:
			levelString = "1";
			break;
		case R.id.n2Btn:
			levelString = "2";
			break;
		case R.id.n3Btn:
			levelString = "3";
			break;
		case R.id.n4Btn:
			levelString = "4";
			break;
		case R.id.n5Btn:
			levelString= "5";
			break;
		}
		Bundle bundle = new Bundle();
		bundle.putString(ReadingSelectReadingActivity.READING_SELECT_READING, levelString);
		Intent intent = new Intent(this, ReadingSelectReadingActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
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
	 * Same routing as the other reading screens: the update item opens UpdateDatabaseActivity and
	 * is consumed, while any other item, home included, toggles the sliding menu.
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
}
