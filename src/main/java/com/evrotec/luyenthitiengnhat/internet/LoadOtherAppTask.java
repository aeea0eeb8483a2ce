/*
 * Downloads a comma-separated list of other apps into the download folder in the background and
 * parses each line into an OtherApp. It skips the running app's own package and passes the list to
 * a listener on the UI thread. Context and listener are held through weak references. A collected
 * listener just misses its callbacks, and a collected context makes the result null.
 */
package com.evrotec.luyenthitiengnhat.internet;

import android.content.Context;
import android.os.AsyncTask;

import com.evrotec.luyenthitiengnhat.listener.OnLoadOtherAppListener;
import com.evrotec.luyenthitiengnhat.model.OtherApp;
import com.evrotec.luyenthitiengnhat.utils.FileUtils;
import com.evrotec.luyenthitiengnhat.utils.NetworkUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LoadOtherAppTask extends AsyncTask<Void, Void, List<OtherApp>>{

	private WeakReference<OnLoadOtherAppListener> mListenerReference;
	private WeakReference<Context> mContextReference;
	private static final String OTHER_APP_FILE = "other_apps.txt";

	public LoadOtherAppTask(Context context, OnLoadOtherAppListener listener){
		mListenerReference = new WeakReference<OnLoadOtherAppListener>(listener);
		mContextReference = new WeakReference<Context>(context);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		OnLoadOtherAppListener listener = mListenerReference.get();
		if(listener != null){
			listener.onStartLoadingData();
		}
	}

	@Override
	protected List<OtherApp> doInBackground(Void... params) {
		// Without a context, nothing is downloaded and the result is null.
		if(mContextReference.get() != null){
			Context context = mContextReference.get();
			File downloadFolder = FileUtils.getDownloadFolder(context);

			// The download's outcome is not checked here. A missing file makes the reader below
			// throw, which gives a null result.
			NetworkUtils.downloadFileFromServer(OTHER_APP_FILE, downloadFolder.getAbsolutePath());
			List<OtherApp> list = new ArrayList<OtherApp>();

			BufferedReader buffer = null;

			try {
				buffer = new BufferedReader(new FileReader(new File(downloadFolder, OTHER_APP_FILE)));
				String line = "";
				// each line: app name, package name, icon name
				while ((line = buffer.readLine()) != null) {
					// Each line needs at least three comma fields. For example, "a,b" yields two
					// fields, array[2] throws, and the whole result becomes null.
					String[] array = line.split(",");
					if(array != null){
						OtherApp otherApp = new OtherApp();
						otherApp.setAppName(array[0].trim());
						otherApp.setPackageName(array[1].trim());
						otherApp.setAppIconName(array[2].trim());

						if(!context.getPackageName().equals(otherApp.getPackageName())){
							list.add(otherApp);
						}
					}
				}
				return list;
			} catch (Exception e) {
				e.printStackTrace();
			} finally{
				// Closes the reader on both the success and the failure path.
				if(buffer != null){
					try {
						buffer.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		return null;
	}

	@Override
	protected void onPostExecute(List<OtherApp> result) {
		super.onPostExecute(result);
		// result is null whenever loading failed, so listeners must accept null.
		OnLoadOtherAppListener listener = mListenerReference.get();
		if(listener != null){
			listener.onFinishLoadingData(result);
		}
	}
}
