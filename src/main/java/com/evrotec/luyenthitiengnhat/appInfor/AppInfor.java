package com.evrotec.luyenthitiengnhat.appInfor;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

/**
 * Stores itself in a static field in onCreate so static helpers can reach a Context, then reads
 * the screen size from the default display. getWidth and getHeight use Display.getSize from API 13
 * on and the older per-axis getters below it. The helpers that touch context work only after
 * onCreate has run.
 */
public class AppInfor extends Application 
{
	private static Context context;
	public void onCreate(){
		super.onCreate();
		AppInfor.context = this;
	}
	public static final Context getContext(){
		return context;
	}
	public static final int getSDKVersion(){
	return Build.VERSION.SDK_INT;
	}
	public static final Display getDefaultDisplay(){
	// context is null before onCreate, so this call would throw at that point.
	WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
	return wm.getDefaultDisplay();
	}

	@SuppressLint("NewApi")
	public static final int getWidth() {
	Point point = new Point();
	Display display = getDefaultDisplay();
	/**
	* getWidth,getHeight was Deprecated in
	* API level 13
	**/

	if (getSDKVersion()>=Build.VERSION_CODES.HONEYCOMB_MR2){
	display.getSize(point);
	return point.x;
	}
	else{
	return display.getWidth();
	}
	}

	@SuppressLint("NewApi")
	public static final int getHeight() {
	Point point = new Point();
	Display display = getDefaultDisplay();
	/**
	* getWidth,getHeight was Deprecated in
	* API level 13
	**/
	if (getSDKVersion()>=Build.VERSION_CODES.HONEYCOMB_MR2){
	display.getSize(point);
	return point.y;
	}
	else{
	return display.getHeight();
	}
	}
}
