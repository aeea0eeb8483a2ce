/*
 * Switches a layout between an AdMob banner and a WebView showing a custom ad. The constructor
 * finds the WebView by id, adds a smart banner to the parent and requests a banner ad at once.
 * showAds then runs LoadAdsTask with this object as listener. onFinishLoadingAds shows the WebView
 * with the URL when one came back, and otherwise hides it and shows the banner. onPause, onResume
 * and onDestroy pass the host's lifecycle on to the banner.
 */
package com.evrotec.luyenthitiengnhat.ads;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class ViewAdsCreator implements OnLoadAdsListener
{
	public static final String ADS_FILE="dauroi_ads.txt";
	
	private AdView mAdView;
	private WebView mCustomAdsView;
	
	public ViewAdsCreator(ViewGroup parentView,String adUnitId,int webviewID)
	{
		// The id must name a WebView inside parentView, since showAds and onFinishLoadingAds use
		// this field without a null check.
		this.mCustomAdsView=(WebView)parentView.findViewById(webviewID);
		
		//create an admob view programmatically
		mAdView = new AdView(parentView.getContext());
		mAdView.setAdSize(AdSize.SMART_BANNER);
		mAdView.setAdUnitId(adUnitId);
		
		parentView.addView(mAdView);
		
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
		mAdView.loadAd(adRequest);
	}
	
	@SuppressLint("NewApi")
	public void showAds()
	{
		LoadAdsTask task = new LoadAdsTask(mCustomAdsView.getContext(), this);
		// From Honeycomb on, plain execute() runs AsyncTasks one at a time, so the thread pool
		// lets this download run alongside other tasks.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}else {
			task.execute();
		}
	}
	
	public void onPause()
	{
		if (mAdView != null) {
			mAdView.pause();
		}
	}
	
	public void onResume()
	{
		if (mAdView != null) {
			mAdView.resume();
		}
	}
	
	public void onDestroy()
	{
		if (mAdView != null) {
			mAdView.destroy();
		}
	}

	@Override
	public void onStartLoadingAds() {
	}

	@Override
	public void onFinishLoadingAds(String url) {
		if(null!=url)
		{
			mAdView.setVisibility(View.GONE);
			//show the dauroi_ads
			mCustomAdsView.setVisibility(View.VISIBLE);
			mCustomAdsView.loadUrl(url);
		}
		else
		{
			mAdView.setVisibility(View.VISIBLE);
			mCustomAdsView.setVisibility(View.GONE);
		}
	}
}
