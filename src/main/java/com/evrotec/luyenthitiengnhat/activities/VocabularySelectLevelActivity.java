/*
 * Offers five level buttons, N1 to N5, and a search button. Tapping a level opens
 * VocabularySelectLessonActivity with the chosen level. onCreate sets up the green action bar and
 * a left sliding menu, gives the level buttons a font loaded from assets, and wires the search
 * button to GrammarSearchActivity. The options menu opens UpdateDatabaseActivity for menu_item_new
 * and otherwise toggles the sliding menu.
 */
package com.evrotec.luyenthitiengnhat.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.slidingmenu.lib.SlidingMenu;

public class VocabularySelectLevelActivity extends BaseActivity {

	Button editBtn;

	SlidingMenu menu;

	private Button n1Btn;
	
	private Button n2Btn;
	
	private Button n3Btn;
	
	private Button n4Btn;
	
	private Button n5Btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grammar_level_items);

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

		n1Btn = (Button) findViewById(R.id.n1Btn);
		n2Btn = (Button) findViewById(R.id.n2Btn);
		n3Btn = (Button) findViewById(R.id.n3Btn);
		n4Btn = (Button) findViewById(R.id.n4Btn);
		n5Btn = (Button) findViewById(R.id.n5Btn);

		// The font is loaded once from assets/fonts/times.ttf and shared by all five level
		// buttons.
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/times.ttf");
		n1Btn.setTypeface(font);
		n2Btn.setTypeface(font);
		n3Btn.setTypeface(font);
		n4Btn.setTypeface(font);
		n5Btn.setTypeface(font);

		// The view with id grammarSearchEditText is used as a button that opens the search screen.
		editBtn = (Button) findViewById(R.id.grammarSearchEditText);
		editBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(v.getContext(),
						GrammarSearchActivity.class);
				startActivity(intent);
			}
		});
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
			Intent updateDatabaseIntent = new Intent(VocabularySelectLevelActivity.this,
					UpdateDatabaseActivity.class);
			startActivity(updateDatabaseIntent);
			return true;
		}

		// Any item other than menu_item_new, including the Up button, toggles the sliding menu
		// before being passed to super.
		menu.toggle();
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Maps the tapped view's id to a level string, n5Btn to "5" through n1Btn to "1". A view with
	 * any other id leaves level null, and the lesson screen is still started with null under
	 * KEY_LEVEL.
	 */
	public void onLevelBtnClick(View v) {
		String level = null;
		switch (v.getId()) {
		case R.id.n5Btn:
			level = "5";
			break;
		case R.id.n4Btn:
			level = "4";
			break;
		case R.id.n3Btn:
			level = "3";
			break;
		case R.id.n2Btn:
			level = "2";
			break;
		case R.id.n1Btn:
			level = "1";
			break;
		default:
			break;
		}
		
		// The level travels only as a String extra under VocabularySelectLessonActivity.KEY_LEVEL.
		Bundle bundle = new Bundle();
		bundle.putString(VocabularySelectLessonActivity.KEY_LEVEL, level);
		
		Intent intent = new Intent(VocabularySelectLevelActivity.this,
				VocabularySelectLessonActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

}
