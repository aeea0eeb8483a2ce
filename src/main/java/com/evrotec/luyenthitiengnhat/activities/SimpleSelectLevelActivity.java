/*
 * Level selection screen for N1 to N5: it reads the saved level, checks its radio button, and lets
 * either a radio button or its name label change the level. Both listener types funnel into
 * setLevel, which saves the level to GlobalPreference and sets each box's checked state so only
 * the chosen one stays checked.
 */
package com.evrotec.luyenthitiengnhat.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.prefs.GlobalPreference;

public class SimpleSelectLevelActivity extends ActionBarActivity {
	
	/**
	 * Index i holds the views for level i+1, so index 0 is N1.
	 */
	TextView [] levelName = new TextView[5];
	RadioButton [] levelCheckBox = new RadioButton[5];
	private int userLevel = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().hide();
		setContentView(R.layout.level_select_main);
		makeSelectLevel();
	}
	
	private void makeSelectLevel(){
		
		// The saved level must be 1 to 5, because it picks the box at level - 1: level 3 checks
		// levelCheckBox[2].
		userLevel = GlobalPreference.getInstance().getUserLevel();  
		levelName[0] = (TextView)findViewById(R.id.levelNameN1);
		levelName[1] = (TextView)findViewById(R.id.levelNameN2);
		levelName[2] = (TextView)findViewById(R.id.levelNameN3);
		levelName[3] = (TextView)findViewById(R.id.levelNameN4);
		levelName[4] = (TextView)findViewById(R.id.levelNameN5);

		levelCheckBox[0] = (RadioButton) findViewById(R.id.levelCheckBoxN1);
		levelCheckBox[1] = (RadioButton) findViewById(R.id.levelCheckBoxN2);
		levelCheckBox[2] = (RadioButton) findViewById(R.id.levelCheckBoxN3);
		levelCheckBox[3] = (RadioButton) findViewById(R.id.levelCheckBoxN4);
		levelCheckBox[4] = (RadioButton) findViewById(R.id.levelCheckBoxN5);
		
		// This check happens before the listeners are attached, so the initial selection does not
		// call setLevel or save again.
		levelCheckBox[userLevel - 1].setChecked(true);
		
		// set click Event for checkboxes and textviews
		for(int i = 0; i <5; i++) {
			levelName[i].setOnClickListener(new LevelTextBoxClickListener());
			levelCheckBox[i].setOnCheckedChangeListener(new OnRadioButtonLevelCheckedListener());
		}
	}
	
	/**
	 * Restarts this screen with its own intent; the no-animation flag and the zero transitions
	 * around finish and startActivity suppress visible transitions.
	 */
	public void refreshActivity() {
		Intent i = getIntent();
		i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		finish();
		overridePendingTransition(0, 0);
		startActivity(i);
		overridePendingTransition(0, 0);
	}
	
	class OnRadioButtonLevelCheckedListener implements CompoundButton.OnCheckedChangeListener{

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// Only checked events act, so the unchecks made by setLevel are ignored.
			if(isChecked) {
				int id = buttonView.getId();
				switch (id) {
				case R.id.levelCheckBoxN1:
					setLevel(1);
					break;

				case R.id.levelCheckBoxN2:
					setLevel(2);
					break;

				case R.id.levelCheckBoxN3:
					setLevel(3);
					break;

				case R.id.levelCheckBoxN4:
					setLevel(4);
					break;
					
				case R.id.levelCheckBoxN5:
					setLevel(5);
					break;
					
				default:
					break;
				}
			}
		}
		
	}
	
	/**
	 * Lets a tap on a level name select that level without touching the radio button itself.
	 */
	class LevelTextBoxClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.levelNameN1:
				setLevel(1);
				break;

			case R.id.levelNameN2:
				setLevel(2);
				break;

			case R.id.levelNameN3:
				setLevel(3);
				break;

			case R.id.levelNameN4:
				setLevel(4);
				break;
				
			case R.id.levelNameN5:
				setLevel(5);
				break;
				
			default:
				break;
			}
		}
	}
	
	/**
	 * Keeps exactly one box checked and saves the new level as the user's level.
	 */
	private void setLevel(int level) {
		userLevel = level;
		GlobalPreference.getInstance().setUserLevel(level);
		// For level 2, box index 1 is checked and the rest are cleared. Checking a box that was
		// not yet checked fires the radio listener, which calls setLevel once more with the same
		// level and changes nothing further.
		for (int i = 1; i <= 5; i++)
			if(i == level)
				levelCheckBox[i-1].setChecked(true);
			else
				levelCheckBox[i-1].setChecked(false);
	}
	
}
