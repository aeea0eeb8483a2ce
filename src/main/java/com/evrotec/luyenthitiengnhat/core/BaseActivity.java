package com.evrotec.luyenthitiengnhat.core;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the screens that use the framework action bar: onCreate calls setCustomContentView,
 * which subclasses override to build their screen.
 */
public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCustomContentView();
	}

	public void setCustomContentView() {
	}
}
