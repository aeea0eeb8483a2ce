/*
 * Hosts the practice section as four swipeable tabs: grammar, vocabulary, reading and test.
 * onCreate builds the PagerItem list; onViewCreated attaches it to a ViewPager through
 * CommonFragmentPagerAdapter and links a SlidingTabLayout that calls back into this fragment.
 * Those callbacks jump to fixed pages and set the action bar title with the user's level.
 */
package com.evrotec.luyenthitiengnhat.generalpratice;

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

public class GeneralPracticeFragment extends AbstracBaseFragment implements
		SlidingTabLayout.TabLayoutListener, PagerItem.OnImageButtonPagerClickListener {

	private ViewPager mViewPager;
	private SlidingTabLayout mSlidingTabLayout;
	/**
	 * List order fixes the page positions: 0 grammar, 1 vocabulary, 2 reading, 3 test.
	 */
	private List<PagerItem> mTabs = new ArrayList<PagerItem>();

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		PagerItem grammarPagerItem = new PagerItem(getActivity(),
				getString(R.string.grammar_jp), Color.RED, Color.GRAY,
				PagerItem.PAGE_TYPE.PRATICE_GRAMMAR);
		// Only the grammar item reports image-button clicks back to this fragment.
		grammarPagerItem.setOnImageButtonPagerClickListener(this);
		mTabs.add(grammarPagerItem);
		mTabs.add(new PagerItem(getActivity(), getString(R.string.voca_jp),
				Color.RED, Color.GRAY, PagerItem.PAGE_TYPE.PRATICE_VOCA));
		mTabs.add(new PagerItem(getActivity(), "読解", Color.RED, Color.GRAY,
				PagerItem.PAGE_TYPE.PRATICE_READING));
		mTabs.add(new PagerItem(getActivity(), "Test", Color.RED, Color.GRAY,
				PagerItem.PAGE_TYPE.PRATICE_ALL));

	}

	@Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState){
		
		View rootView = inflater.inflate(R.layout.general_knowledge_fragment_main, container, false);
		return rootView;
	 }
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Get the ViewPager and set it's PagerAdapter so that it can display
		// items
		mViewPager = (ViewPager) view.findViewById(R.id.general_knowledge_viewpager);

		// Uses the child fragment manager because the tab pages are nested inside this fragment.
		mViewPager.setAdapter(new CommonFragmentPagerAdapter(
				getChildFragmentManager(), mTabs));

		mSlidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.general_knowledge_sliding_tabs);
		mSlidingTabLayout.setTabLayoutListener(this);
		mSlidingTabLayout.setViewPager(mViewPager);
		// The indicator color is read from GlobalPreference on every call, so it follows the
		// user's color; each divider comes from its tab's own PagerItem.
		mSlidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {

			@Override
			public int getIndicatorColor(int position) {
				return GlobalPreference.getInstance().getUserColor();

			}

			@Override
			public int getDividerColor(int position) {
				return mTabs.get(position).getDividerColor();
			}
		});

	}

	@Override
	public void changeToBasicFromPager() {
		// Position 1 is the vocabulary tab, given the order of mTabs.
		mViewPager.setCurrentItem(1);
		
	}

	@Override
	public void setTitle(CharSequence title) {
		// The title gets the user's level appended; at level 3, "Grammar" becomes "Grammar - N3".
		int level = GlobalPreference.getInstance().getUserLevel();
		((ActionBarActivity)getActivity()).getSupportActionBar().setTitle(title + " - N" +String.valueOf(level));
	}

	@Override
	public void backHome() {
		// Returns to position 0, the grammar tab.
		mViewPager.setCurrentItem(0);

	}


	/**
	 * Tab index changes need no action here.
	 */
	@Override
	public void setIndex(int position) {
		
	}

	
}
