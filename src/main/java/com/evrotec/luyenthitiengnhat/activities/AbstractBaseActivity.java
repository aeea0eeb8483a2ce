package com.evrotec.luyenthitiengnhat.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.evrotec.luyenthitiengnhat.sharing.facebook.FacebookShare;

/**
 * AppCompat base of the screens that share through Facebook. onCreate builds mFBShare and starts
 * its UI helper, then calls setCustomContentView, which subclasses override to build their screen;
 * subclasses forward the other lifecycle calls to the helper themselves.
 */
public class AbstractBaseActivity extends ActionBarActivity {

	protected FacebookShare mFBShare;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFBShare = new FacebookShare(this);
		mFBShare.getUiHelper().onCreate(savedInstanceState);
		setCustomContentView();
	}

	public void setCustomContentView() {
	}
}
