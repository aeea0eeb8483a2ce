/*
 * Entry screen for grammar with two choices: the grammar list opens GrammarSelectActivity, and the
 * practice button opens SimplePraticeActivity for the user's stored level. A left sliding menu is
 * attached over the content, and the action bar's items either open the database update screen or
 * toggle that menu. The banner and the two buttons' fonts are set up once in onCreate.
 */
package com.evrotec.luyenthitiengnhat.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.prefs.GlobalPreference;
import com.evrotec.luyenthitiengnhat.slidingmenu.lib.SlidingMenu;
import com.evrotec.luyenthitiengnhat.utils.AdUtils;
import com.evrotec.luyenthitiengnhat.utils.StyleUtils;

public class GrammarTopActivity extends BaseActivity {
	SlidingMenu menu;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gr_select_topic);
		ActionBar ab = getSupportActionBar();
		// With the home button enabled, tapping it reaches the default branch of
		// onOptionsItemSelected and toggles the sliding menu.
		ab.setHomeButtonEnabled(true);
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setBackgroundDrawable(getApplicationContext().getResources()
				.getDrawable(R.drawable.actionbar_background_green));
		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.LEFT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.35f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(R.layout.slide_menu);
		menu.setSlidingEnabled(true);
		AdUtils.setAd(this, R.id.reading_select_topic_mod);
		StyleUtils.setTextFont(this, R.id.grSelectListGr);
		StyleUtils.setTextFont(this, R.id.grSelectPratice);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.common_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The update item opens the database update screen and is consumed; every other item
		// toggles the sliding menu and is passed on to the superclass.
		switch (item.getItemId()) {
		case R.id.menu_item_new:
			Intent intent = new Intent(this, UpdateDatabaseActivity.class);
			startActivity(intent);
			break;
		default:
			menu.toggle();
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
	public void onGrSelectTopicBtnClick(View v){
		Intent intent;
		
		switch (v.getId()) {
		case R.id.grSelectListGr:
			intent = new Intent(this, GrammarSelectActivity.class);
			startActivity(intent);
			break;
		case R.id.grSelectPratice:
			// The grammar quiz (type 0) of set 1 at the user's level.
			intent = new Intent(this, SimplePraticeActivity.class);
			// The level goes out as a string, so a user level of 3 becomes "3".
			intent.putExtra(SimplePraticeActivity.SIMPLE_TEST_LEVEL, String.valueOf(GlobalPreference.getInstance(this).getUserLevel()));
			intent.putExtra(SimplePraticeActivity.SIMPLE_TEST_ID, "1");
			startActivity(intent);
			break;

		default:
			break;
		}
	}
}
