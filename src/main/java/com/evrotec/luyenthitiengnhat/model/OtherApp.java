/*
 * Plain mutable holder for another app's icon name, display name and package name; the empty
 * constructor leaves all three null until the setters fill them in.
 */
package com.evrotec.luyenthitiengnhat.model;

public class OtherApp {
	private String mAppIconName;
	private String mAppName;
	private String mPackageName;

	public OtherApp() {

	}

	public void setAppIconName(String mAppIconName) {
		this.mAppIconName = mAppIconName;
	}

	public void setPackageName(String mPackageName) {
		this.mPackageName = mPackageName;
	}

	public void setAppName(String mAppName) {
		this.mAppName = mAppName;
	}

	public String getAppIconName() {
		return mAppIconName;
	}

	public String getAppName() {
		return mAppName;
	}

	public String getPackageName() {
		return mPackageName;
	}

}
