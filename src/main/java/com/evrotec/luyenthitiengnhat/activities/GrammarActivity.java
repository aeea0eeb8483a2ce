package com.evrotec.luyenthitiengnhat.activities;

import android.app.Activity;
import android.os.Bundle;

import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.utils.GrammarOnButtonClickUltis;

/**
 * Base of the grammar browser: its layout hosts the level, category and list fragments, which
 * onClickUltis swaps according to the State.
 */
public class GrammarActivity extends BaseActivity {

	public enum State {
		LEVEL, CATEGORY, LIST, BACK
	}

	/** The grammar screen shown last; GrammarSearchActivity reads preferences through it. */
	public static Activity activity;

	protected GrammarOnButtonClickUltis onClickUltis;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grammar_main);
		activity = this;
		onClickUltis = new GrammarOnButtonClickUltis(this);
	}
}
