/*
 * Lists the question-set files already stored for one practice type and level, and opens
 * PracticeBaseActivity for the tapped file. Creating the view starts GetQuestionSet, which reads
 * the level's data directory into questionSet on a worker thread and then reattaches the adapter.
 * onResume compares the server version arrays in DataManager with the versions stored in
 * GlobalPreference, fills levelList and shows an update button when something is newer.
 * updatePracticeData downloads the missing versions level by level behind a progress dialog, then
 * reloads the list. Type and level are also kept in the arguments, so onCreate can restore them
 * when the system re-creates the fragment.
 */
package com.evrotec.luyenthitiengnhat.generalpratice;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.activities.PracticeBaseActivity;
import com.evrotec.luyenthitiengnhat.fragment.AbstracBaseFragment;
import com.evrotec.luyenthitiengnhat.prefs.GlobalPreference;
import com.evrotec.luyenthitiengnhat.storage.DataManager;
import com.evrotec.luyenthitiengnhat.storage.DownloadDataManager;
import com.evrotec.luyenthitiengnhat.storage.InternalStorageManager;
import com.evrotec.luyenthitiengnhat.storage.SimpleXMLPull;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PracticeListBaseFragment extends AbstracBaseFragment {
	/**
	 * File names found in the level's directory, or a single "No data found" row;
	 * getQuestionSetList fills it on the worker thread and the adapter reads it.
	 */
	public List<String> questionSet;
	/**
	 * The main list view that shows the available question set files
	 */
	public ListView genPracticeListView;
	public ProgressBar progressBar;
	public Button updateButton;
	public ProgressDialog dialog;
	/**
	 * Set only when a load found files, so onCreateView skips the reload after that; an empty
	 * result is tried again the next time the view is created.
	 */
	private boolean isLoadFinished = false;
	/**
	 * Becomes true once a load finds files and gates item clicks, so the placeholder row cannot
	 * start a practice.
	 */
	private boolean hasData = false;
	public PracticeListAdapter practiceListAdapter;
	public Context mContext;
	public PRACTICE_TYPE practiceType;
	public int mLevel;
	/**
	 * Count of new versions per level: index i holds level i + 1. onResume fills it and
	 * updatePracticeData reads it.
	 */
	public int[] levelList = new int[5];
	/**
	 * Sum of levelList, used as the maximum of the download progress dialog.
	 */
	public int noOfNewDataFiles = 0;
	public PowerManager.WakeLock mWakeLock;
	/**
	 * Set after a download run ends; keeps the update button hidden on later resumes and tells
	 * GetQuestionSet to dismiss the dialog.
	 */
	private boolean isUpdated = false;

	/**
	 * For the system, which re-creates the fragment from the arguments the other constructor
	 * sets.
	 */
	public PracticeListBaseFragment() {
		questionSet = new ArrayList<String>();
	}

	/**
	 * The type is stored as its ordinal, which onCreate turns back into an enum through values().
	 */
	public PracticeListBaseFragment(Context mContext,
			PRACTICE_TYPE practiceType, int mLevel) {
		this();
		this.mContext = mContext;
		this.practiceType = practiceType;
		this.mLevel = mLevel;
		Bundle arguments = new Bundle();
		arguments.putInt("practice_type", practiceType.ordinal());
		arguments.putInt("practice_level", mLevel);
		setArguments(arguments);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A null type means the system built the fragment with the no-argument constructor, so
		// type, level and context come from the arguments.
		if (practiceType == null) {
			mContext = getActivity();
			practiceType = PRACTICE_TYPE.values()[getArguments().getInt("practice_type")];
			mLevel = getArguments().getInt("practice_level");
		}
	}

	private OnPracticeListReadingBackButtonClick onListReadingBackButtonClick;

	/**
	 * The host registers this through setOnListReadingBackButtonClick; the activity's back menu
	 * calls it, and a missing listener makes the tap do nothing.
	 */
	public interface OnPracticeListReadingBackButtonClick {
		public void backHomeFromPracticeListReading();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The back menu lives in the activity: while this list shows, it returns through the
		// callback.
		getActivity().findViewById(R.id.genReadingBackMenu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onListReadingBackButtonClick != null) {
					onListReadingBackButtonClick.backHomeFromPracticeListReading();
				}
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.general_practice_list_main,
				container, false);
		genPracticeListView = (ListView) view
				.findViewById(R.id.genPracticeListView);
		progressBar = (ProgressBar) view
				.findViewById(R.id.genPracticeProgressBar);
		updateButton = (Button) view.findViewById(R.id.genPracticeUpdate);
		updateButton.setVisibility(View.INVISIBLE);
		practiceListAdapter = new PracticeListAdapter();
		genPracticeListView.setAdapter(practiceListAdapter);
		genPracticeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Without data the only row is the placeholder, so the tap is ignored; otherwise
				// the row's file name, the type ordinal and the level go to the activity as
				// extras.
				if (hasData) {
					Bundle bundle = new Bundle();
					bundle.putString(PracticeBaseActivity.PRACTICE_FILE_NAME,
							questionSet.get(position));
					bundle.putInt(PracticeBaseActivity.PRACTICE_SEC_TYPE, practiceType.ordinal());
					bundle.putInt(PracticeBaseActivity.PRACTICE_LEVEL, mLevel);
					Intent practiceIntent = new Intent(getActivity(),
							PracticeBaseActivity.class);
					practiceIntent.putExtras(bundle);
					getActivity().startActivity(practiceIntent);
				}
			}
		});

		// When the view is recreated, only load the question set again if
		// it has not been loaded successfully yet
		Log.d("TAG", "On Create");
		if (!isLoadFinished) {
			new GetQuestionSet().execute();
		}
		return view;
	}

	@Override
	public void onResume() {
		// For each of the five levels the new count is the server version minus the stored one;
		// for example, server 7 and stored 4 give levelList 3 and add 3 to noOfNewDataFiles. A
		// server version that is equal or lower gives 0. updateButton must already exist, which
		// holds because onCreateView runs before onResume.
		boolean isNewData = false;
		noOfNewDataFiles = 0;
		GlobalPreference gp = GlobalPreference.getInstance();
		switch (practiceType) {
		case GRAMMAR:
			for (int i = 0; i < 5; i++) {
				if (DataManager.SERVER_PRACTICE_GRAMMAR_VERSION[i] > gp
						.getServerPracticeDataVerion(practiceType, i + 1)) {
					levelList[i] = (DataManager.SERVER_PRACTICE_GRAMMAR_VERSION[i] - gp
							.getServerPracticeDataVerion(practiceType, i + 1));
					noOfNewDataFiles += levelList[i];
					isNewData = true;
				} else {
					levelList[i] = 0;
				}
			}
			break;
		case VOCA:
			for (int i = 0; i < 5; i++) {
				if (DataManager.SERVER_PRACTICE_VOCA_VERSION[i] > gp
						.getServerPracticeDataVerion(practiceType, i + 1)) {
					levelList[i] = (DataManager.SERVER_PRACTICE_VOCA_VERSION[i] - gp
							.getServerPracticeDataVerion(practiceType, i + 1));
					noOfNewDataFiles += levelList[i];
					isNewData = true;
				} else {
					levelList[i] = 0;
				}
			}
			break;
		case READING:
			for (int i = 0; i < 5; i++) {
				if (DataManager.SERVER_PRACTICE_READING_VERSION[i] > gp
						.getServerPracticeDataVerion(practiceType, i + 1)) {
					levelList[i] = (DataManager.SERVER_PRACTICE_READING_VERSION[i] - gp
							.getServerPracticeDataVerion(practiceType, i + 1));
					noOfNewDataFiles += levelList[i];
					isNewData = true;
				} else {
					levelList[i] = 0;
				}
			}
			break;
		case KANJI:
			for (int i = 0; i < 5; i++) {
				if (DataManager.SERVER_PRACTICE_KANJI_VERSION[i] > gp
						.getServerPracticeDataVerion(practiceType, i + 1)) {
					levelList[i] = (DataManager.SERVER_PRACTICE_KANJI_VERSION[i] - gp
							.getServerPracticeDataVerion(practiceType, i + 1));
					noOfNewDataFiles += levelList[i];
					isNewData = true;
				} else {
					levelList[i] = 0;
				}
			}
			break;
		case TEST:
			for (int i = 0; i < 5; i++) {
				if (DataManager.SERVER_PRACTICE_TEST_VERSION[i] > gp
						.getServerPracticeDataVerion(practiceType, i + 1)) {
					levelList[i] = (DataManager.SERVER_PRACTICE_TEST_VERSION[i] - gp
							.getServerPracticeDataVerion(practiceType, i + 1));
					noOfNewDataFiles += levelList[i];
					isNewData = true;
				} else {
					levelList[i] = 0;
				}
			}
			break;
		}
		if (isNewData) {
			Log.d("TAG", String.valueOf(noOfNewDataFiles)
					+ String.valueOf(isNewData) + this.getClass().getName());
			updateButton.setVisibility(View.VISIBLE);
			updateButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					updatePracticeData();
				}
			});
		} else {
			updateButton.setVisibility(View.GONE);
		}

		// Once this fragment has finished a download run, the button stays hidden whatever the
		// comparison above found.
		if (isUpdated) {
			updateButton.setVisibility(View.GONE);
		}
		super.onResume();
	}

	protected void updatePracticeData() {
		new AsyncTask<Void, Integer, Boolean>() {
			@Override
			protected void onPreExecute() {
				dialog = new ProgressDialog(getActivity());
				dialog.setTitle("Please wait");
				dialog.setMessage("Loading data...");
				dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				dialog.setCancelable(true);
				dialog.setMax(noOfNewDataFiles);
				dialog.setProgress(0);
				dialog.show();
				super.onPreExecute();
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				// GRAMMAR only supplies a receiver; the section name depends solely on the
				// argument.
				String db_section = PRACTICE_TYPE.GRAMMAR
						.getSectionName(practiceType);

				for (int i = 0; i < levelList.length; i++) {
					if (levelList[i] > 0) {
						String folderName = SimpleXMLPull.getMainFolder(
								PRACTICE_TYPE.GRAMMAR
										.getSectionFolderName(practiceType), i + 1);
						GlobalPreference gp = GlobalPreference.getInstance();
						int startFrom = gp.getServerPracticeDataVerion(
								practiceType, i + 1);
						// The versions fetched follow the stored one; for example, stored 4 with
						// levelList 3 downloads 5, 6 and 7.
						int version = startFrom + 1;
						for (int ver = 1; ver <= levelList[i]; ver++) {
							DownloadDataManager.downloadDataFile(mContext,
									practiceType, i + 1, db_section, version,
									folderName);
							version += 1;
							// Each file moves the bar up by one, so after all levels it reaches
							// noOfNewDataFiles.
							publishProgress(dialog.getProgress() + 1);
						}
					}
				}
				// onPostExecute does not read the result.
				return null;
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);
				if (values != null && values.length > 0) {
					dialog.setProgress(values[0]);
				}
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				// This is set before the reload starts, so GetQuestionSet's onPostExecute
				// dismisses the dialog created here.
				isUpdated = true;
				updateButton.setVisibility(View.GONE);
				new GetQuestionSet().execute();
			}
		}.execute();
	}

	/**
	 * Holds a row's views, looked up once when the row is inflated and then reused through the
	 * view's tag.
	 */
	private static class ViewHolder {
		TextView questionTitle;
		TextView idStore;
		ImageView readingListItemImageView;
		ImageView newImageView;
	}

	/**
	 * Reads questionSet directly, so it must only be attached while the worker is not changing the
	 * list.
	 */
	class PracticeListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return questionSet.size();
		}

		@Override
		public Object getItem(int position) {
			return questionSet.get(position);
		}

		@Override
		public long getItemId(int position) {
			// no need to implement it now
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// A recycled row brings its holder in the tag; a new row is inflated from
			// reading_list_item and tagged.
			ViewHolder holder = null;
			if (view == null) {
				view = ((LayoutInflater) getActivity().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE)).inflate(
						R.layout.reading_list_item, parent, false);

				holder = new ViewHolder();

				holder.questionTitle = (TextView) view
						.findViewById(R.id.reading_title);
				holder.idStore = (TextView) view
						.findViewById(R.id.reading_id_store);
				holder.readingListItemImageView = (ImageView) view
						.findViewById(R.id.readingListItemImageView);
				holder.newImageView = (ImageView) view
						.findViewById(R.id.newImageView);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			if (holder != null) {
				// The placeholder name gets id "-1" and a real file gets "1" in the hidden id
				// field.
				if (questionSet == null || questionSet.size() == 0
						|| questionSet.get(position).equals("No data found")) {
					
					holder.questionTitle.setText("No data found");
					holder.idStore.setText(String.valueOf(-1));
				} else {
					
					holder.questionTitle.setText(questionSet.get(position));
					holder.idStore.setText("1");
				}

				// Each row's icon background takes the user's color from preferences.
				holder.readingListItemImageView
						.setBackgroundColor(GlobalPreference.getInstance()
								.getUserColor());
			}
			return view;
		}

	}

	/**
	 * Shows the progress bar and hides the list while loading, then shows the list again with the
	 * adapter attached. It is started by onCreateView and again after each download run.
	 */
	class GetQuestionSet extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			progressBar.setVisibility(View.VISIBLE);
			genPracticeListView.setVisibility(View.INVISIBLE);
			// The worker fills questionSet, so the list holds no adapter until onPostExecute.
			genPracticeListView.setAdapter(null);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			getQuestionSetList();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The dialog only exists after updatePracticeData, and isUpdated is true only then.
			if (isUpdated) {
				dialog.dismiss();
			}
			progressBar.setVisibility(View.INVISIBLE);
			genPracticeListView.setVisibility(View.VISIBLE);
			genPracticeListView.setAdapter(practiceListAdapter);
			// The adapter was detached during the load, so after the update the rows are rebuilt
			// from the new names.
			practiceListAdapter.notifyDataSetChanged();
			if (hasData) {
				isLoadFinished = true;
			}
		}
	}

	/**
	 * Reads the "data" directory private to the app, plus the relative path InternalStorageManager
	 * gives for the type and level. A missing directory, a null listing and an empty listing each
	 * leave the single "No data found" entry. Names appear in the order listFiles returns them.
	 */
	public void getQuestionSetList() {
		// Every load replaces the names, so a re-created view does not pile up rows.
		questionSet.clear();
		File dataDir = mContext.getDir("data", Context.MODE_PRIVATE);
		File oneLevelDir = new File(dataDir, InternalStorageManager
				.getDataDirPath(practiceType, mLevel));
		if (oneLevelDir.isDirectory()) {
			File[] dataFiles = oneLevelDir.listFiles();
			if (dataFiles != null) {
				if (dataFiles.length > 0) {
					File file;
					for (int i = 0, length = dataFiles.length; i < length; i++) {
						file = dataFiles[i];
						questionSet.add(file.getName());
					}
					hasData = true;
				} else {
					questionSet.add("No data found");
				}
			} else {
				questionSet.add("No data found");
			}
		} else {
			questionSet.add("No data found");
		}
	}

	public OnPracticeListReadingBackButtonClick getOnListReadingBackButtonClick() {
		return onListReadingBackButtonClick;
	}

	public void setOnListReadingBackButtonClick(
			OnPracticeListReadingBackButtonClick onListReadingBackButtonClick) {
		this.onListReadingBackButtonClick = onListReadingBackButtonClick;
	}

	/**
	 * Bundles hold these values as ordinals, so reordering the constants would change what stored
	 * ordinals mean.
	 */
	public enum PRACTICE_TYPE {
		GRAMMAR, VOCA, READING, KANJI, TEST;
		/**
		 * Maps 0–4 the same way as ordinal(); any other value falls back to GRAMMAR.
		 */
		public PRACTICE_TYPE getPracticeType(int type) {
			switch (type) {
			case 0:
				return GRAMMAR;
			case 1:
				return VOCA;
			case 2:
				return READING;
			case 3:
				return KANJI;
			case 4:
				return TEST;
			default:
				return GRAMMAR;
			}
		}

		/**
		 * The lowercase section name updatePracticeData passes to
		 * DownloadDataManager.downloadDataFile.
		 */
		public String getSectionName(PRACTICE_TYPE type) {
			switch (type) {
			case GRAMMAR:
				return "grammar";
			case VOCA:
				return "voca";
			case READING:
				return "reading";
			case KANJI:
				return "kanji";
			case TEST:
				return "test";

			}

			return null;
		}

		/**
		 * The folder name updatePracticeData passes to SimpleXMLPull.getMainFolder with the level
		 * number.
		 */
		public String getSectionFolderName(PRACTICE_TYPE type) {
			switch (type) {
			case GRAMMAR:
				return "practice_grammar";
			case VOCA:
				return "practice_voca";
			case READING:
				return "practice_reading";
			case KANJI:
				return "practice_kanji";
			case TEST:
				return "practice_test";

			}

			return null;
		}
	}

}
