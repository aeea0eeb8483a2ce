/*
 * Shows, for each of the four content databases (grammar, vocabulary, reading and test), the
 * installed version stored in GlobalPreference beside the newest version listed in an update file
 * in the app's files directory, and lets the user upgrade one of them. showViews reads both sides,
 * records in preferences whether each part is current, and greys out and disables the button of
 * any part whose versions match. It runs on create, on every resume and after each upgrade. An
 * update click stores which part and which file name prefix to use, then starts
 * UpdateFileFromServer, which downloads, applies and deletes one numbered file per version step
 * and saves each version it reaches.
 */
package com.evrotec.luyenthitiengnhat.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.database.DatabaseTransactions;
import com.evrotec.luyenthitiengnhat.prefs.GlobalPreference;
import com.evrotec.luyenthitiengnhat.utils.FileUtils;
import com.evrotec.luyenthitiengnhat.utils.NetworkUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;

public class UpdateDatabaseActivity extends AbstractBaseActivity {
	private TextView currentDbGrammar;
	private TextView newDbGrammar;
	private Button updateDbGrammar;
	private TextView updateGrammarTxt;
	private TextView updateVocaTxt;
	private TextView updateReadingTxt;
	private TextView updateTestTxt;
	private ImageView newGrammar;
	
	private TextView currentDbVoca;
	private TextView newDbVoca;
	private Button updateDbVoca;
	private ImageView newVoca;
	
	private TextView currentDbReading;
	private TextView newDbReading;
	private Button updateDbReading;
	private ImageView newReading;
	
	private TextView currentDbTest;
	private TextView newDbTest;
	private Button updateDbTest;
	private ImageView newTest;
	
	/**
	 * Newest versions as read from the update file, one line per slot; slots 0 to 3 follow the
	 * UPDATE_TYPE order GRAMMAR, VOCA, READING, TEST, so type.ordinal() picks the slot, and they
	 * are kept as text.
	 */
	private String[] dbVersions = new String[5];
	/**
	 * Installed versions from preferences in the same slot order; only slots 0 to 3 are filled.
	 */
	private int[] currentDbVersions = new int[5];
	
	/**
	 * File name prefix of the part chosen in onClickUpdate; downloadFile, updateDatabase and
	 * deleteFile append the version and .dat, e.g. lttn_db_update_voca_ with version 4 gives
	 * lttn_db_update_voca_4.dat.
	 */
	private String prefixFileUpdate;
	
	/**
	 * Part chosen by the last update click; the background task reads it to pick the version slot
	 * and the preference key it writes.
	 */
	private UPDATE_TYPE type;
    /**
     * Name of the screen to return to on close, read from the UPDATE_DATABASE extra; it stays
     * empty when the intent carries no extras.
     */
    private String fromString = "";
    private AdView adView;
    private RelativeLayout header;
    private CheckBox checkBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().hide();
		setContentView(R.layout.update_list_main);
		
