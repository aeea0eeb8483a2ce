/*
 * A pager asks getFragment for each tab's page. The first call builds the page through
 * createFragment from the page type and whatever listener is set at that moment; later calls
 * return that same fragment. The home, reading and practice-reading pages get small wrappers that
 * forward their buttons. The home's changeToBasic goes to changeToBasicFromPager, and each reading
 * page's backHome goes to backHome.
 */
package com.evrotec.luyenthitiengnhat.common.view;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.evrotec.luyenthitiengnhat.activities.JlptInforActivity;
import com.evrotec.luyenthitiengnhat.generalknowledge.GeneralKnowledgeFavouriteFragment;
import com.evrotec.luyenthitiengnhat.generalknowledge.GeneralKnowledgeGrammarFragment;
import com.evrotec.luyenthitiengnhat.generalknowledge.GeneralKnowledgeHomeFragment;
import com.evrotec.luyenthitiengnhat.generalknowledge.GeneralKnowledgeReadingFragment;
import com.evrotec.luyenthitiengnhat.generalknowledge.GeneralKnowledgeVocaFragment;
import com.evrotec.luyenthitiengnhat.generalknowledge.GeneralReadingBaseFragment;
import com.evrotec.luyenthitiengnhat.generalpratice.GeneralPracticeListGrammarFragment;
import com.evrotec.luyenthitiengnhat.generalpratice.GeneralPracticeListTestFragment;
import com.evrotec.luyenthitiengnhat.generalpratice.GeneralPracticeListVocaFragment;
import com.evrotec.luyenthitiengnhat.generalpratice.GeneralPraticeReadingFragment;

/**
 * One tab of a CommonFragmentPagerAdapter: its title, colours and the page fragment of its type.
 * The fragment is built once; the home and reading pages pass their buttons on to the
 * OnImageButtonPagerClickListener.
 */
public class PagerItem {

    /**
     * JLPT has no case in createFragment, so it falls to the default and gets a
     * JlptInforActivity.PlaceholderFragment.
     */
    public enum PAGE_TYPE {
        HOME, GRAMMAR, VOCA, READING, JLPT, FAVOURITE, PRATICE_GRAMMAR, PRATICE_VOCA, PRATICE_READING, PRATICE_ALL
    }

    /**
     * Implemented by the tab host; only the wrappers built in createFragment call it.
     */
    public interface OnImageButtonPagerClickListener {
        void changeToBasicFromPager();

        void backHome();
    }

    private final CharSequence title;
    private final int indicatorColor;
    private final int dividerColor;
    private final PAGE_TYPE pageType;
    /**
     * Read only when the fragment is first built, so it must be set before the first getFragment
     * call; a later change does not reach a fragment that already exists.
     */
    private OnImageButtonPagerClickListener onImageButtonPagerClickListener;
    private Fragment fragment;

    public PagerItem(Context context, String title, int indicatorColor, int dividerColor, PAGE_TYPE pageType) {
        this.title = title;
        this.indicatorColor = indicatorColor;
        this.dividerColor = dividerColor;
        this.pageType = pageType;
    }

    public CharSequence getTitle() {
        return title;
    }

    public int getIndicatorColor() {
        return indicatorColor;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public void setOnImageButtonPagerClickListener(OnImageButtonPagerClickListener listener) {
        onImageButtonPagerClickListener = listener;
    }

    /** The page fragment of this tab; the same instance on every call. */
    public Fragment getFragment() {
        if (fragment == null) {
            fragment = createFragment();
        }
        return fragment;
    }

    private Fragment createFragment() {
        // Copied to a final local so the anonymous wrappers can capture it; they keep the listener
        // as it was at build time.
        final OnImageButtonPagerClickListener listener = onImageButtonPagerClickListener;
        switch (pageType) {
            case HOME:
                GeneralKnowledgeHomeFragment home = new GeneralKnowledgeHomeFragment();
                // With no listener set, the home page gets no click listener at all.
                if (listener != null) {
                    home.setOnImageButtonClickListener(new GeneralKnowledgeHomeFragment.OnImageButtonClickListener() {
                        @Override
                        public void changeToBasic() {
                            listener.changeToBasicFromPager();
                        }
                    });
                }
                return home;
            case GRAMMAR:
                return new GeneralKnowledgeGrammarFragment();
            case VOCA:
                return new GeneralKnowledgeVocaFragment();
            case READING:
                GeneralKnowledgeReadingFragment reading = new GeneralKnowledgeReadingFragment();
                // As for the home page, without a listener the back button is left unwired.
                if (listener != null) {
                    reading.setOnReadingBackButtonClick(new GeneralKnowledgeReadingFragment.OnReadingBackButtonClick() {
                        @Override
                        public void backHome() {
                            listener.backHome();
                        }
                    });
                }
                return reading;
            case FAVOURITE:
                return new GeneralKnowledgeFavouriteFragment();
            case PRATICE_GRAMMAR:
                return new GeneralPracticeListGrammarFragment();
            case PRATICE_VOCA:
                return new GeneralPracticeListVocaFragment();
            case PRATICE_READING:
                GeneralPraticeReadingFragment practiceReading = new GeneralPraticeReadingFragment();
                if (listener != null) {
                    // This page takes the OnReadingBackButtonClick type of
                    // GeneralReadingBaseFragment, not the one nested in
                    // GeneralKnowledgeReadingFragment.
                    practiceReading.setOnReadingBackButtonClick(new GeneralReadingBaseFragment.OnReadingBackButtonClick() {
                        @Override
                        public void backHome() {
                            listener.backHome();
                        }
                    });
                }
                return practiceReading;
            case PRATICE_ALL:
                return new GeneralPracticeListTestFragment();
            // Of the enum's values, only JLPT reaches this branch.
            default:
                return new JlptInforActivity.PlaceholderFragment();
        }
    }
}
