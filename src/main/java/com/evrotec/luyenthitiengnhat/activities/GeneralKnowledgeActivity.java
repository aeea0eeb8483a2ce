/*
 * Hosts the general-knowledge screen. It is a drawer activity whose six swipeable tabs are built
 * only once the bundled database has been copied into place and its version recorded.
 * setActionProcess reads three stored values (the first-launch flag, extract success and the
 * stored DB version) to decide whether to show the non-cancelable ExtractDialog and run
 * CopyDBTask. That task's success path dismisses the dialog, saves the version and builds the
 * tabs. Separately, GetUpdateFile downloads a small version file into app storage,
 * checkIfHaveUpdatedData compares its first four lines with the versions that setVersionFromFile
 * saves on each resume, and a difference posts a notification.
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
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.common.view.CommonFragmentPagerAdapter;
import com.evrotec.luyenthitiengnhat.common.view.PagerItem;
import com.evrotec.luyenthitiengnhat.common.view.SlidingTabLayout;
import com.evrotec.luyenthitiengnhat.config.ALog;
import com.evrotec.luyenthitiengnhat.database.LhpDatabaseHelper;
import com.evrotec.luyenthitiengnhat.generalknowledge.GeneralKnowledgeHomeFragment;
import com.evrotec.luyenthitiengnhat.prefs.GlobalPreference;
import com.evrotec.luyenthitiengnhat.utils.DatabaseUtils;
import com.evrotec.luyenthitiengnhat.utils.NetworkUtils;
import com.evrotec.luyenthitiengnhat.utils.xml.XmlController;
import com.tjeannin.apprate.AppRate;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Receives tab changes from SlidingTabLayout through setIndex, and home-tab image button clicks
 * through changeToBasic.
 */
