/*
 * Robolectric tests for the home menu: picking an avatar, sending feedback, listing related apps
 * and sharing by e-mail, Facebook and Twitter, all against a local StubServer. setUp starts the
 * server, pauses async work and opens home, which every test uses. The open helper clicks a menu
 * button, checks which screen was started and builds that screen from the same intent. Server-side
 * effects are checked through StubServer.received, and changed server files are restored in
 * finally blocks.
 */
package com.evrotec.luyenthitiengnhat.generalknowledge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrotec.luyenthitiengnhat.AppTestSupport;
import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.activities.GeneralKnowledgeActivity;
import com.evrotec.luyenthitiengnhat.activities.OtherAppActivity;
import com.evrotec.luyenthitiengnhat.activities.SendFeedbackActivity;
import com.evrotec.luyenthitiengnhat.sharing.tw.TwitterApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import standin.StubServer;

/** Home, feedback, related apps and sharing, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The executor that holds async work until a test calls settle with it.
     */
    private PausedExecutorService background;
    private GeneralKnowledgeActivity home;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        background = AppTestSupport.pauseAsyncTasks();
        home = AppTestSupport.openHome(background).get();
    }

    /**
     * Asserts the started screen before building it, so a button wired to the wrong screen fails
     * here with a clear message.
     */
    private <T extends Activity> T open(int button, Class<T> screen) {
        home.findViewById(button).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        AppTestSupport.settle(background);
        return activity;
    }

    /**
     * A 300 × 300 PNG is returned from the ACTION_PICK request. Home stores a URI ending in
     * avatar.jpg in the default preferences, the file exists, and the shown bitmap is 150 wide,
     * half the picked width.
     */
    @Test
    public void pickedAvatarIsCopiedAndShown() throws Exception {
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(picked));

        home.findViewById(R.id.genMenuUserPic).performClick();
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // receiveResult hands the picked file back at once, so the asserts need no settle.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        String stored = PreferenceManager.getDefaultSharedPreferences(home).getString("key_user_image", "");
        assertTrue(stored.endsWith("avatar.jpg"));
        assertTrue(new File(Uri.parse(stored).getPath()).exists());
        ImageView avatar = (ImageView) home.findViewById(R.id.genMenuUserPic);
        assertEquals(150, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void feedbackReachesTheServerUnlessEmptyOrOffline() throws Exception {
        SendFeedbackActivity feedback = open(R.id.genMenuFeedback, SendFeedbackActivity.class);
        feedback.findViewById(R.id.buttonSend).performClick();
        assertEquals("Please write down some thing !", ShadowToast.getTextOfLatestToast());

        ((TextView) feedback.findViewById(R.id.editTextSubject)).setText("Lỗi");
        ((TextView) feedback.findViewById(R.id.editTextMessage)).setText("Thiếu bài N2");
        ConnectivityManager connectivity = (ConnectivityManager) feedback.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be put back after the offline check.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        feedback.findViewById(R.id.buttonSend).performClick();
        assertEquals("Please check your internet connection !", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        feedback.findViewById(R.id.buttonSend).performClick();
        AppTestSupport.settle(background);
        assertTrue(feedback.isFinishing());
        assertTrue(StubServer.received().contains("feedback: Lỗi | Thiếu bài N2"));
    }

    @Test
    public void relatedAppsListOthersWithIconsAndOpenTheStore() {
        OtherAppActivity apps = open(R.id.genMenuRelatedApps, OtherAppActivity.class);
        AppTestSupport.settle(background);
        ListView list = (ListView) apps.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        // Item views are created here so that getChildAt(0) returns a row rather than null.
        shadowOf(list).populateItems();
        ImageView icon = (ImageView) list.getChildAt(0).findViewById(R.id.iconImage);
        assertTrue(icon.getDrawable() instanceof BitmapDrawable);

        shadowOf(list).performItemClick(1);
        assertEquals("market://details?id=com.example.kanachart",
                shadowOf(apps).getNextStartedActivity().getData().toString());
    }

    @Test
    public void relatedAppsLoadedBeforeTheMenuIsMadeStillList() {
        // Stops at start, before resume, and still expects both rows once background work settles.
        OtherAppActivity apps = Robolectric.buildActivity(OtherAppActivity.class).create().start().get();
        AppTestSupport.settle(background);
        assertEquals(2, ((ListView) apps.findViewById(R.id.listView)).getAdapter().getCount());
    }

    @Test
    public void malformedAppLineLeavesTheListEmpty() throws Exception {
        // One good line followed by a malformed one leaves the list with no adapter at all, so the
        // good line is not shown either.
        StubServer.override("/publish/other_apps.txt", "Kanji N5-N1, com.example.kanjiapp, kanji_app.png\nbroken line\n");
        try {
            OtherAppActivity apps = open(R.id.genMenuRelatedApps, OtherAppActivity.class);
            assertEquals(null, ((ListView) apps.findViewById(R.id.listView)).getAdapter());
        } finally {
            StubServer.override("/publish/other_apps.txt", null);
        }
    }

    /**
     * Index into the share choice: 0 is Facebook, 1 Twitter and 2 e-mail, as the tests use them.
     */
    private void shareVia(int item) {
        home.findViewById(R.id.genMenuShare).performClick();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(choice).clickOnItem(item);
    }

    @Test
    public void appIsSharedByEmailAndThroughTheFacebookApp() {
        // E-mail sharing goes through a chooser wrapping a SEND intent with the share header.
        // Facebook sharing shows a dialog whose button starts an intent for the
        // com.facebook.katana package.
        shareVia(2);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(home.getString(R.string.share_header), send.getStringExtra(Intent.EXTRA_TEXT));

        shareVia(0);
        Dialog facebook = ShadowDialog.getLatestDialog();
        assertTrue(facebook.isShowing());
        find(facebook.getWindow().getDecorView(), Button.class).performClick();
        Intent post = shadowOf(home).getNextStartedActivity();
        assertEquals("com.facebook.katana", post.getPackage());
        assertEquals(home.getString(R.string.share_header), post.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void twitterSignsInThenTweetArrives() throws Exception {
        shareVia(1);
        // The sign-in page is polled for with await rather than reached through settle.
        AppTestSupport.await(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class) != null);
        WebView page = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("/twitter/oauth/authorize?oauth_token="));
        // Feeding the callback URL with a token and verifier to the page's WebViewClient completes
        // sign-in.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                TwitterApp.CALLBACK_URL + "?oauth_token=t&oauth_verifier=v");
        // A new TwitterApp instance is checked, so the token must be stored outside the instance
        // that signed in.
        AppTestSupport.await(() -> new TwitterApp(home, "k", "s").hasAccessToken());
        assertTrue(new TwitterApp(home, "k", "s").hasAccessToken());

        // With a token stored, the second Twitter choice posts straight away and shows the
        // tweet_is_shared toast.
        shareVia(1);
        AppTestSupport.settle(background);
        // TwitterProxy ends every part with a line break (kept as \n in the server's log).
        assertTrue(StubServer.received().contains("tweet: " + home.getString(R.string.share_header) + "\\n"));
        assertEquals(home.getString(R.string.tweet_is_shared), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Depth-first search that returns the first view of the type, starting with the given view
     * itself, or null when none matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