		Intent intent = getIntent();
		if (intent != null) {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				fromString = extras.getString(UPDATE_DATABASE);
			}
		}
		
		// findViews must run before showViews, which writes into the view fields that findViews
		// fills.
		findViews();
		showViews();

		checkBox = (CheckBox) findViewById(R.id.updateCheckBox);

		// The checkbox is shown only when a return target was given.
		if (!fromString.isEmpty()){
			checkBox.setVisibility(View.VISIBLE);
		}
		// When the repeat-update preference is set the box starts unchecked; onPause turns that
		// preference off if the box is checked on leaving.
		if(GlobalPreference.getInstance(UpdateDatabaseActivity.this).isRepeatUpdate()){
			checkBox.setChecked(false);
		}

		// the button opens the update history
		Button historyBtn = (Button) findViewById(R.id.update_history_btn);
		historyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(UpdateDatabaseActivity.this, UpdateHistoryActivity.class));
			}
		});
		
		// gán quảng cáo vào
		adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdSize(AdSize.BANNER);
		LinearLayout layout = (LinearLayout) findViewById(R.id.update_list_mod);
	    layout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
	}
		
	@Override
	protected void onResume() {
		// Both version sources are read again on each resume. applyStyle runs afterwards and
		// paints all four update buttons in the user colour, replacing the grey that showViews
		// gives up-to-date buttons; clickability still comes from showViews.
		showViews();
		applyStyle();
		adView.resume();
		super.onResume();
	}

	/**
	 * Paints the four section labels, the four update buttons and the header in the user's chosen
	 * colour.
	 */
	private void applyStyle() {
		int color = GlobalPreference.getInstance().getUserColor();
		updateGrammarTxt.setTextColor(color);
		updateVocaTxt.setTextColor(color);
		updateReadingTxt.setTextColor(color);
		updateTestTxt.setTextColor(color);
		
		updateDbGrammar.setBackgroundColor(color);
		updateDbVoca.setBackgroundColor(color);
		updateDbReading.setBackgroundColor(color);
		updateDbTest.setBackgroundColor(color);

		header.setBackgroundColor(color);
	}

	@Override
	protected void onPause() {
		super.onPause();
		adView.pause();
		if(checkBox.isChecked()){
			GlobalPreference.getInstance().setRepeatUpdate(false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Destroy the AdView.
		adView.destroy();
	}

	/**
	 * View initialization.
	 */
	private void findViews() {
		// grammar db
		newGrammar = (ImageView) findViewById(R.id.newGrammar);
		currentDbGrammar = (TextView) findViewById(R.id.currentDbGrammar);
		newDbGrammar = (TextView) findViewById(R.id.newDbGrammar);
		updateDbGrammar = (Button) findViewById(R.id.updateDbGrammar);
		
		// voca db
		newVoca = (ImageView) findViewById(R.id.newVoca);
		currentDbVoca = (TextView) findViewById(R.id.currentDbVoca);
		newDbVoca = (TextView) findViewById(R.id.newDbVoca);
		updateDbVoca = (Button) findViewById(R.id.updateDbVoca);
		
		// reading db
		newReading = (ImageView) findViewById(R.id.newReading);
		currentDbReading = (TextView) findViewById(R.id.currentDbReading);
		newDbReading = (TextView) findViewById(R.id.newDbReading);
		updateDbReading = (Button) findViewById(R.id.updateDbReading);
		
		// test db
		newTest = (ImageView) findViewById(R.id.newTest);
		currentDbTest = (TextView) findViewById(R.id.currentDbTest);
		newDbTest = (TextView) findViewById(R.id.newDbTest);
		updateDbTest = (Button) findViewById(R.id.updateDbTest);

		updateGrammarTxt = (TextView) findViewById(R.id.updateGrammarTxt);
		updateVocaTxt = (TextView) findViewById(R.id.updateVocaTxt);
		updateReadingTxt = (TextView) findViewById(R.id.updateReadingTxt);
		updateTestTxt = (TextView) findViewById(R.id.updateTestTxt);

		header = (RelativeLayout) findViewById(R.id.header);
	}
	
	/**
	 * Closes this screen and, when a return target was given, opens the selection screen matching
	 * grammar, voca, reading or test.
	 */
	public void onCloseBtnClick(View v) {
		finish();

		if(!fromString.isEmpty()){
			Intent intent = new Intent();

            if (fromString.equals("grammar")) {
                intent = new Intent(this, GrammarSelectActivity.class);
            } else if(fromString.equals("voca")) {
                intent = new Intent(this, VocabularySelectLevelActivity.class);
            }else if(fromString.equals("reading")) {
                intent = new Intent(this, ReadingSelectTopicActivity.class);
            }else if(fromString.equals("test")) {
                intent = new Intent(this, TestSelectLevelActivity.class);
            }

            startActivity(intent);
		}
	}

	/**
	 * Read the available database versions from the update file, one per line
	 * @return false if cannot find update file, or it lacks one of the four versions
	 */
	private boolean openDBUpdateFile() {
		File filesDir = getFilesDir();
		// The update file has a fixed name in the app's private files directory; when it is
		// absent, showViews treats every part as having no update.
		File file = new File(filesDir.getAbsolutePath() + "/lttn_db_update.dat");
		if (!file.exists()) return false;
		
		try {
			BufferedReader br = new BufferedReader( new FileReader(file));
			String line;
			int lineId = 0;
			// each read starts empty, so no line of an earlier file is left behind
			dbVersions = new String[5];
			while ((line = br.readLine()) != null) {
				dbVersions[lineId++] = line;
			}
			br.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Success needs a fourth line, so a three-line file returns false; a read error is only
		// printed, and four lines read before an error still count as found.
		return dbVersions[3] != null;
	}
	
	/**
	 * Fills slots 0 to 3 of currentDbVersions from preferences in UPDATE_TYPE order.
	 */
	private void getCurrentDbVersion() {
		GlobalPreference pref = GlobalPreference.getInstance(UpdateDatabaseActivity.this);
		currentDbVersions[0] = pref.getDBGrammarVersion();
		currentDbVersions[1] = pref.getDBVocaVersion();
		currentDbVersions[2] = pref.getDBReadingVersion();
		currentDbVersions[3] = pref.getDBTestVersion();
	}
	
	/**
	 * Show current and new version of each database
	 */
	private void setDbVersion(String currDbGrammar, String newDbGrammar,
			String currDbVoca, String newDbVoca,
			String currDbReading, String newDbReading,
			String currDbTest, String newDbTest) {
		
		this.currentDbGrammar.setText(currDbGrammar);
		this.newDbGrammar.setText(newDbGrammar);
		
		this.currentDbVoca.setText(currDbVoca);
		this.newDbVoca.setText(newDbVoca);
		
		this.currentDbReading.setText(currDbReading);
		this.newDbReading.setText(newDbReading);
		
		this.currentDbTest.setText(currDbTest);
		this.newDbTest.setText(newDbTest);
	}
	
	/**
	 * Only clickability changes here; colours are set by showViews and applyStyle.
	 */
	private void setButton(boolean grammar, boolean voca, boolean reading, boolean test) {
		updateDbGrammar.setClickable(grammar);
		updateDbVoca.setClickable(voca);
		updateDbReading.setClickable(reading);
		updateDbTest.setClickable(test);
	}
	
	/**
	 * Show data on screen
	 */
	private void showViews() {
		// Installed versions are loaded first because both branches below display them.
		getCurrentDbVersion();
		GlobalPreference pref = GlobalPreference.getInstance(this);
		int updateBtnColor = pref.getUserColor();
		
		/*
		 * Show download button when needed
		 */
		// open DB information file
		if (!openDBUpdateFile()) {
			// can not find any update
			newGrammar.setVisibility(View.INVISIBLE);
			newVoca.setVisibility(View.INVISIBLE);
			newReading.setVisibility(View.INVISIBLE);
			newTest.setVisibility(View.INVISIBLE);
			// With no usable update file each part shows its installed version as both current and
			// new, and every update button is made unclickable.
			setDbVersion(String.valueOf(currentDbVersions[0]), String.valueOf(currentDbVersions[0]), 
					String.valueOf(currentDbVersions[1]), String.valueOf(currentDbVersions[1]), 
					String.valueOf(currentDbVersions[2]), String.valueOf(currentDbVersions[2]), 
					String.valueOf(currentDbVersions[3]), String.valueOf(currentDbVersions[3]));
			setButton(false, false, false, false);
			return;
		}
		
		// grammar db
		boolean gramBtnClickable = true;
		// Versions are compared as text, so the file line must equal the installed number's
		// decimal form; a line such as 07 or one with trailing spaces never matches 7 and leaves
		// the button active. A match marks the part as updated, hides its new marker and greys and
		// disables its button.
		if (dbVersions[0].equals(String.valueOf(currentDbVersions[0]))) {
			pref.setDBGrammarUpdated(true);
			newGrammar.setVisibility(View.INVISIBLE);
			int color = getResources().getColor(R.color.color_lightgray);
			updateDbGrammar.setBackgroundColor(color);
			gramBtnClickable = false;
		} else {
			// Any mismatch, whether the file version is higher or lower, counts as an update being
			// available.
			pref.setDBGrammarUpdated(false);
			this.updateDbGrammar.setBackgroundColor(updateBtnColor);
		}
		
		// voca db
		boolean vocaBtnClickable = true;
		if (dbVersions[1].equals(String.valueOf(currentDbVersions[1]))) {
			pref.setDBVocaUpdated(true);
			newVoca.setVisibility(View.INVISIBLE);
			int color = getResources().getColor(R.color.color_lightgray);
			updateDbVoca.setBackgroundColor(color);
			vocaBtnClickable = false;
		} else {
			pref.setDBVocaUpdated(false);
			this.updateDbVoca.setBackgroundColor(updateBtnColor);
		}
		
		// reading db
		boolean readingBtnClickable = true;
		if (dbVersions[2].equals(String.valueOf(currentDbVersions[2]))) {
			pref.setDBReadingUpdated(true);
			newReading.setVisibility(View.INVISIBLE);
			int color = getResources().getColor(R.color.color_lightgray);
			updateDbReading.setBackgroundColor(color);
			readingBtnClickable = false;
		} else {
			pref.setDBReadingUpdated(false);
			this.updateDbReading.setBackgroundColor(updateBtnColor);
		}
		
		// test db
		boolean testBtnClickable = true;
		if (dbVersions[3].equals(String.valueOf(currentDbVersions[3]))) {
			pref.setDBTestUpdated(true);
			newTest.setVisibility(View.INVISIBLE);
			int color = getResources().getColor(R.color.color_lightgray);
			updateDbTest.setBackgroundColor(color);
			testBtnClickable = false;
		} else {
			pref.setDBTestUpdated(false);
			this.updateDbTest.setBackgroundColor(updateBtnColor);
		}
		// The new column shows the raw file line and the current column the stored number.
		setDbVersion(String.valueOf(currentDbVersions[0]), dbVersions[0], 
				String.valueOf(currentDbVersions[1]), dbVersions[1], 
				String.valueOf(currentDbVersions[2]), dbVersions[2], 
				String.valueOf(currentDbVersions[3]), dbVersions[3]);
		setButton(gramBtnClickable, vocaBtnClickable, readingBtnClickable, testBtnClickable);
	}

	/**
	 * When press UPDATE button
	 */
	public void onClickUpdate(View view) {
		// The prefix and type are set before the task starts, since the task reads both fields on
		// its background thread.
		switch (view.getId()) {
		case R.id.updateDbGrammar:
			prefixFileUpdate = "lttn_db_update_grammar_";
			type = UPDATE_TYPE.GRAMMAR;
			break;
		case R.id.updateDbVoca:
			prefixFileUpdate = "lttn_db_update_voca_";
			type = UPDATE_TYPE.VOCA;
			break;
		case R.id.updateDbReading:
			prefixFileUpdate = "lttn_db_update_reading_";
			type = UPDATE_TYPE.READING;
			break;
		case R.id.updateDbTest:
			prefixFileUpdate = "lttn_db_update_test_";
			type = UPDATE_TYPE.TEST;
			break;
		}
		
		// Without a network the task is not started; only a dialog is shown.
		if(!NetworkUtils.checkNetworkAvailable(this)) {
			showErrorMessage("No network connection");				    			    
		} else {
			new UpdateFileFromServer(this).execute();
		}
	}
	
	public void showErrorMessage(String errorMsg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(errorMsg);
		builder.setPositiveButton("OK", null);
		builder.create().show();
	}
	
	/**
	 * Fetches prefix + version + .dat into the files directory; only an HTTP 200 result from
	 * NetworkUtils counts as success.
	 */
	private boolean downloadFile(int fileId) {
		String fileName = prefixFileUpdate + String.valueOf(fileId) +  ".dat";
		if (NetworkUtils.downloadFileFromServer(fileName, getBaseContext().getFilesDir().getAbsolutePath()) == HttpURLConnection.HTTP_OK) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Removes the file applied for this version; the task ignores the return value.
	 */
	private boolean deleteFile(int fileId) {
		try {
			File f = new File(getBaseContext().getFilesDir().getAbsolutePath() + "/" + prefixFileUpdate + String.valueOf(fileId) +  ".dat");
			return f.delete();
		} catch (Exception e) {
			System.err.println(e);
		}
		return true;
	}
	
	/**
	 * Update new database to the system
	 */
	private boolean updateDatabase(int fileId) {
		// Reads the downloaded file into a list of strings and hands it to
		// DatabaseTransactions.exeSetSql. A null or empty list counts as success, so the version
		// still advances.
		DatabaseTransactions dbObj = DatabaseTransactions.getInstance(UpdateDatabaseActivity.this);
		String updateFile = getBaseContext().getFilesDir().getAbsolutePath() + "/" + prefixFileUpdate + String.valueOf(fileId) + ".dat";
		List<String> updateQueries = FileUtils.convertFileToString(updateFile);
		// return true if update successful or no file needs to be update
		if (updateQueries == null || updateQueries.size() == 0) return true;
		return dbObj.exeSetSql(updateQueries);
	}
	
	/**
	 * Returns the Japanese section label for a part.
	 */
	private String getUpdateName(UPDATE_TYPE type) {
		String str = "";
		switch (type) {
		case GRAMMAR:
			str = "文法";
			break;
		case VOCA:
			str = "語彙";
			break;
		case READING:
			str = "読解";
			break;
		case TEST:
			str = "模擬テスト";
			break;
		}
		
		return str;
	}
	
	/**
	 * Runs one upgrade off the main thread: onPreExecute shows a progress dialog, doInBackground
	 * walks the versions, onProgressUpdate relabels the dialog, and onPostExecute closes it,
	 * refreshes the screen and reports failure.
	 */
	private class UpdateFileFromServer extends AsyncTask<Void, Integer, Boolean> {
		private int value = 0;
		private ProgressDialog dialog;
		private Context context;
		
		public UpdateFileFromServer(Context ctx) {
			this.context = ctx;
		}
        
        protected void onPreExecute(){
            dialog = new ProgressDialog(context);
            dialog.setMessage("更新中・・・");
            // setCancelable(false) keeps the back key from closing the dialog while files and
            // database change.
            dialog.setCancelable(false);
            dialog.show();
        }
         
        protected void onPostExecute(Boolean result){
            if(dialog.isShowing()){
                dialog.dismiss();
            }
             
            // showViews reads the stored versions again, so parts advanced before a failure show
            // their new level even when the error dialog appears.
            runOnUiThread(new Runnable() {
                public void run() {
                	UpdateDatabaseActivity.this.showViews();
                	if (!result) showErrorMessage("Cập nhật chưa hoàn thành. \nBạn hãy kiểm tra đường truyền mạng hoặc thử lại lần nữa");
                }
            });          
        }

		@Override
		protected Boolean doInBackground(Void... params) {
			GlobalPreference pref = GlobalPreference.getInstance();
			
			// Versions are applied one at a time from installed + 1 to newest, e.g. installed 3
			// and newest 5 fetch and apply files 4 then 5. An unparsable file line ends the task
			// as a failure before any download.
			int currentDb = currentDbVersions[type.ordinal()];
			int newestDb;
			try {
				newestDb = Integer.parseInt(dbVersions[type.ordinal()]);
			} catch (Exception e) {
				return false;
			}

			// The loop stops at the first failed download or apply, and versions already applied
			// stay stored, so the next run resumes after the last good one. If newest is not above
			// installed, nothing runs and the task reports success.
			for (int i = currentDb + 1; i <= newestDb; i++) {
				// The dialog is the UI's: onProgressUpdate shows each step on the main thread.
				publishProgress(10);
				// downloading file from server
				if (!downloadFile(i)) {
					return false;
				}
				
				// update database
				publishProgress(50);
				if (!updateDatabase(i)) {
					return false;
				}
				
				// update version in preference, under the updated part's own key
				switch (type) {
				case GRAMMAR:
					pref.setDBGrammarVersion(i);
					break;
				case VOCA:
					pref.setDBVocaVersion(i);
					break;
				case READING:
					pref.setDBReadingVersion(i);
					break;
				case TEST:
					pref.setDBTestVersion(i);
					break;
				}
				publishProgress(100);
				
				// delete file
				deleteFile(i);
			}
			
			return true;
		}

		/**
         * Show information during processing
         */
        @Override
        protected void onProgressUpdate(Integer... values) {
            // Values 10, 50 and 100 mark download, database update and done; any other value
            // blanks the message.
            dialog.setProgress(values[0]);
            String message = "";
            if(values[0] == 10){
                message = "ファイルをダウンロード中・・・";
            }else if(values[0] == 50){
                message = "データベースを更新中・・・";
            }else if(values[0] == 100){
                message = "更新完了";
            }
            dialog.setMessage(message);
            super.onProgressUpdate(values);
        }
	}
	
	/**
	 * Declaration order matters: ordinal() indexes dbVersions and currentDbVersions, so reordering
	 * the constants would mix up the parts.
	 */
	private enum UPDATE_TYPE {
		GRAMMAR, VOCA, READING, TEST
	}

	/**
	 * Intent extra key for the return target read in onCreate.
	 */
	public static final String UPDATE_DATABASE = "update_database_activity";
}
