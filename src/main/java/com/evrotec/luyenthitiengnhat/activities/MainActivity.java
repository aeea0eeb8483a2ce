/*
 * Runs the app's home screen and keeps its local database and update badges current. On start it
 * does one of three things: it copies the bundled database in the background behind a dialog that
 * cannot be cancelled, it upgrades the database when the stored version differs from the helper's,
 * or it passes a rate-app dialog to AppRate. GlobalPreference carries the state between launches:
 * the first-launch and extract-success flags, the database and part versions, and whether a
 * download is running. Each resume rereads the downloaded lttn_db_update.dat file to set per-part
 * badges. With a network, a background download refreshes that file and may post a notification.
 */
package com.evrotec.luyenthitiengnhat.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.config.ALog;
import com.evrotec.luyenthitiengnhat.database.LhpDatabaseHelper;
import com.evrotec.luyenthitiengnhat.prefs.GlobalPreference;
import com.evrotec.luyenthitiengnhat.utils.NetworkUtils;
import com.tjeannin.apprate.AppRate;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class MainActivity extends BaseActivity {

	private static final String TAG = "MainActivity";

	private Button grammarBtn, vocabularyBtn, readingBtn, testBtn, otherAppBtn,
			moreBtn;

	/**
	 * These are badge images beside four of the buttons; showNewButtons shows or hides each one to
	 * match its part's version.
	 */
	private ImageView grammarNew, vocabularyNew, readingNew, testNew;

	/**
	 * This is the progress dialog for the update path; UpdateDBTask later dismisses it or rewrites
	 * its text, so it must be assigned before updateDb runs.
	 */
	private Dialog dialog;

	/**
	 * CopyDBTask checks and dismisses this dialog when the copy finishes; it stays null on
	 * launches that do not copy.
	 */
	private HelloDialog dlg;

	/**
	 * Holds the update file's lines, one version per slot: 0 is grammar, 1 vocabulary, 2 reading
	 * and 3 test; openDBUpdateFile replaces it on each read.
	 */
	private String[] dbVersions = new String[5];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tiengnhat);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setHomeButtonEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setBackgroundDrawable(getApplicationContext().getResources()
				.getDrawable(R.drawable.actionbar_background_green));

		findViews();
		// The first-launch flag is cleared right after the copy starts, so if the copy fails,
		// later launches take the else branch and copy again because extract-success is false.
		if (checkFirstLaunch()) {
			// Load database from assets
			dlg = new HelloDialog(this);
			dlg.show();
			copyDbFromResource();
			ALog.i(".onCreate", "First launch");
			setFirstLaunch();
		} else {
			if (GlobalPreference.getInstance().isExtractSuccess()) {
				// A stored version that differs from LhpDatabaseHelper.getDbVersion() triggers the
				// update; the rate prompt waits until UpdateDBTask succeeds.
				if (!isDBUpdated()) {
					dialog = onCreateDialog("Update Data",
							"Dang Cap Nhat Du Lieu ...");
					dialog.show();
					updateDb();
				} else {
					showRemindRate();
				}

			} else {
				dlg = new HelloDialog(this);
				dlg.show();
				copyDbFromResource();
			}
		}

		// The getting-update-file flag is set in onPreExecute and cleared in onPostExecute, which
		// keeps a second download from starting while one is still running.
		if (NetworkUtils.checkNetworkAvailable(this)
				&& !GlobalPreference.getInstance().isGettingUpdateFile()) {
			new GetUpdateFile().execute();
		}
	}

	private void showRemindRate() {
		LayoutInflater inflater = getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.rate_app_custom_title, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setCustomTitle(dialogView)
				.setIcon(R.drawable.square)
				.setMessage(
						getResources().getString(R.string.rate_app_message))
				.setPositiveButton(
						getResources().getString(R.string.rate_app_message_pos),
						null)
				.setNegativeButton(
						getResources().getString(R.string.rate_app_message_neg),
						null)
				.setNeutralButton(
						getResources().getString(R.string.rate_app_message_net),
						null);
		
		// Only a positive click reaches the store, through a market URI built from this app's own
		// package name.
		new AppRate(this).setCustomDialog(builder).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				if (which == DialogInterface.BUTTON_POSITIVE) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=" + getPackageName()));
					startActivity(intent);
				}
			}
		}).init();
		
	}

	private void updateDb() {
		new UpdateDBTask(this).execute();
	}

	/**
	 * Both sides are whole-database versions; the stored one is written only after a successful
	 * copy or update.
	 */
	private boolean isDBUpdated() {
		return GlobalPreference.getInstance(this).getDBVersion() == LhpDatabaseHelper
				.getDbVersion();
	}

	@Override
	protected void onResume() {
		// The update file is reread before super.onResume on every resume, so the badges and the
		// four updated flags follow the latest download.
		showNewButtons();
		super.onResume();
	}

	private void findViews() {
		grammarBtn = (Button) findViewById(R.id.grammarBtn);
		vocabularyBtn = (Button) findViewById(R.id.vocabularyBtn);
		readingBtn = (Button) findViewById(R.id.readingBtn);
		testBtn = (Button) findViewById(R.id.testBtn);
		otherAppBtn = (Button) findViewById(R.id.otherAppBtn);
		moreBtn = (Button) findViewById(R.id.moreBtn);

		grammarNew = (ImageView) findViewById(R.id.grammarNew);
		vocabularyNew = (ImageView) findViewById(R.id.vocaNew);
		readingNew = (ImageView) findViewById(R.id.readingNew);
		testNew = (ImageView) findViewById(R.id.testNew);

		// One typeface loaded from assets is shared by all six buttons.
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/times.ttf");
		grammarBtn.setTypeface(tf);
		vocabularyBtn.setTypeface(tf);
		readingBtn.setTypeface(tf);
		testBtn.setTypeface(tf);
		moreBtn.setTypeface(tf);
		otherAppBtn.setTypeface(tf);

	}

	private boolean checkFirstLaunch() {
		return GlobalPreference.getInstance(this).isFirstLaunch();
	}

	private void setFirstLaunch() {
		GlobalPreference.getInstance(this).setFirstLaunch(false);
	}

	private void copyDbFromResource() {
		new CopyDBTask(this, this.getApplicationContext()).execute();
	}

	public void onGrammarButtonClick(View v) {
		GlobalPreference gp = GlobalPreference.getInstance(this);
		// Because && binds tighter than ||, this reads !repeatUpdate || (all four parts updated);
		// otherwise UpdateDatabaseActivity starts with the extra naming this part.
		if (!gp.isRepeatUpdate()
				|| gp.isDBGrammarUpdated() && gp.isDBVocaUpdated()
				&& gp.isDBReadingUpdated() && gp.isDBTestUpdated()) {
			startActivity(new Intent(this, GrammarTopActivity.class));
		} else {
			Bundle bundle = new Bundle();
			bundle.putString(UpdateDatabaseActivity.UPDATE_DATABASE, "grammar");
			Intent intent = new Intent(this, UpdateDatabaseActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
		}

	}

	public void onVocabularyButtonClick(View v) {
		GlobalPreference gp = GlobalPreference.getInstance(this);
		// This is the same gate as grammar, so any stale part, not only vocabulary, sends the user
		// to UpdateDatabaseActivity with "voca".
		if (!gp.isRepeatUpdate()
				|| gp.isDBGrammarUpdated() && gp.isDBVocaUpdated()
				&& gp.isDBReadingUpdated() && gp.isDBTestUpdated()) {
			startActivity(new Intent(this, VocaTopActivity.class));
		} else {
			Bundle bundle = new Bundle();
			bundle.putString(UpdateDatabaseActivity.UPDATE_DATABASE, "voca");
			Intent intent = new Intent(this, UpdateDatabaseActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
		}

	}

	public void onReadingButtonClick(View v) {
		GlobalPreference gp = GlobalPreference.getInstance(this);
		// This is the same four-part gate as the other buttons, and the extra is "reading".
		if (!gp.isRepeatUpdate()
				|| gp.isDBGrammarUpdated() && gp.isDBVocaUpdated()
				&& gp.isDBReadingUpdated() && gp.isDBTestUpdated()) {
			startActivity(new Intent(this, ReadingSelectTopicActivity.class));
		} else {
			Bundle bundle = new Bundle();
			bundle.putString(UpdateDatabaseActivity.UPDATE_DATABASE, "reading");
			Intent intent = new Intent(this, UpdateDatabaseActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
		}

	}

	public void onTestButtonClick(View v) {
		GlobalPreference gp = GlobalPreference.getInstance(this);
		// This is the same four-part gate as the other buttons, and the extra is "test".
		if (!gp.isRepeatUpdate()
				|| gp.isDBGrammarUpdated() && gp.isDBVocaUpdated()
				&& gp.isDBReadingUpdated() && gp.isDBTestUpdated()) {
			startActivity(new Intent(this, TestSelectLevelActivity.class));
		} else {
			Bundle bundle = new Bundle();
			bundle.putString(UpdateDatabaseActivity.UPDATE_DATABASE, "test");
			Intent intent = new Intent(this, UpdateDatabaseActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
		}

	}

	public void onOtherAppButtonClick(View v) {
		startActivity(new Intent(this, OtherAppActivity.class));
	}

	public void onMoreButtonClick(View v) {
		startActivity(new Intent(this, JlptInforActivity.class));
	}

	/**
	 * Runs LhpDatabaseHelper.createDatabase off the UI thread; the result comes back on the UI
	 * thread to the outer activity's dlg.
	 */
	public class CopyDBTask extends AsyncTask<Void, Integer, Boolean> {

		private Activity UIActivity = null;
		ProgressBar loadingBar;
		TextView textView;
		private Context context = null;

		public CopyDBTask(Activity activity, Context context) {
			this.UIActivity = activity;
			this.context = context;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			LhpDatabaseHelper db = new LhpDatabaseHelper(context);
			return db.createDatabase();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Extract-success and the current version are stored together, so the next launch
			// treats the copy as done and compares versions. A failure clears extract-success
			// instead.
			if (result) {
				if (dlg.isShowing()) {
					dlg.dismiss();
					GlobalPreference.getInstance().setExtractSuccess(true);
					GlobalPreference.getInstance().setDBVersion(LhpDatabaseHelper.getDbVersion());
				}
			} else {
				GlobalPreference.getInstance().setExtractSuccess(false);
				showMessageDialog("Lỗi khi khởi tạo dữ liệu. Bạn hãy tái khởi động để khởi tạo lại dữ liệu.");
			}
		}
	}

	public class UpdateDBTask extends AsyncTask<Void, Integer, Boolean> {

		ProgressBar loadingBar;
		TextView textView;
		private Context context = null;

		public UpdateDBTask(Context context) {
			this.context = context;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			LhpDatabaseHelper db = new LhpDatabaseHelper(context);
			return db.updateDatabase();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// On success the stored version rises to the helper's, so isDBUpdated passes on the
			// next launch. On failure the old version stays, so the next onCreate updates again,
			// and the dialog stays open showing the failure.
			if (result) {
				GlobalPreference.getInstance().setDBVersion(
						LhpDatabaseHelper.getDbVersion());
				dialog.dismiss();
				showRemindRate();
			} else {
				((TextView) dialog.findViewById(R.id.dialog_content_foot))
						.setText("Cap nhat khong thanh cong, khoi dong lai de cap nhat");
				dialog.setTitle("Failed to Updated");
				ALog.i("onPost", "Failed");
			}
		}
	}

	/**
	 * Builds the dialog but does not show it; the caller must keep the returned instance, since
	 * UpdateDBTask looks up dialog_content_foot in it.
	 */
	public Dialog onCreateDialog(String title, String contentFoot) {

		Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.dialog_process);
		dialog.setTitle(title);
		((TextView) dialog.findViewById(R.id.dialog_content_foot))
				.setText(contentFoot);
		return dialog;
	}

	/**
	 * Shows the dialog_process layout titled Initialize Data while CopyDBTask runs; only a
	 * successful copy dismisses it.
	 */
	public class HelloDialog extends Dialog {

		public HelloDialog(Context context) {
			super(context);
			// Back must not close it: the copy is recorded only while it shows.
			setCancelable(false);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			this.setTitle("Initialize Data");
			setContentView(R.layout.dialog_process);
		}

		public void setDialogContent(String contentHead, String contentFoot) {
			this.setTitle(contentHead);
		}
	}

	public void setDialogContent(String contentHead, String contentFoot) {
		this.setTitle(contentHead);

	}

	/**
	 * Returns true when the file exists and holds the four versions, even if reading it throws
	 * after them. It returns false when the file is missing or shorter, e.g. a broken download.
	 */
	private boolean openDBUpdateFile() {
		File file;
		File path = getFilesDir();
		String updateFileName = "lttn_db_update.dat";
		file = new File(path.getAbsolutePath() + "/" + updateFileName);
		boolean exists = file.exists();
		if (exists) {
			try {
				BufferedReader reader = new BufferedReader(new FileReader(file));
				int i = 0;
				String line = "";
				// Each read starts empty, so no line of an earlier file is left behind.
				dbVersions = new String[5];
				while ((line = reader.readLine()) != null) {
					dbVersions[i] = line;
					i++;
				}
				reader.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			return false;
		}
		// Lines fill the array from slot 0 in order, so a non-null slot 3 means slots 0 to 2 are
		// filled too.
		return dbVersions[3] != null;
	}

	/**
	 * With no usable update file, all badges are hidden and the four updated flags keep their
	 * previous values.
	 */
	private void showNewButtons() {
		if (!openDBUpdateFile()) {
			grammarNew.setVisibility(View.INVISIBLE);
			vocabularyNew.setVisibility(View.INVISIBLE);
			readingNew.setVisibility(View.INVISIBLE);
			testNew.setVisibility(View.INVISIBLE);
			return;
		}
		GlobalPreference gp = GlobalPreference.getInstance(this);
		int grammarV = gp.getDBGrammarVersion();
		int vocaV = gp.getDBVocaVersion();
		int readingV = gp.getDBReadingVersion();
		int testV = gp.getDBTestVersion();

		// Versions are compared as text, so a file line "3" matches a stored 3 but "03" does not.
		// A match hides the badge and marks the part updated, which the button handlers read.
		if (dbVersions[0].equals(String.valueOf(grammarV))) {
			grammarNew.setVisibility(View.INVISIBLE);
			gp.setDBGrammarUpdated(true);
		} else {
			grammarNew.setVisibility(View.VISIBLE);
			gp.setDBGrammarUpdated(false);
		}
		if (dbVersions[1].equals(String.valueOf(vocaV))) {
			vocabularyNew.setVisibility(View.INVISIBLE);
			gp.setDBVocaUpdated(true);
		} else {
			vocabularyNew.setVisibility(View.VISIBLE);
			gp.setDBVocaUpdated(false);
		}
		if (dbVersions[2].equals(String.valueOf(readingV))) {
			readingNew.setVisibility(View.INVISIBLE);
			gp.setDBReadingUpdated(true);
		} else {
			readingNew.setVisibility(View.VISIBLE);
			gp.setDBReadingUpdated(false);
		}
		if (dbVersions[3].equals(String.valueOf(testV))) {
			testNew.setVisibility(View.INVISIBLE);
			gp.setDBTestUpdated(true);
		} else {
			testNew.setVisibility(View.VISIBLE);
			gp.setDBTestUpdated(false);
		}

		// Runs after the comparisons, so they use the stored part versions; it then records the
		// file's versions for checkIfHaveUpdatedData, rereading the file to do so.
		setVersionFromFile();
	}

	private void setVersionFromFile() {
		if (openDBUpdateFile()) {
			// The whole array goes to GlobalPreference only when the file holds all four versions.
			GlobalPreference.getInstance(this).setLastestVersionsFromFile(dbVersions);
		}
	}

	/**
	 * Fetches lttn_db_update.dat through NetworkUtils into the files directory, where
	 * openDBUpdateFile and checkIfHaveUpdatedData read it.
	 */
	private class GetUpdateFile extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			GlobalPreference.getInstance().setGettingUpdateFile(true);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			String fileName = "lttn_db_update.dat";
			NetworkUtils.downloadFileFromServer(fileName, getBaseContext()
					.getFilesDir().getAbsolutePath());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The flag is cleared before the check, so a download that left no usable file still
			// allows a later attempt.
			GlobalPreference.getInstance().setGettingUpdateFile(false);
			if (checkIfHaveUpdatedData())
				createNotification();
			super.onPostExecute(result);
		}

	}

	public void createNotification() {

		int notificationId = 6686854;

		// Tapping the notification reopens MainActivity, and FLAG_AUTO_CANCEL then removes the
		// notification.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				new Intent(this, MainActivity.class),
				0);

		Notification notification = new NotificationCompat.Builder(this)
				.setTicker("Cập nhật mới từ Luyện Thi Tiếng Nhật ")
				.setContentTitle("Cập nhật mới từ Luyện Thi Tiếng Nhật")
				.setContentText("新しいデータを更新することができます。")
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentIntent(contentIntent).build();

		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		// Reusing the fixed id replaces any earlier notification from here instead of adding
		// another.
		notificationManager.notify(notificationId, notification);

	}

	/**
	 * Compares the downloaded file against the versions last recorded by setVersionFromFile, not
	 * the installed part versions. A stored grammar 2 and a file line "3" return true. A missing
	 * file, or one without the four versions, returns false.
	 */
	private boolean checkIfHaveUpdatedData() {
		String[] newDataVersions = new String[5];
		File file;
		File path = getFilesDir();
		String updateFileName = "lttn_db_update.dat";
		file = new File(path.getAbsolutePath() + "/" + updateFileName);
		boolean exists = file.exists();
		if (exists) {
			try {
				BufferedReader reader = new BufferedReader(new FileReader(file));
				int i = 0;
				String line = "";
				while ((line = reader.readLine()) != null) {
					newDataVersions[i] = line;
					i++;
				}
				reader.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			return false;
		}
		// As in openDBUpdateFile, slot 3 being filled implies slots 0 to 2 are filled.
		if (newDataVersions[3] == null)
			return false;

		GlobalPreference gp = GlobalPreference.getInstance(this);
		int grammarV = gp.getLastestVersionGrammarFromFileFile();
		int vocaV = gp.getLastestVersionVocaFromFileFile();
		int readingV = gp.getLastestVersionReadingFromFileFile();
		int testV = gp.getLastestVersionTestFromFileFile();
		// Any single part differing as text is enough: a stored test version of 4 and a line "5"
		// return true even when the other three match.
		if (!newDataVersions[0].equals(String.valueOf(grammarV)))
			return true;
		if (!newDataVersions[1].equals(String.valueOf(vocaV)))
			return true;
		if (!newDataVersions[2].equals(String.valueOf(readingV)))
			return true;
		if (!newDataVersions[3].equals(String.valueOf(testV)))
			return true;
		return false;
	}
}