public class GeneralKnowledgeActivity extends GeneralBaseActivity implements
		SlidingTabLayout.TabLayoutListener, GeneralKnowledgeHomeFragment.OnImageButtonClickListener {

	private ViewPager mViewPager;
	private CommonFragmentPagerAdapter commonFragmentPagerAdapter;
	private SlidingTabLayout mSlidingTabLayout;
	private Dialog updateDbDialog;
	private ExtractDialog extractDbDialog;
	/**
	 * Holds up to five lines of the downloaded version file, filled by openDBUpdateFile. Because
	 * it is a field, slots that a shorter file does not reach keep values from an earlier read.
	 */
	private String[] dbVersions = new String[5];

	/**
	 * Tabs in pager order. setupFragment appends to this list, and the adapter and the tab
	 * colorizer read from it.
	 */
	private List<PagerItem> mTabs = new ArrayList<>();

	/**
	 * Index of the selected tab as last reported through setIndex. Index 0 is the home tab, which
	 * onBackPressed treats as the point where back leaves the screen.
	 */
	private int currentIndex = 0;

	

	@Override
	public void setActionProcess() {

		// Tabs are built right away only when the stored DB version matches the helper's and this
		// is not the first launch. Otherwise CopyDBTask builds them after a successful copy.
		if (isDBUpdated() && !checkFirstLaunch()) {
			setupFragment();
		}
		// Clears the first-launch flag before the branch below reads it again.
		setFirstLaunch();

		// With the version current, a copy runs only if the last extraction was not recorded as
		// successful. A first launch or a version mismatch shows the dialog and copies. Example: a
		// stored version of 3 against a helper version of 4 makes isDBUpdated false, so the else
		// branch runs.
		if (!checkFirstLaunch() && isDBUpdated()) {
			if (!GlobalPreference.getInstance().isExtractSuccess()) {
				extractDbDialog = new ExtractDialog(this);
				extractDbDialog.show();
				copyDbFromResource();
			}

		} else {
			extractDbDialog = new ExtractDialog(this);
			extractDbDialog.show();
			copyDbFromResource();
			setFirstLaunch();
		}

		// As on the older home: fetch the update file unless a download is already running.
		if (NetworkUtils.checkNetworkAvailable(this)
				&& !GlobalPreference.getInstance().isGettingUpdateFile()) {
			new GetUpdateFile().execute();
		}
	}

	/**
	 * Adds six tabs in a fixed order: home, grammar, vocabulary, reading, JLPT, favourite. Index 0
	 * must stay the home tab, because getItem(0) is cast to GeneralKnowledgeHomeFragment and both
	 * backHome and onBackPressed jump to 0. Each call appends to mTabs again.
	 */
	private void setupFragment() {
		PagerItem homeTab = new PagerItem(this, getString(R.string.home),
				Color.RED, Color.GRAY, PagerItem.PAGE_TYPE.HOME);
		mTabs.add(homeTab);
		mTabs.add(new PagerItem(this, getString(R.string.grammar_jp), Color.RED,
				Color.GRAY, PagerItem.PAGE_TYPE.GRAMMAR));
		PagerItem vocaTab = new PagerItem(this, getString(R.string.voca_jp),
				Color.RED, Color.GRAY, PagerItem.PAGE_TYPE.VOCA);
		mTabs.add(vocaTab);
		PagerItem readingTab = new PagerItem(this, "読解", Color.RED,
				Color.GRAY, PagerItem.PAGE_TYPE.READING);
		// The reading tab's back bar leads home from its topic menu.
		readingTab.setOnImageButtonPagerClickListener(new PagerItem.OnImageButtonPagerClickListener() {
			// The reading tab takes no action for this callback.
			@Override
			public void changeToBasicFromPager() {
			}

			@Override
			public void backHome() {
				mViewPager.setCurrentItem(0);
			}
		});
		mTabs.add(readingTab);
		PagerItem jlptTab = new PagerItem(this, "JLPT", Color.RED, Color.GRAY,
				PagerItem.PAGE_TYPE.JLPT);
		mTabs.add(jlptTab);
		PagerItem favouriteTab = new PagerItem(this, "Favourite", Color.RED,
				Color.GRAY, PagerItem.PAGE_TYPE.FAVOURITE);
		mTabs.add(favouriteTab);
		mViewPager = (ViewPager) findViewById(R.id.general_pager);

		commonFragmentPagerAdapter = new CommonFragmentPagerAdapter(
				getSupportFragmentManager(), mTabs);
		mViewPager.setAdapter(commonFragmentPagerAdapter);

		mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.general_sliding_tabs);
		mSlidingTabLayout.setTabLayoutListener(this);
		mSlidingTabLayout.setViewPager(mViewPager);

		// The cast relies on the adapter giving the home fragment for position 0. Registering here
		// routes that fragment's button clicks to changeToBasic.
		GeneralKnowledgeHomeFragment frag = (GeneralKnowledgeHomeFragment) commonFragmentPagerAdapter
				.getItem(0);
		frag.setOnImageButtonClickListener(this);

		// The indicator color is read from preferences each time the layout asks rather than
		// cached here. Divider colors come from each tab's own setting.
		mSlidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
			@Override
			public int getIndicatorColor(int position) {
				return GlobalPreference.getInstance().getUserColor();
			}

			@Override
			public int getDividerColor(int position) {
				return mTabs.get(position).getDividerColor();
			}
		});
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncs the drawer toggle's indicator with the drawer state after restored state has been
		// applied.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Forwards the new configuration so the drawer toggle updates along with it.
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	/**
	 * Builds a three-button rating dialog with a custom title and hands it to AppRate, whose init
	 * call decides whether to show it. Only the positive button has an action here: it opens this
	 * package's store page through a market: URI.
	 */
	private void showRemindRate() {
		LayoutInflater inflater = getLayoutInflater();
		@SuppressWarnings("deprecation")
		View title = inflater.inflate(R.layout.rate_app_custom_title,
				null);
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(
				this)
				.setCustomTitle(title)
				.setIcon(R.drawable.square)
				.setMessage(getResources().getString(R.string.rate_app_message))
				.setPositiveButton(
						getResources().getString(R.string.rate_app_message_pos),
						null)
				.setNegativeButton(
						getResources().getString(R.string.rate_app_message_neg),
						null)
				.setNeutralButton(
						getResources().getString(R.string.rate_app_message_net),
						null);
		AppRate appRate = new AppRate(this);
		appRate.setCustomDialog(alertDialog).setOnClickListener(
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == Dialog.BUTTON_POSITIVE) {
							Intent i = new Intent(Intent.ACTION_VIEW);
							i.setData(Uri.parse("market://details?id="
									+ getPackageName()));
							startActivity(i);
						}
					}
				}).init();
	}


	private void updateDb() {
		new UpdateDBTask(GeneralKnowledgeActivity.this).execute();
	}

	/**
	 * Returns true when the version stored in preferences equals LhpDatabaseHelper's current
	 * version. A stored 3 against a helper value of 4 returns false, which sends setActionProcess
	 * down the copy path.
	 */
	private boolean isDBUpdated() {
		GlobalPreference mPref = GlobalPreference.getInstance(this);
		int oldVersion = mPref.getDBVersion();
		int newVersion = LhpDatabaseHelper.getDbVersion();
		if (oldVersion != newVersion) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The adapter stays null until setupFragment has run, so a resume during the first copy
		// skips this refresh.
		if (commonFragmentPagerAdapter != null)
			commonFragmentPagerAdapter.notifyDataSetChanged();
		// Re-records the downloaded file's versions on every resume. It then offers an update
		// through showConfirmAlert when the preference reports that one is pending.
		setVersionFromFile();
		if (GlobalPreference.getInstance(this).getHaveUpdate()) {
			showConfirmAlert("Update Data", "Click Ok to Update", "Update",
					"Cancel", null);
		}
	}

	@Override
	public void onAlertPosBtnClick() {
		// The feed is read off the main thread. Parse or read errors are only printed, and the
		// user gets no message.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					DatabaseUtils.updateDB(GeneralKnowledgeActivity.this, XmlController.getListQuestions());
				} catch (IOException e) {
					e.printStackTrace();
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				}
				return null;
			}
		}.execute();
	}

	private boolean checkFirstLaunch() {
		return GlobalPreference.getInstance(this).isFirstLaunch();
	}

	private void setFirstLaunch() {
		GlobalPreference.getInstance(this).setFirstLaunch(false);
	}

	/**
	 * The caller must show extractDbDialog first, because CopyDBTask records success and builds
	 * the tabs only while that dialog is showing.
	 */
	private void copyDbFromResource() {
		new CopyDBTask(this, getApplicationContext()).execute();
	};

	public class ExtractDialog extends Dialog {
		public ExtractDialog(Context context) {
			super(context);
			// Back must not close it: the copy is recorded only while it shows.
			setCancelable(false);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setTitle("Initialize Data");
			setContentView(R.layout.dialog_process);
		}

		/**
		 * Only the title is applied; content is not used.
		 */
		public void setDialogContent(String title, String content) {
			setTitle(title);
		}
	}

	/**
	 * Creates the local database off the main thread through LhpDatabaseHelper.createDatabase,
	 * then handles the result on the main thread.
	 */
	public class CopyDBTask extends AsyncTask<Void, Integer, Boolean> {
		private Activity UIActivity = null;
		ProgressBar loadingBar;
		TextView textView;
		private Context context = null;

		public CopyDBTask(Activity UIActivity, Context context) {
			super();
			this.UIActivity = UIActivity;
			this.context = context;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			return new LhpDatabaseHelper(context).createDatabase();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// On success, state is saved only while extractDbDialog is still up. The version saved
			// here is the one isDBUpdated compares against on the next launch.
			if (result) {
				if (extractDbDialog.isShowing()) {
					extractDbDialog.dismiss();
					GlobalPreference.getInstance().setExtractSuccess(true);
					GlobalPreference.getInstance().setDBVersion(
							LhpDatabaseHelper.getDbVersion());
					setupFragment();
					XmlController.LoadUpdate(context);
				}
			} else {
				// A failure clears the success flag, so a later setActionProcess with a current
				// version copies again.
				GlobalPreference.getInstance().setExtractSuccess(false);
				showMessageDialog("Lỗi khi khởi tạo dữ liệu. Bạn hãy tái khởi động để khởi tạo lại dữ liệu.");
			}
		}
	};

	/**
	 * Builds a dialog from the same layout as ExtractDialog and writes the content into its footer
	 * text view. The caller is responsible for showing it.
	 */
	public Dialog onCreateDialog(String title, String content) {
		// Creating dialog box
		Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.dialog_process);
		dialog.setTitle(title);
		TextView textView = (TextView) dialog
				.findViewById(R.id.dialog_content_foot);
		textView.setText(content);
		return dialog;
	}

	/**
	 * Sets the activity's own title; content is not used.
	 */
	public void setDialogContent(String title, String content) {
		setTitle(title);
	}

	/**
	 * Reads lttn_db_update.dat from the app's files directory into dbVersions, one line per slot.
	 * It returns false only when the file is absent; read errors are printed and it still returns
	 * true. A file with more than five lines runs past the array and throws
	 * ArrayIndexOutOfBoundsException, which these catch blocks do not handle.
	 */
	private boolean openDBUpdateFile() {
		File externalStorageBaseDir = getFilesDir();
		int i = 0;
		File file = new File(externalStorageBaseDir.getAbsolutePath()
				+ "/lttn_db_update.dat");
		if (!file.exists())
			return false;
		try {
			BufferedReader br = new BufferedReader(new FileReader(file));
			String line;
			while ((line = br.readLine()) != null) {
				dbVersions[i++] = line;
			}
			br.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Records the downloaded file's versions as the baseline that checkIfHaveUpdatedData compares
	 * the next download against, as MainActivity does, so a file is announced once.
	 */
	private void setVersionFromFile() {
		if (openDBUpdateFile()) {
			GlobalPreference.getInstance(this).setLastestVersionsFromFile(dbVersions);
		}
	}

	/**
	 * Runs LhpDatabaseHelper.updateDatabase in the background. On success it saves the helper's
	 * version, closes updateDbDialog and builds the tabs. On failure it rewrites that dialog's
	 * footer and title and leaves it open.
	 */
	public class UpdateDBTask extends AsyncTask<Void, Integer, Boolean> {
		private Context context = null;
		ProgressBar loadingBar;
		TextView textView;

		public UpdateDBTask(Context context) {
			super();
			this.context = context;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			LhpDatabaseHelper dbHelper = new LhpDatabaseHelper(context);
			return dbHelper.updateDatabase();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				GlobalPreference.getInstance().setDBVersion(
						LhpDatabaseHelper.getDbVersion());
				updateDbDialog.dismiss();
				setupFragment();
			} else {
				TextView textView = (TextView) updateDbDialog
						.findViewById(R.id.dialog_content_foot);
				textView.setText("Cap nhat khong thanh cong, khoi dong lai de cap nhat");
				updateDbDialog.setTitle("Failed to Updated");
				ALog.i("onPost", "Failed");
			}

		}
	};

	/**
	 * Posts a notification that opens UpdateDatabaseActivity when tapped.
	 */
	public void createNotification() {
		// prepare intent which is triggered if the
		// notification is selected

		Intent intent = new Intent(this, UpdateDatabaseActivity.class);
		PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, 0);

		// build notification
		Notification notification = new NotificationCompat.Builder(this)
				.setTicker("Cập nhật mới từ Luyện Thi Tiếng Nhật ")
				.setContentTitle("Cập nhật mới từ Luyện Thi Tiếng Nhật")
				.setContentText("新しいデータを更新することができます。")
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentIntent(pIntent).build();

		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// Auto-cancel removes the notification once the user taps it.
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		// A fixed id means a repeat call replaces the earlier notification instead of adding
		// another.
		notificationManager.notify(6686854, notification);
	}

	private boolean checkIfHaveUpdatedData() {
		String[] serverDBUpdatedVersionsArray = new String[5];
		int i = 0;
		BufferedReader br;
		File externalStorageBaseDir = getFilesDir();
		File file = new File(externalStorageBaseDir.getAbsolutePath()
				+ "/lttn_db_update.dat");
		file.exists();

		try {
			br = new BufferedReader(new FileReader(file));
			String line;
			while ((line = br.readLine()) != null) {
				serverDBUpdatedVersionsArray[i++] = line;
			}
			br.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		GlobalPreference mGlobalPreference = GlobalPreference
				.getInstance(this);
		int currentUpdatedGrammarVersion = mGlobalPreference
				.getLastestVersionGrammarFromFileFile();
		int currentUpdatedVocaVersion = mGlobalPreference
				.getLastestVersionVocaFromFileFile();
		int currentUpdatedReadingVersion = mGlobalPreference
				.getLastestVersionReadingFromFileFile();
		int currentUpdatedTestVersion = mGlobalPreference
				.getLastestVersionTestFromFileFile();

		if (serverDBUpdatedVersionsArray == null)
			return false;
		for (i = 0; i < 4; i++) {
			if (serverDBUpdatedVersionsArray[i] == null
					|| serverDBUpdatedVersionsArray[i].isEmpty())
				return false;
		}
		// The comparison is textual, so a line reading 03 against a stored 3 counts as different.
		if (!serverDBUpdatedVersionsArray[0].equals(String
				.valueOf(currentUpdatedGrammarVersion))) {
			return true;
		}
		if (!serverDBUpdatedVersionsArray[1].equals(String
				.valueOf(currentUpdatedVocaVersion))) {
			return true;
		}
		if (!serverDBUpdatedVersionsArray[2].equals(String
				.valueOf(currentUpdatedReadingVersion))) {
			return true;
		}
		if (!serverDBUpdatedVersionsArray[3].equals(String
				.valueOf(currentUpdatedTestVersion))) {
			return true;
		} else {
			return false;
		}

	}

	@Override
	protected void gotoPractice() {
		startActivity(new Intent(this, GeneralPraticeActivity.class));
	}

	/**
	 * The user is already on this screen, so choosing it from the drawer only closes the drawer.
	 */
	@Override
	protected void gotoGeneralKnowledge() {
		mDrawerLayout.closeDrawers();

	}

	/**
	 * Downloads the version file while holding the shared getting-update-file flag, so
	 * setActionProcess does not start a second download. When the download finishes it clears the
	 * flag and notifies if the file's versions differ from the recorded ones.
	 */
	private class GetUpdateFile extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			GlobalPreference.getInstance().setGettingUpdateFile(true);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			NetworkUtils.downloadFileFromServer("lttn_db_update.dat",
					getBaseContext().getFilesDir().getAbsolutePath());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			GlobalPreference.getInstance().setGettingUpdateFile(false);
			if (checkIfHaveUpdatedData())
				createNotification();
			super.onPostExecute(result);
		}

	}

	@Override
	public void onBackPressed() {
		// On the home tab, back asks for confirmation before leaving; on any other tab it returns
		// to home instead.
		if (currentIndex == 0) {
			new AlertDialog.Builder(GeneralKnowledgeActivity.this)
					.setTitle("Really Exit?")
					.setMessage("Are you sure you want to exit?")
					.setNegativeButton(android.R.string.no, null)
					.setPositiveButton(android.R.string.yes,
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {
									GeneralKnowledgeActivity.super
											.onBackPressed();
								}
							}).create().show();
		} else {
			mViewPager.setCurrentItem(0);
		}

	}

	@Override
	public void setIndex(int index) {
		// Stores the selected tab index that the tab layout reports through its listener.
		currentIndex = index;

	}

	/**
	 * Called from the home fragment's image button listener. It forwards the request to the
	 * registered listener, if there is one, so that it can switch to grammar.
	 */
	@Override
	public void changeToBasic() {
		Log.i("TAG", "Change4");
		if (generalKnowledgeActivityListener != null) {
			Log.i("TAG", "Change3");
			generalKnowledgeActivityListener.changeToGrammar();
		}
	}

	public static interface OnGeneralKnowledgeActivityBack {
		void backPress();
	}

	public static interface GeneralKnowledgeActivityListener {
		void changeToGrammar();
	}

	public GeneralKnowledgeActivityListener getGeneralKnowledgeActivityListener() {
		return generalKnowledgeActivityListener;
	}

	/**
	 * Registers the component that receives changeToBasic requests; while this is null, those
	 * requests are dropped.
	 */
	public void setGeneralKnowledgeActivityListener(
			GeneralKnowledgeActivityListener generalKnowledgeActivityListener) {
		this.generalKnowledgeActivityListener = generalKnowledgeActivityListener;
	}

	private GeneralKnowledgeActivityListener generalKnowledgeActivityListener;
}
