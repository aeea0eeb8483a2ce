/*
 * Shows the level selection layout and handles its level buttons.
 */
package com.evrotec.luyenthitiengnhat.activities;

import android.os.Bundle;
import android.view.View;

import com.evrotec.luyenthitiengnhat.R;

public class GrammarPracticeLevelSelectActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grammar_level_items);
	}
	
	public void onLevelBtnClick(View v){
		
		Bundle extras = new Bundle();
		
		// Each of the five level buttons puts the int 1 under the same key into a Bundle local to
		// this method; any other view id leaves it empty.
		switch(v.getId()){
		case R.id.n1Btn:
			extras.putInt("", 1);
			break;
		case R.id.n2Btn:
			extras.putInt("", 1);
			break;
		case R.id.n3Btn:
			extras.putInt("", 1);
			break;
		case R.id.n4Btn:
			extras.putInt("", 1);
			break;
		case R.id.n5Btn:
			extras.putInt("", 1);
			break;
		}
		
	}
}
