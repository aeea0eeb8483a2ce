/*
 * Hosts a five-tab pager (home, grammar, vocabulary, reading and JLPT) whose tabs are built in
 * onCreate and bound to the ViewPager and SlidingTabLayout in onViewCreated. The tab list must be
 * filled before the view exists, because both the pager adapter and the tab colorizer read it by
 * position. As the tab listener this fragment updates the action bar title, and as the pager-item
 * button listener it jumps between tabs by index. Those index values therefore depend on the order
 * in which tabs are added.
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

public class GeneralPraticeTestFragment extends AbstracBaseFragment
        implements SlidingTabLayout.TabLayoutListener, PagerItem.OnImageButtonPagerClickListener {

    private ViewPager mViewPager;
    private List<PagerItem> mTabs = new ArrayList<PagerItem>();
    private SlidingTabLayout mSlidingTabLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the home and reading pages get this fragment as their image-button listener.
        PagerItem homePage = new PagerItem(getActivity(),
                getString(R.string.home), Color.RED, Color.GRAY, PagerItem.PAGE_TYPE.HOME);
        homePage.setOnImageButtonPagerClickListener(this);
        mTabs.add(homePage);
        mTabs.add(new PagerItem(getActivity(),
                getString(R.string.grammar_jp), Color.RED, Color.GRAY, PagerItem.PAGE_TYPE.GRAMMAR));
        mTabs.add(new PagerItem(getActivity(),
                getString(R.string.voca_jp), Color.RED, Color.GRAY, PagerItem.PAGE_TYPE.VOCA));
        PagerItem reading = new PagerItem(getActivity(),
                "読解", Color.RED, Color.GRAY, PagerItem.PAGE_TYPE.READING);
        reading.setOnImageButtonPagerClickListener(this);
        mTabs.add(reading);
        mTabs.add(new PagerItem(getActivity(),
                "JLPT", Color.RED, Color.GRAY, PagerItem.PAGE_TYPE.JLPT));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mViewPager = (ViewPager) view.findViewById(R.id.general_knowledge_viewpager);
        mViewPager.setAdapter(new CommonFragmentPagerAdapter(getChildFragmentManager(), mTabs));

        mSlidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.general_knowledge_sliding_tabs);
        mSlidingTabLayout.setTabLayoutListener(this);
        mSlidingTabLayout.setViewPager(mViewPager);

        // Indicator and divider colors come from the PagerItem at the same position, so every tab
        // uses the red and gray set in onCreate.
        mSlidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return mTabs.get(position).getIndicatorColor();
            }

            @Override
            public int getDividerColor(int position) {
                return mTabs.get(position).getDividerColor();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.general_knowledge_fragment_main, container, false);
    }

    @Override
    public void setIndex(int index) {

    }

    @Override
    public void setTitle(CharSequence title) {
        // Index 4 is the JLPT tab, the fifth one added, so its title has no level. The other tabs
        // append the level; for example, level 3 gives the title followed by " - N3".
        if (mViewPager.getCurrentItem() == 4) {
            ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(title);
        } else {
            ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(title + " - N"
                    + String.valueOf(GlobalPreference.getInstance().getUserLevel()));
        }

    }

    @Override
    public void changeToBasicFromPager() {
        // Index 1 is the grammar tab, given the order the tabs are built in onCreate.
        mViewPager.setCurrentItem(1);
    }

    @Override
    public void backHome() {
        // Index 0 is the home tab, the first one added.
        mViewPager.setCurrentItem(0);
    }
}
