/*
 * Callbacks around an ad lookup: one before it starts, and one with the found URL or null.
 */
package com.evrotec.luyenthitiengnhat.ads;

public interface OnLoadAdsListener {
	public void onStartLoadingAds();
	public void onFinishLoadingAds(String url);
}
