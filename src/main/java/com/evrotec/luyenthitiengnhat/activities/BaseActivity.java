package com.evrotec.luyenthitiengnhat.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.app.ActionBarActivity;

/**
 * AppCompat base of the screens of the older flow.
 */
public class BaseActivity extends ActionBarActivity {

	/**
	 * Shows the message with an OK button that closes this screen.
	 */
	public void showMessageDialog(String message) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setMessage(message);
		alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		alertDialogBuilder.create().show();
	}
}
