/*
 * Walks the user from choosing a level, to a category, to the grammar list, all driven through
 * onClickUltis. Each click handler first writes the grammar state and the chosen value into
 * GlobalPreference, then calls changeState, so the next state finds the choice already stored. A
 * fresh start opens at State.LEVEL; a restored one only logs.
 */
package com.evrotec.luyenthitiengnhat.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;

import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.config.ALog;
import com.evrotec.luyenthitiengnhat.prefs.GlobalPreference;

public class GrammarSelectActivity extends GrammarActivity {
	protected Bundle mSavedInstanceState;
	private Activity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mSavedInstanceState = savedInstanceState;

		ActionBar ab = getSupportActionBar();
		ab.setBackgroundDrawable(getApplicationContext().getResources()
				.getDrawable(R.drawable.actionbar_background_green));
		if (savedInstanceState == null) {// Neu khong co savedInstance thi tra ve ham mac dinh
			onClickUltis.changeState(State.LEVEL);

		} else {
			ALog.i("20", "20");
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	/* Chon cap do grammar */
	public void onLevelBtnClick(View view) {
		GlobalPreference pref = GlobalPreference.getInstance(this);
		pref.setGrammarState("category");
		// Buttons n1 to n5 map to levels 1 to 5; any other id keeps the stored level, though the
		// state is still set to "category" and changeState still runs.
		switch (view.getId()) {
		case R.id.n1Btn:
			pref.setGrammarCurrentLevel(1);
			break;
		case R.id.n2Btn:
			pref.setGrammarCurrentLevel(2);
			break;
		case R.id.n3Btn:
			pref.setGrammarCurrentLevel(3);
			break;
		case R.id.n4Btn:
			pref.setGrammarCurrentLevel(4);
			break;
		case R.id.n5Btn:
			pref.setGrammarCurrentLevel(5);
			break;
		}
		onClickUltis.changeState(State.CATEGORY);
	}

	public void onCategoryBtnClick(View view) {

		GlobalPreference pref = GlobalPreference.getInstance(this);
		pref.setGrammarState("list");
		// All maps to 3, group to 1 and lesson to 2; any other id keeps the stored category.
		switch (view.getId()) {
		case R.id.category_allBtn:
			pref.setGrammarCurrentCategory(3);
			break;
		case R.id.category_groupBtn:
			pref.setGrammarCurrentCategory(1);
			break;
		case R.id.category_lessonBtn:
			pref.setGrammarCurrentCategory(2);
			break;
		}
		onClickUltis.changeState(State.LIST);
	}

	public void onQuickSearchBtnClick(View view) {
		onClickUltis.changeState(State.BACK);
	}
}
