/*
 * Fragment base with the same lifecycle handling as AbstracBaseFragment: a cached mActivity, an
 * isStop flag that suppresses progress dialogs and toasts while paused or stopped, and a static
 * handler toggling the shared startNewApp flag. When startNewApp is false, onPause posts a 500 ms
 * delayed task that checks whether this package's process is in the foreground. It has no
 * confirmation-alert helpers. Its static fields are separate from AbstracBaseFragment's, so a
 * message sent to one handler leaves the other class's flag unchanged.
 */
package com.evrotec.luyenthitiengnhat.fragment;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.util.List;

public class BaseFragment extends Fragment
{
	/**
	 * Shared by all BaseFragment instances and read in onPause. Only the handler below and
	 * onResume change it.
	 */
	public static boolean startNewApp;

	/**
	 * what 0 clears startNewApp, 1 sets it, and other values do nothing.
	 */
	public static final Handler handler = new Handler()
	{
		@Override
		public void handleMessage(final Message msg)
		{
			switch (msg.what)
			{
			case 0:
				startNewApp = false;
				break;

			case 1:
				startNewApp = true;
				break;

			default:
				break;
			}
		}
	};

	protected FragmentActivity mActivity;
	/**
	 * object that show and hide ProgressDialog
	 */
	private ProgressDialog loadingProgress = null;
	/**
	 * Set by onPause/onStop and cleared by onResume. It gates showProgressDialog,
	 * showProgressDialogOnTop and both toast methods.
	 */
	protected boolean isStop = false;

	/**
	 * Override onCreate(). Save mActivity
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		if (mActivity == null)
		{
			mActivity = getActivity();
		}
		super.onCreate(savedInstanceState);
	}

	/**
	 * Request garbage collection if Low Memory
	 */
	@Override
	public void onLowMemory()
	{
		super.onLowMemory();
		System.gc();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Method show Progress dialog
	 */
	public void showProgressDialog(final String message)
	{
		try
		{
			if (isStop)
			{
				return;
			}
			// Dismisses any earlier dialog so that only the newest one stays referenced by
			// loadingProgress.
			closeProgressDialog();
			loadingProgress = ProgressDialog.show(mActivity, "", message, true, true);
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Show the progress dialog over the top of the layout.
	 * 
	 * @param message
	 *            the message which show on Progress
	 */
	protected void showProgressDialogOnTop(final String message)
	{
		try
		{
			if (isStop)
			{
				return;
			}
			closeProgressDialog();
			loadingProgress = ProgressDialog.show(mActivity, "", message, true, true);
			final Window window = loadingProgress.getWindow();
			// MATCH_PARENT on both axes, together with TOP gravity, pins the dialog window to the
			// top edge and makes it fill the screen.
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			window.setGravity(Gravity.TOP);
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Method close ProgressDialog
	 */
	public void closeProgressDialog()
	{
		try
		{
			if (loadingProgress != null)
			{
				// dismiss runs inside the try, so a dialog whose window is already gone only
				// prints an error, and the field is left set in that case.
				loadingProgress.dismiss();
				loadingProgress = null;
			}
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * method display Toast Massage
	 */
	public void showToastMassage(final int resId)
	{
		if (isStop)
		{
			return;
		}
		Toast.makeText(mActivity, resId, Toast.LENGTH_LONG).show();
	}

	/**
	 * method display Toast Massage
	 */
	public void showToastMassage(final String message)
	{
		if (isStop)
		{
			return;
		}
		Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
	}

	/**
	 * Override the method onStart()
	 */
	@Override
	public void onStart()
	{
		if (mActivity == null)
		{
			mActivity = getActivity();
		}
		super.onStart();
	}

	/**
	 * Override the method onStop()
	 */
	@Override
	public void onStop()
	{
		super.onStop();
		isStop = true;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		isStop = false;
		startNewApp = false;
	}

	/**
	 * Guards work that needs a live host: the fragment must be added and getActivity() must be
	 * non-null.
	 */
	public boolean already()
	{
		return this.isAdded() && this.getActivity() != null;
	}

	@Override
	public void onPause()
	{
		super.onPause();
		closeProgressDialog(); // close the progress dialog when return to Activity
		isStop = true;
		if (!startNewApp)
		{
			final Handler handler = new Handler();
			// Delays the check by 500 ms. mActivity is read when the runnable runs.
			handler.postDelayed(new Runnable()
			{

				@Override
				public void run()
				{
					new CheckAppRunningAsyncTask().execute(new String[]
					{ mActivity.getPackageName() });
				}
			}, 500);
		}
		System.gc();
	}

	public final void showKeyBoard()
	{
		try
		{
			if (mActivity == null)
			{
				mActivity = getActivity();
			}
			final InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}
	}

	public final void hideKeyBoard()
	{
		try
		{
			if (mActivity == null)
			{
				mActivity = getActivity();
			}
			final InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
			// If no view has focus, getCurrentFocus() is null. The resulting exception is caught
			// and printed, and nothing is hidden.
			inputMethodManager.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), 0);
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}
	}

	class CheckAppRunningAsyncTask extends AsyncTask<String, Void, Boolean>
	{
		private String packageName;

		@Override
		protected Boolean doInBackground(final String... params)
		{
			// Reads the package name from the first argument. It is compared with each running
			// process name below.
			packageName = params[0];
			final ActivityManager activityManager = (ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE);
			final List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
			for (final ActivityManager.RunningAppProcessInfo processInfo : procInfos)
			{
				// The name must match exactly.
				if (processInfo.processName.equals(packageName) && processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
				{
					// Matches only when the name is equal and the importance is
					// IMPORTANCE_FOREGROUND. A match in the background returns false.
					return true;
				}
			}
			return false;
		}

		@Override
		protected void onPostExecute(final Boolean result)
		{
			super.onPostExecute(result);
		}
	}
}
