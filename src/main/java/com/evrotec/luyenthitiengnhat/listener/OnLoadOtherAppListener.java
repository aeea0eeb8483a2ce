/*
 * Callbacks a loader uses to signal that loading has started and to hand over the finished list of
 * OtherApp entries.
 */
package com.evrotec.luyenthitiengnhat.listener;

import com.evrotec.luyenthitiengnhat.model.OtherApp;

import java.util.List;

public interface OnLoadOtherAppListener {

	public void onFinishLoadingData(List<OtherApp> mData);

	public void onStartLoadingData();

}
