/*
 * Hosts a five-page ViewPager under a sliding tab strip, holding home, grammar, vocabulary,
 * reading and JLPT pages in that order. onCreate builds the PagerItem list and onViewCreated hands
 * it to CommonFragmentPagerAdapter, so each item's list position becomes its pager index.
 * setTitle, backHome and changeToBasicFromPager all rely on those fixed indexes. Only the home and
 * reading items get this fragment as their image-button listener.
 */
package com.evrotec.luyenthitiengnhat.generalknowledge;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.common.view.CommonFragmentPagerAdapter;
import com.evrotec.luyenthitiengnhat.common.view.PagerItem;
import com.evrotec.luyenthitiengnhat.common.view.SlidingTabLayout;
import com.evrotec.luyenthitiengnhat.fragment.AbstracBaseFragment;
import com.evrotec.luyenthitiengnhat.prefs.GlobalPreference;

import java.util.ArrayList;
import java.util.List;

public class GeneralKnowledgeFragment extends AbstracBaseFragment implements SlidingTabLayout.TabLayoutListener,PagerItem.OnImageButtonPagerClickListener {

	private SlidingTabLayout mSlidingTabLayout;

	private ViewPager mViewPager;

	/**
	 * Filled in onCreate, which must run before onViewCreated gives the list to the adapter and
	 * the colorizer.
	 */
	private List<PagerItem> mTabs = new ArrayList<PagerItem>();

	public GeneralKnowledgeFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		PagerItem homeItem = new PagerItem(getActivity(), getString(R.string.home), Color.RED, Color.GRAY, PagerItem.PAGE_TYPE.HOME);
		homeItem.setOnImageButtonPagerClickListener(this);
		mTabs.add(homeItem);
		
		// Insertion order fixes the pager indexes: home 0, grammar 1, vocabulary 2, reading 3,
		// JLPT 4.
		mTabs.add(new PagerItem(getActivity(), getString(R.string.grammar_jp), Color.RED, Color.GRAY,PagerItem.PAGE_TYPE.GRAMMAR));
		mTabs.add(new PagerItem(getActivity(), getString(R.string.voca_jp), Color.RED, Color.GRAY,PagerItem.PAGE_TYPE.VOCA));
		PagerItem readingItem = new PagerItem(getActivity(), "読解", Color.RED, Color.GRAY,PagerItem.PAGE_TYPE.READING);
		readingItem.setOnImageButtonPagerClickListener(this);
		mTabs.add(readingItem);
		
		mTabs.add(new PagerItem(getActivity(), "JLPT", Color.RED, Color.GRAY,PagerItem.PAGE_TYPE.JLPT));
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		mViewPager = (ViewPager) view.findViewById(R.id.general_knowledge_viewpager);
		// The pages are nested fragments, so they use the child fragment manager.
		mViewPager.setAdapter(new CommonFragmentPagerAdapter(getChildFragmentManager(), mTabs));

		mSlidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.general_knowledge_sliding_tabs);
		mSlidingTabLayout.setTabLayoutListener(this);
		mSlidingTabLayout.setViewPager(mViewPager);

		mSlidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
			@Override
			public int getIndicatorColor(int position) {
				// Every tab's indicator uses the user's colour preference, read each time the
				// colorizer is asked, while dividers come from each PagerItem.
				return GlobalPreference.getInstance().getUserColor();
			}

			@Override
			public int getDividerColor(int position) {
				return mTabs.get(position).getDividerColor();
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.general_knowledge_fragment_main, container, false);
		return view;
	}

	@Override
	public void setTitle(CharSequence title) {
		// Index 4 is the JLPT page and gets no level suffix; any other page adds the level, so
		// with level 3 a title of 文法 becomes "文法 - N3".
		if (mViewPager.getCurrentItem() == 4) {
			((ActionBarActivity)getActivity()).getSupportActionBar().setTitle(title);
		} else {
			((ActionBarActivity)getActivity()).getSupportActionBar().setTitle(title + " - N" + String.valueOf(GlobalPreference.getInstance().getUserLevel()));
		}
	}

	@Override
	public void changeToBasicFromPager(){
		// Index 1 is the grammar page.
		mViewPager.setCurrentItem(1);
	}
	
	@Override
	public void backHome() {
		mViewPager.setCurrentItem(0);
	}
	
	@Override
	public void setIndex(int index){
		
	}

}
