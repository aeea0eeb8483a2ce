package com.evrotec.luyenthitiengnhat.core;

import android.support.v4.app.Fragment;

import com.evrotec.luyenthitiengnhat.activities.SingleFragmentActivity;
import com.evrotec.luyenthitiengnhat.kanji.KanjiListFragment;

/**
 * Kanji screen: the user's level's kanji in a grid (KanjiListFragment).
 */
public class GeneralKanjiActivity extends SingleFragmentActivity {

	@Override
	protected Fragment createFragment() {
		return new KanjiListFragment();
	}
}
