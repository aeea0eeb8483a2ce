/*
 * Downloads a small text file on a background thread and turns it into an ad URL, telling an
 * OnLoadAdsListener on the UI thread when loading starts and ends. getAdsURL makes sure the
 * download folder exists, fetches ADS_FILE into it, and reads it only when the server answered
 * HTTP 200. A first line of "1" means the second line, trimmed, is the URL. Every other outcome
 * yields null, which onPostExecute hands to the listener unchanged.
 */
package com.evrotec.luyenthitiengnhat.ads;

import android.content.Context;
import android.os.AsyncTask;

import com.evrotec.luyenthitiengnhat.utils.FileUtils;
import com.evrotec.luyenthitiengnhat.utils.NetworkUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;

public class LoadAdsTask extends AsyncTask<Void,Void,String>
{
	public static final String ADS_FILE="dauroi_ads.txt";
	/**
	 * Held weakly so the running task alone does not keep the context from being collected; if it
	 * is gone, doInBackground returns null.
	 */
	private WeakReference<Context> mContextReference;
	private OnLoadAdsListener mListener;
	
	public LoadAdsTask(Context context, OnLoadAdsListener listener) {
		mContextReference = new WeakReference<Context>(context);
		mListener = listener;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(null != mListener){
			mListener.onStartLoadingAds();
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		Context context = mContextReference.get();
		if(null == context){
			return null;
		}
		return getAdsURL(context);
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if(null != mListener){
			mListener.onFinishLoadingAds(result);
		}
	}
	
	public static String getAdsURL(Context mContext)
	{
		File dir=FileUtils.getDownloadFolder(mContext);
		if(!dir.exists())
		{
			dir.mkdirs();
		}
		
		//Download file from server
		int response_code=NetworkUtils.downloadFileFromServer(ADS_FILE, dir.getAbsolutePath());
		
		//if the response code equals 200(success) then parse the file
		if(response_code==HttpURLConnection.HTTP_OK)
		{
			BufferedReader br=null;
			try {
				br=new BufferedReader(new FileReader(new File(dir,ADS_FILE)));
				String firstLine=br.readLine();
				// Trimming lets "1 " count as a match; any other first line, such as "0", falls
				// through to return null.
				if(firstLine!=null && "1".equals(firstLine.trim()))
				{
					String url=br.readLine();
					// A file with a flag line but no second line also gives null.
					return url!=null ? url.trim() : null;
				}
			}
			catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
			finally
			{
				if(null!=br)
				{
					try {
						br.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return null;
	}
}
