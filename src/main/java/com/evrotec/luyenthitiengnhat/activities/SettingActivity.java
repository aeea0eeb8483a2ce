package com.evrotec.luyenthitiengnhat.activities;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.evrotec.luyenthitiengnhat.R;

/**
 * The user's settings: name, level (chosen in SimpleSelectLevelActivity), test date and colour,
 * kept in the default preferences under the keys GlobalPreference reads.
 */
public class SettingActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
	}
}
