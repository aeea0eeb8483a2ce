/*
 * Hosts the newspaper topic screen as a one-page pager under a single action bar tab. onCreate
 * wires up the pager, its adapter, and a page listener that moves the selected tab to match
 * swipes. The adapter builds the topic fragment and registers this activity as that fragment's
 * callback. A chosen topic opens ReadingNewspaperListActivity with its link, title and index, and
 * the fragment's back callback closes this screen.
 */
package com.evrotec.luyenthitiengnhat.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;

import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.fragment.TabNewspaperAsahiFragment;
import com.evrotec.luyenthitiengnhat.fragment.TabNewspaperNHKFragment;
import com.evrotec.luyenthitiengnhat.utils.AdUtils;

@SuppressLint("NewApi")
public class ReadingNewspaperActivity extends BaseActivity implements ActionBar.TabListener, TabNewspaperNHKFragment.OnTabNewsPaperNHK {
	private ViewPager viewPager;
	private ActionBar mActionBar;
	int currentIndex = 0;

	/**
	 * Source kinds are passed between screens by ordinal: NHK is 0 and ASAHI is 1, which
	 * getComType in the list screen maps back. Reordering the constants changes those numbers.
	 */
	public static enum ComType {
		NHK, ASAHI;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_pager_main);
		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setOnPageChangeListener(onPageChangeListener);
		viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
		mActionBar = getSupportActionBar();
		// Removes the home button, icon and title so that only the tab row shows on the green bar.
		mActionBar.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.actionbar_background_green));
		mActionBar.setHomeButtonEnabled(false);
		mActionBar.setDisplayHomeAsUpEnabled(false);
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setIcon(android.R.color.transparent);
		mActionBar.setDisplayShowTitleEnabled(false);
		// Only one tab is added, matching the adapter's single page; setSelectedNavigationItem can
		// therefore only get position 0 from a swipe.
		mActionBar.addTab(mActionBar.newTab().setText(this.getString(R.string.reading_newspaper_nhk)).setTabListener(this));
		mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		AdUtils.setAd(this,R.id.reading_newspaper_tabs_mod);
	}

	private ViewPager.SimpleOnPageChangeListener onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			super.onPageSelected(position);
			mActionBar.setSelectedNavigationItem(position);
		}
	};

	/**
	 * The tab callbacks do nothing, so tapping a tab never moves the pager; syncing runs only from
	 * page to tab, through onPageChangeListener.
	 */
	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction transaction) {

	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction transaction) {

	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction transaction) {

	}

	/**
	 * A topic opens its headlines; the topic index is the scraping category of its articles.
	 */
	@Override
	public void selectNHKTopic(String link, String topic, int topicId) {
		Intent intent = new Intent(this, ReadingNewspaperListActivity.class);
		intent.putExtra(ReadingNewspaperListActivity.READING_NEW_PAPERLIST, link);
		intent.putExtra(ReadingNewspaperListActivity.READING_NEW_PAPERLIST_TITLE, topic);
		intent.putExtra(ReadingNewspaperListActivity.READING_NEW_PAPERLIST_TYPE, topicId);
		startActivity(intent);
	}

	@Override
	public void backFromNHKTopic() {
		finish();
	}

	/**
	 * getCount returns PAGES, so the pager asks getItem for positions below 1. Position 1 would
	 * build the other fragment, and any other position throws.
	 */
	public class ViewPagerAdapter extends FragmentStatePagerAdapter {
		private final int PAGES = 1;

		public ViewPagerAdapter(FragmentManager supportFragmentManager) {
			super(supportFragmentManager);
		}

		@Override
		public Fragment getItem(int position) {

			switch (position) {
			case 0:
				// The callback is set on each newly built topic fragment so that its topic and
				// back events reach this activity.
				TabNewspaperNHKFragment nhk = new TabNewspaperNHKFragment();
				nhk.setOnTabNewsPaperNHK(ReadingNewspaperActivity.this);
				return nhk;
			case 1:
				return new TabNewspaperAsahiFragment();
			default:
				throw new IllegalArgumentException("The item position should be less or equal to:1");
			}
		}

		@Override
		public int getCount() {
			return PAGES;
		}

	}

}
