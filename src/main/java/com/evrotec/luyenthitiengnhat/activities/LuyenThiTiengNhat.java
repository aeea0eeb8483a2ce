/*
 * Startup screen that makes sure the bundled database and data files are in place before opening
 * GeneralKnowledgeActivity. Readiness is read from GlobalPreference: a stored DB version equal to
 * LhpDatabaseHelper's, the extract and data-extract success flags, and the first-launch flag. When
 * something is missing it shows a non-cancelable progress dialog and starts CopyDBTask, the
 * data-copy task, or both; each stores its result and on success calls onTasksFinished, which
 * opens the home screen once the DB version and data flag are both set. A failed task shows an
 * error dialog whose OK closes the activity.
 */
package com.evrotec.luyenthitiengnhat.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.database.LhpDatabaseHelper;
import com.evrotec.luyenthitiengnhat.prefs.GlobalPreference;
import com.evrotec.luyenthitiengnhat.storage.InternalStorageManager;

public class LuyenThiTiengNhat extends Activity {

	private ExtractDialog extractDbDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

		// With the data in place the home opens at once; otherwise the tasks below open it when
		// both are done, so it opens only once.
		if (isDBUpdated() && !checkFirstLaunch() && isDataExtracted()) {
			startMainActivity();
			return;
		}

		// The first-launch flag is cleared before copying starts, so after a failed copy the next
		// start retries only because the success flags are still missing.
		if (checkFirstLaunch()) {
			setFirstLaunch();
		}
		extractDbDialog = new ExtractDialog(this);

		// Extract database from resource
		if (!isDBUpdated()) {
			if (!extractDbDialog.isShowing()) {
				extractDbDialog.show();
			}
			copyDbFromResource();
		}

		else if (!GlobalPreference.getInstance().isExtractSuccess()) {
			if (!extractDbDialog.isShowing()) {
				extractDbDialog.show();
			}
			copyDbFromResource();
		}

		// Extract data
		if (!isDataExtracted()) {
			if (!extractDbDialog.isShowing()) {
				// A new dialog is made only when none is showing; if the database copy already
				// showed one, both tasks share it.
				extractDbDialog = new ExtractDialog(this);
				extractDbDialog.show();
			}
			copyDataFromResource();
		}
	}

	private void copyDataFromResource() {
		new AsyncTask<Void, Void, Boolean>() {

			@Override
			protected Boolean doInBackground(Void... params) {
				try {
					// Any exception while creating the directory or copying counts as failure and
					// is stored as such.
					InternalStorageManager storageManager = new InternalStorageManager(getBaseContext());
					storageManager.createDataDirectory();
					storageManager.copyDataFromResource();
					return true;
				} catch (Exception e) {
					return false;
				}
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				if (result) {
					GlobalPreference.getInstance().setDataExtractSuccess(true);
					onTasksFinished();
				} else {
					GlobalPreference.getInstance().setDataExtractSuccess(false);
					showMessageDialog("Lỗi khi khởi tạo dữ liệu. Bạn hãy tái khởi động để khởi tạo lại dữ liệu.");
				}

			}

		}.execute();
	}

	private boolean isDataExtracted() {
		return GlobalPreference.getInstance().isDataExtractSuccess();
	}

	/**
	 * Called by both tasks. Whichever finishes last with both conditions met opens the main
	 * screen; an earlier call just returns. After a rotation the new screen copies again, so the
	 * old screen's tasks, and a task finishing after the home opened, open nothing.
	 */
	private void onTasksFinished() {
		if (isChangingConfigurations() || isFinishing()) {
			return;
		}
		if (!isDBUpdated()) {
			return;
		}

		if (!isDataExtracted()) {
			return;
		}
		startMainActivity();
	}

	private boolean isDBUpdated() {
		// Exact equality, so any change of the helper's version, up or down, makes the next start
		// copy the database again.
		return GlobalPreference.getInstance(this).getDBVersion() == LhpDatabaseHelper.getDbVersion();
	}

	private boolean checkFirstLaunch() {
		return GlobalPreference.getInstance(this).isFirstLaunch();
	}

	private void setFirstLaunch() {
		GlobalPreference.getInstance(this).setFirstLaunch(false);
	}

	private void startMainActivity() {

		// The dialog is closed before finish(), since finishing with it still showing would leak
		// its window.
		if (extractDbDialog != null) {

			if (extractDbDialog.isShowing()) {
				extractDbDialog.dismiss();
			}
		}

		Intent intent = new Intent(this, GeneralKnowledgeActivity.class);
		startActivity(intent);
		finish();
	}

	private void copyDbFromResource() {
		new CopyDBTask(this, this.getApplicationContext()).execute();
	}

	public class CopyDBTask extends AsyncTask<Void, Integer, Boolean> {

		private Activity UIActivity = null;
		private Context context = null;
		ProgressBar loadingBar;
		TextView textView;

		public CopyDBTask(Activity activity, Context context) {
			UIActivity = activity;
			this.context = context;
		}

		@Override
		protected Boolean doInBackground(Void... voids) {
			LhpDatabaseHelper helper = new LhpDatabaseHelper(context);
			return helper.createDatabase();
		}

		protected void onPostExecute(Boolean result) {
			if (result) {
				// Success counts only while the dialog shows; then the extract flag and the
				// current DB version are both stored before onTasksFinished checks the data flag.
				if (extractDbDialog.isShowing()) {
					GlobalPreference.getInstance().setExtractSuccess(true);
					GlobalPreference.getInstance().setDBVersion(LhpDatabaseHelper.getDbVersion());
					onTasksFinished();
				}
			} else {
				GlobalPreference.getInstance().setExtractSuccess(false);
				showMessageDialog("Lỗi khi khởi tạo dữ liệu. Bạn hãy tái khởi động để khởi tạo lại dữ liệu.");
			}
		}
	}

	public void showMessageDialog(String message) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setMessage(message);
		alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Closing on OK leaves the failure flag stored, so the next start runs the copy
				// again.
				finish();
			}
		});

		alertDialogBuilder.create().show();
	}

	class ExtractDialog extends Dialog {

		public ExtractDialog(Context context) {
			super(context);
			// Back must not close it: the copy is recorded only while it shows.
			setCancelable(false);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setTitle("Đang khởi tạo dữ liệu");
			setContentView(R.layout.dialog_process);
		}

		public void setDialogContent(String title, String content) {
			setTitle(title);
		}
	}
}
