package com.evrotec.luyenthitiengnhat.basic.character;

import android.support.v4.app.Fragment;

import com.evrotec.luyenthitiengnhat.activities.SingleFragmentActivity;

/**
 * Kana chart screen: hiragana and katakana with their stroke animations (CharacterListFragment).
 */
public class CharaterListActivity extends SingleFragmentActivity {

	@Override
	protected Fragment createFragment() {
		return new CharacterListFragment();
	}
}
