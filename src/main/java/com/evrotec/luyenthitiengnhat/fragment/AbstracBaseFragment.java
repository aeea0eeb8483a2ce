/*
 * Base fragment that keeps its host activity in mActivity and an isStop flag, so that progress
 * dialogs, toasts and confirmation alerts are dropped while the fragment is paused or stopped.
 * onPause and onStop set isStop, and onResume clears it. The static handler sets the class-wide
 * startNewApp flag: message 0 clears it and 1 sets it. onResume resets the flag, and onPause reads
 * it. When the flag is false, onPause waits 500 ms and then checks on a background thread whether
 * the app's own process is still in the foreground. Subclasses react to showConfirmAlert buttons
 * by overriding the three onAlert…BtnClick hooks.
 */
package com.evrotec.luyenthitiengnhat.fragment;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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

public class AbstracBaseFragment extends Fragment
{
    /**
     * Static, so it is shared by every instance of this class. Sending message 1 to the handler
     * makes the next onPause skip the delayed foreground check. onResume sets it back to false.
     */
    public static boolean startNewApp;
    /**
     * Only msg.what matters: 0 clears startNewApp, 1 sets it, and any other value is ignored.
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
    /**
     * Context for dialogs, toasts, the keyboard and the running-process check. It is filled lazily
     * from getActivity() in onCreate, onStart and the keyboard helpers.
     */
    protected FragmentActivity mActivity;
    /**
     * object that show and hide ProgressDialog
     */
    private ProgressDialog loadingProgress = null;
    /**
     * True from onPause/onStop until onResume. While it is true, the show methods return without
     * drawing anything.
     */
    protected boolean isStop = false;

    /**
     * Override onCreate(). Save mActivity
     */
    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        // It is only filled when null, so a value already set, for example by a subclass, is kept.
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

    /**
     * Delegates to Fragment, whose default returns no view, so subclasses that need a layout must
     * override this.
     */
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
            // Closing first keeps at most one dialog referenced. Otherwise the previous dialog
            // would stay on screen with no field left to dismiss it.
            closeProgressDialog();
            // Empty title, indeterminate, and cancelable, so the user can back out of it.
            // loadingProgress still points to it afterwards, and closeProgressDialog dismisses it
            // inside its try.
            loadingProgress = ProgressDialog.show(mActivity, "", message, true, true);
        } catch (final Exception e)
        {
            // Any failure is printed and swallowed, so callers never receive an exception.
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
            // The dialog fills the window from the top edge.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.TOP);
        } catch (final Exception e)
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
                loadingProgress.dismiss();
                // Clearing the field makes a second close, for example from onPause after the
                // caller closed it, a no-op.
                loadingProgress = null;
            }
        } catch (final Exception e)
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

    @Override
    public void onPause()
    {
        super.onPause();
        closeProgressDialog(); // close the progress dialog when return to Activity
        // Set before onStop runs, so toasts and dialogs requested after the fragment leaves the
        // foreground are dropped.
        isStop = true;
        if (!startNewApp)
        {
            final Handler handler = new Handler();
            // The runnable reads mActivity only when it runs, 500 ms later.
            handler.postDelayed(new Runnable()
            {

                @Override
                public void run()
                {
                    // A process is named after its package by default, so passing getPackageName()
                    // looks for this app's own main process.
                    new CheckAppRunningAsyncTask().execute(new String[ ] { mActivity.getPackageName() });
                }
            }, 500);
        }
        System.gc();
    }

    /**
     * Show confirmation alert to user
     *
     * @param title
     * @param message
     * @param positive
     *            Button label or null to ignore
     * @param negative
     *            Button label or null to ignore
     * @param neutral
     *            Button label or null to ignore
     */
    public void showConfirmAlert(final String title, final String message, final String positive, final String negative, final String neutral)
    {
        // already() is also required, because the builder below needs a live, attached activity.
        if (isStop || !already())
        {
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        if (title != null)
        {
            builder.setTitle(title);
        }
        if (message != null)
        {
            builder.setMessage(message);
        }
        // Each button is added only when its label is non-null. With all three labels null, the
        // dialog can still be closed because setCancelable(true) allows back.
        if (positive != null)
        {
            builder.setPositiveButton(positive, new DialogInterface.OnClickListener()
            {

                @Override
                public void onClick(final DialogInterface dialog, final int id)
                {
                    onAlertPosBtnClick();
                }
            });
        }
        if (neutral != null)
        {
            builder.setNeutralButton(neutral, new DialogInterface.OnClickListener()
            {

                @Override
                public void onClick(final DialogInterface dialog, final int id)
                {
                    onAlertNeuBtnClick();
                }
            });
        }
        if (negative != null)
        {
            builder.setNegativeButton(negative, new DialogInterface.OnClickListener()
            {

                @Override
                public void onClick(final DialogInterface dialog, final int id)
                {
                    onAlertNegBtnClick();
                }
            });
        }
        builder.setCancelable(true);
        builder.create().show();
    }

    /**
     * This method is called when the positive button from a dialog alert is clicked.
     */
    public void onAlertPosBtnClick()
    {

    }

    /**
     * This method is called when the neutral button from a dialog alert is clicked.
     */
    public void onAlertNeuBtnClick()
    {

    }

    /**
     * This method is called when the negative button from a dialog alert is clicked.
     */
    public void onAlertNegBtnClick()
    {

    }

    /**
     * toggleSoftInput flips the state, so calling this while the keyboard is already up hides it
     * instead.
     */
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
        } catch (final Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The window token comes from the focused view. With no focused view the call throws, the
     * catch prints it, and the keyboard stays as it was.
     */
    public final void hideKeyBoard()
    {
        try
        {
            if (mActivity == null)
            {
                mActivity = getActivity();
            }
            final InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), 0);
        } catch (final Exception e)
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
            // Only the first parameter is read, and an empty params array would throw here.
            packageName = params[0];
            final ActivityManager activityManager = (ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE);
            final List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
            for (final ActivityManager.RunningAppProcessInfo processInfo : procInfos)
            {
                // The process name must match exactly.
                if (processInfo.processName.equals(packageName) && processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                {
                    // True on the first process that has the exact name and foreground importance.
                    // Otherwise the loop ends and the task returns false.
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

    /**
     * Both checks are needed: isAdded() alone can be true while getActivity() is briefly null
     * during detach.
     */
    public boolean already()
    {
        return this.isAdded() && this.getActivity() != null;
    }
}
