/*
 * Signs the user in to Twitter with OAuth through twitter4j and keeps the access token in the
 * default SharedPreferences. The constructor points every twitter4j endpoint at api and restores a
 * saved token. authorize gets a request token on a worker thread, then shows the authorization
 * page in a WebView dialog on the UI thread. The callback redirect passes the verifier to
 * fetchAccessToken, which saves the token on another thread and reports the screen name.
 * setListener must come before authorize, since every outcome goes to the listener, from worker
 * threads except the denial.
 */
package com.evrotec.luyenthitiengnhat.sharing.tw;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrotec.luyenthitiengnhat.utils.NetworkUtils;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Twitter client of the app with OAuth sign-in: authorize fetches a request token, shows the
 * authorization page in a dialog and, when the page redirects to CALLBACK_URL, exchanges the
 * verifier for an access token, which is kept in the preferences. Twitter's API is reached under
 * "twitter/" on the app's server (NetworkUtils.SERVER_URL).
 */
public class TwitterApp {
    /**
     * Redirect target of the authorization page; shouldOverrideUrlLoading catches any URL starting
     * with it.
     */
    public static final String CALLBACK_URL = "lttn-twitter://callback";
    private static final String KEY_TOKEN = "twitter_access_token";
    private static final String KEY_TOKEN_SECRET = "twitter_access_token_secret";

    public interface TwDialogListener {
        void onError(String value);

        void onComplete(String value);
    }

    private final Activity activity;
    /**
     * Base of every endpoint below, so all OAuth and REST calls go to the app's server.
     */
    private final String api = NetworkUtils.SERVER_URL + "twitter/";
    private final Twitter twitter;
    private final SharedPreferences preferences;
    private TwDialogListener listener;

    public TwitterApp(Activity activity, String consumerKey, String consumerSecret) {
        this.activity = activity;
        ConfigurationBuilder config = new ConfigurationBuilder()
                .setOAuthConsumerKey(consumerKey)
                .setOAuthConsumerSecret(consumerSecret)
                .setRestBaseURL(api + "1.1/")
                .setOAuthRequestTokenURL(api + "oauth/request_token")
                .setOAuthAuthorizationURL(api + "oauth/authorize")
                .setOAuthAccessTokenURL(api + "oauth/access_token")
                .setOAuthAuthenticationURL(api + "oauth/authenticate");
        twitter = new TwitterFactory(config.build()).getInstance();
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // A saved token lets getTwitter make calls at once without signing in again; the secret is
        // read alongside the token.
        if (hasAccessToken()) {
            twitter.setOAuthAccessToken(new AccessToken(preferences.getString(KEY_TOKEN, null),
                    preferences.getString(KEY_TOKEN_SECRET, null)));
        }
    }

    public Twitter getTwitter() {
        return twitter;
    }

    public boolean hasAccessToken() {
        // Only the token key is checked, not the secret.
        return preferences.getString(KEY_TOKEN, null) != null;
    }

    public void setListener(TwDialogListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        new Thread() {
            @Override
            public void run() {
                try {
                    // A network call, so it runs here and not on the UI thread, where Android
                    // forbids it.
                    final RequestToken requestToken = twitter.getOAuthRequestToken(CALLBACK_URL);
                    // The dialog and WebView must be created on the UI thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showAuthorizationPage(requestToken);
                        }
                    });
                } catch (TwitterException e) {
                    // Called on this worker thread, so a listener touching views has to switch
                    // threads itself.
                    listener.onError(e.getMessage());
                }
            }
        }.start();
    }

    private void showAuthorizationPage(final RequestToken requestToken) {
        final Dialog dialog = new Dialog(activity);
        WebView webView = new WebView(activity);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!url.startsWith(CALLBACK_URL)) {
                    // Other pages, such as the login form and its steps, load in the WebView as
                    // usual.
                    return false;
                }
                dialog.dismiss();
                // A callback without oauth_verifier means the user refused access.
                final String verifier = Uri.parse(url).getQueryParameter("oauth_verifier");
                if (verifier == null) {
                    // Denied on the authorization page: a cancel, not an error.
                    listener.onError(null);
                } else {
                    fetchAccessToken(requestToken, verifier);
                }
                // True keeps the WebView from trying to load the custom-scheme URL.
                return true;
            }
        });
        // RequestToken.getAuthorizationURL names twitter4j's default host, not this configuration.
        webView.loadUrl(api + "oauth/authorize?oauth_token=" + requestToken.getToken());
        dialog.setContentView(webView);
        dialog.show();
    }

    /**
     * Runs the verifier exchange on a worker thread for the same reason as authorize.
     */
    private void fetchAccessToken(final RequestToken requestToken, final String verifier) {
        new Thread() {
            @Override
            public void run() {
                try {
                    AccessToken token = twitter.getOAuthAccessToken(requestToken, verifier);
                    // Both keys are written together so a later TwitterApp restores the pair;
                    // commit writes at once, which is acceptable off the UI thread.
                    preferences.edit().putString(KEY_TOKEN, token.getToken())
                            .putString(KEY_TOKEN_SECRET, token.getTokenSecret()).commit();
                    // The screen name comes back with the access token, so no further request is
                    // needed.
                    listener.onComplete(token.getScreenName());
                } catch (TwitterException e) {
                    listener.onError(e.getMessage());
                }
            }
        }.start();
    }
}
