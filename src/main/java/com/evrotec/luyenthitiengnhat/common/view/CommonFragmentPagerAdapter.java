package com.evrotec.luyenthitiengnhat.common.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over PagerItems: page i is the fragment of item i, titled with its title.
 */
public class CommonFragmentPagerAdapter extends FragmentPagerAdapter {
    private final List<PagerItem> items;

    public CommonFragmentPagerAdapter(FragmentManager fm, List<PagerItem> items) {
        super(fm);
        this.items = items;
    }

    @Override
    public Fragment getItem(int position) {
        return items.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getTitle();
    }

    /** notifyDataSetChanged re-attaches every page, so each builds its view again with the current settings. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
