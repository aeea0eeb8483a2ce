/*
 * Collects a subject and a message and sends them to the server on a background task, started from
 * either the send button or the action-bar menu item. Both paths go through sendFeedback, which
 * needs at least one non-empty field and a network connection. It then thanks the user, starts the
 * upload and closes the screen at once, without waiting for the upload or reporting its outcome.
 */
package com.evrotec.luyenthitiengnhat.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.utils.NetworkUtils;
import com.evrotec.luyenthitiengnhat.utils.serverlog.ServerLogUtil;

public class SendFeedbackActivity extends ActionBarActivity {
	Button buttonSend;
	EditText textMessage;
	EditText textSubject;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_email_main);

		// The views are looked up once here, and sendFeedback reads them later, so neither trigger
		// can work before onCreate has run.
		buttonSend = (Button) findViewById(R.id.buttonSend);
		textSubject = (EditText) findViewById(R.id.editTextSubject);
		textMessage = (EditText) findViewById(R.id.editTextMessage);

		buttonSend.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sendFeedback();
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.send_mail_main, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		int itemId = item.getItemId();
		// The menu item and the send button lead to the same sendFeedback call.
		if (itemId == R.id.genActionBarMenuEmail) {
			sendFeedback();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	private void sendFeedback() {
		String subject = textSubject.getText().toString();
		String message = textMessage.getText().toString();

		// One filled field is enough: an empty subject with the message "hi" still passes.
		if ((subject != null && !subject.equals(""))
				|| (message != null && !message.equals(""))) {
			if(NetworkUtils.checkNetworkAvailable(this)){ //work only when there is internet connection
				Toast.makeText(this, "Thank you for you comments",
						Toast.LENGTH_SHORT).show();
				// Subject and message become params[0] and params[1] in that order; finish()
				// follows execute immediately, so the task outlives the screen.
				new SendFeedBack().execute(subject, message);
				finish();
			} else {
				Toast.makeText(this, "Please check your internet connection !",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, "Please write down some thing !",
					Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Runs ServerLogUtil.sendUserFeedBack off the main thread and expects exactly two string
	 * parameters.
	 */
	class SendFeedBack extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			ServerLogUtil.sendUserFeedBack(params[0], params[1]);
			return null;
		}
		
	}
}
