/*
 * Posts a status update to Twitter built from one or more text pieces, logging in first when
 * needed. The host activity calls onActivityResume to build the TwitterApp client and read whether
 * it already holds an access token. shareTwitter then either sends at once or runs prepareTwitter,
 * which checks the network and starts authorization when no token exists. SendTwitterTask joins
 * the pieces and posts them off the UI thread, showing the optional progress view meanwhile. The
 * login listener refreshes the logged-in flag on the UI thread, so a later shareTwitter call sends
 * directly.
 */
package com.evrotec.luyenthitiengnhat.sharing.tw;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.utils.NetworkUtils;

import twitter4j.StatusUpdate;
import twitter4j.TwitterException;

public class TwitterProxy {

    /**
     * The joined message counts one newline per piece, so two 70-character pieces make 142
     * characters and exceed this limit.
     */
    private static final int LIMIT_TWEET_LENGTH = 140;
    private TwitterApp mTwitter;
    /**
     * Cached login state, set only by updateTwitterLoginStatus and by prepareTwitter when a token
     * exists.
     */
    private boolean mTwitterLoggedIn = false;

    private Activity mActivity;
    /**
     * Stays null with the one-argument constructor, which is why the task checks it before
     * toggling visibility.
     */
    private View mProgressBar;

    public TwitterProxy(Activity activity) {
        this.mActivity = activity;
    }

    public TwitterProxy(Activity activity, View progressBar) {
        this.mActivity = activity;
        this.mProgressBar = progressBar;
    }

    /**
     * The logged-in branch of shareTwitter uses mTwitter directly, so this must run before
     * sharing.
     */
    public void onActivityResume() {
        mTwitter = new TwitterApp(mActivity, "YOUR_CONSUMER_KEY", "YOUR_CONSUMER_SECRET");
        updateTwitterLoginStatus();
    }

    public void shareTwitter(String... contents) {
        if (!mTwitterLoggedIn) {
            // Only a result of 1 sends now; 0 means authorization was started and the user has to
            // share again after it completes.
            if (prepareTwitter() > 0)
                new SendTwitterTask().execute(contents);
        } else {
            new SendTwitterTask().execute(contents);
        }
    }


    private class SendTwitterTask extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Void doInBackground(String... contents) {
            try {
                StringBuilder message = new StringBuilder();
                for (String content : contents) {
                    message.append(content).append("\n");
                }
                // An over-long message is replaced; the timestamp makes each replacement text
                // differ.
                if (message.length() > LIMIT_TWEET_LENGTH) {
                    message = new StringBuilder("Your text is so long." + System.currentTimeMillis());
                }
                StatusUpdate status = new StatusUpdate(message.toString());

                // The network call runs here on the background thread.
                mTwitter.getTwitter().updateStatus(status);
            } catch (TwitterException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.GONE);
            }
            showToastMessage(mActivity.getString(R.string.tweet_is_shared));
        }
    }

    private TwitterApp.TwDialogListener mTwLoginDialogListener = new TwitterApp.TwDialogListener() {
        @Override
        public void onError(final String value) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null value marks a user cancel rather than an error.
                    if (value != null) {
                        showToastMessage(mActivity.getString(R.string.login_twitter_error) + value);
                    } else {
                        showToastMessage(mActivity.getString(R.string.login_twitter_cancel));
                    }
                }
            });
        }

        @Override
        public void onComplete(String value) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Once authorization completes, the flag turns true and later shares skip
                        // prepareTwitter.
                        updateTwitterLoginStatus();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            });
        }
    };

    private void updateTwitterLoginStatus() {
        mTwitterLoggedIn = mTwitter.hasAccessToken();
    }

    private void showToastMessage(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_LONG).show();
    }

    // Returns -1 without network, 0 while authorization is started, 1 when ready to tweet.
    private int prepareTwitter() {
        if (!NetworkUtils.checkNetworkAvailable(mActivity)) {
            showToastMessage(mActivity.getString(R.string.msg_no_connection_available));
            return -1;
        }

        // Rebuilds the client and attaches the listener so authorization results come back to this
        // proxy.
        mTwitter = new TwitterApp(mActivity, "YOUR_CONSUMER_KEY", "YOUR_CONSUMER_SECRET");
        mTwitter.setListener(mTwLoginDialogListener);
        if (!mTwitter.hasAccessToken()) {
            mTwitter.authorize();
            return 0;
        } else {
            mTwitterLoggedIn = true;
            return 1;
        }
    }

}
