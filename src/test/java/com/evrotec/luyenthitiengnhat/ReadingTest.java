/*
 * Robolectric tests drive the reading tab and the older reading activities against the local
 * server that AppTestSupport.startServer brings up. AsyncTasks are held on a paused executor, and
 * every tap or row click is followed by settle, so assertions see the loads finished. Tests that
 * change a server path with StubServer.override set it back to null in a finally block, so later
 * tests get the default pages again.
 */
package com.evrotec.luyenthitiengnhat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrotec.luyenthitiengnhat.activities.GeneralKnowledgeActivity;
import com.evrotec.luyenthitiengnhat.activities.GeneralPraticeActivity;
import com.evrotec.luyenthitiengnhat.activities.ReadingActivity;
import com.evrotec.luyenthitiengnhat.activities.ReadingNewspaperWebViewActivity;
import com.evrotec.luyenthitiengnhat.activities.ReadingSelectTopicActivity;
import com.evrotec.luyenthitiengnhat.activities.TestReading;
import com.evrotec.luyenthitiengnhat.prefs.GlobalPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowToast;

import standin.StubServer;

/** The reading tab and the older reading screens, against the news stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest {
    /**
     * Queue of AsyncTask work; it runs only when AppTestSupport.settle is called.
     */
    private PausedExecutorService background;
    /**
     * The screen that tap acts on. readingTab sets it, or a test assigns it directly.
     */
    private Activity screen;

    /**
     * The order matters. Tasks must be paused before any activity starts so that their work
     * queues. installDatabase resets the singletons, so the user level set afterwards lands on the
     * fresh preference that the screens read.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        background = AppTestSupport.pauseAsyncTasks();
        AppTestSupport.installDatabase();
        GlobalPreference.getInstance(RuntimeEnvironment.getApplication()).setUserLevel(2);
    }

    /** The tabbed home on its reading tab, showing the topic menu. */
    private void readingTab() throws Exception {
        // openHome has already installed the data and settled the first loads.
        screen = AppTestSupport.openHome(background).get();
        ((ViewPager) screen.findViewById(R.id.general_pager)).setCurrentItem(3);
        // Settles the work the newly selected page starts, so the topic menu is ready.
        AppTestSupport.settle(background);
    }

    /**
     * Clicks and then settles, so the next assertion sees the result of the click, including any
     * background load.
     */
    private void tap(int id) {
        screen.findViewById(id).performClick();
        AppTestSupport.settle(background);
    }

    private static ListView list(Activity screen) {
        return (ListView) screen.findViewById(R.id.listViewReadingNewspaper);
    }

    /**
     * Fires the list's item-click listener for the given row position through the shadow, then
     * settles the load that the click starts.
     */
    private void tapRow(Activity screen, int id, int row) {
        shadowOf((AdapterView<?>) screen.findViewById(id)).performItemClick(row);
        AppTestSupport.settle(background);
    }

    /**
     * Articles are shown from HTML that the screen builds, so this reads the data of the last
     * loadDataWithBaseURL call rather than a URL.
     */
    private static String loadedData(Activity screen) {
        return shadowOf((WebView) screen.findViewById(R.id.readingNewspaperEasyWebView)).getLastLoadDataWithBaseURL().data;
    }

    private Activity startNext(Activity from) {
        return AppTestSupport.startNext(from, background);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void readingTabOpensEasyNewsAndPracticeAndTheBackBarLeadsUpToHome() throws Exception {
        readingTab();
        // The bar's labels keep the user colour on a white ground of their own, so they can be read.
        TextView back = (TextView) screen.findViewById(R.id.genReadingBackMenu);
        assertEquals(Color.WHITE, ((ColorDrawable) back.getBackground()).getColor());
        assertEquals(GlobalPreference.getInstance().getUserColor(), back.getCurrentTextColor());
        // A button in a styled container takes the button ground, not the label's white.
        assertEquals(Color.parseColor("#dddddd"), ((ColorDrawable) screen.findViewById(
                R.id.genReadingSelectTopicNewspaperEasy).getBackground()).getColor());
        // The easy-news button loads a fixed URL from the string resources rather than built HTML.
        tap(R.id.genReadingSelectTopicNewspaperEasy);
        WebView easy = (WebView) screen.findViewById(R.id.readingNewspaperEasyWebView);
        assertEquals(screen.getString(R.string.reading_newspaper_nhk_easy_link), shadowOf(easy).getLastLoadedUrl());
        tap(R.id.genReadingBackMenu);

        tap(R.id.readingSelectTopicNewspaper);
        // The topic list holds 12 rows.
        assertEquals(12, list(screen).getAdapter().getCount());
        // Row 10 swaps the same ListView over to that topic's headlines, and row 0 then opens the
        // first one.
        tapRow(screen, R.id.listViewReadingNewspaper, 10);
        assertEquals("日本代表 予選で勝利", list(screen).getAdapter().getItem(0));
        tapRow(screen, R.id.listViewReadingNewspaper, 0);
        assertEquals("<h3>日本代表 予選で勝利</h3><br />5月1日 18時00分<br /><br />"
                + "サッカーの日本代表はワールドカップ予選で2対0で勝ち、予選突破に近づきました。<br />"
                + "次の試合は来週、ホームで行われます。", loadedData(screen));

        tap(R.id.genReadingBackMenu);
        // Back from the article returns to the headline list, which has 2 rows from that topic's
        // feed.
        assertEquals(2, list(screen).getAdapter().getCount());
        tap(R.id.genReadingBackMenu);
        assertEquals(12, list(screen).getAdapter().getCount());
        tap(R.id.genReadingBackMenu);

        tap(R.id.genReadingSelectTopicListReading);
        // Row 1 only asks for the practice screen; that screen is never built here, so screen
        // stays the tabbed home.
        tapRow(screen, R.id.reading_listview, 1);
        Intent practice = shadowOf(screen).getNextStartedActivity();
        assertEquals(TestReading.class.getName(), practice.getComponent().getClassName());
        // The extras are strings, not ints. Type "3" equals XmlEntry.TYPE.READING's index, and
        // level "2" matches the user level set in setUp.
        assertEquals("2", practice.getStringExtra("practice_sub_id"));
        assertEquals("3", practice.getStringExtra("practice_type"));
        assertEquals("2", practice.getStringExtra("practice_level"));
        tap(R.id.genReadingBackMenu);

        // Back from the reading list shows the topic menu again. One more back leaves the reading
        // tab for pager page 0.
        assertTrue(screen.findViewById(R.id.genReadingSelectTopicListReading).isShown());
        tap(R.id.genReadingBackMenu);
        assertEquals(0, ((ViewPager) screen.findViewById(R.id.general_pager)).getCurrentItem());
    }

    @Test
    public void recipeCommentaryAndBlogArticlesAreScrapedByTheirTopicsShape() throws Exception {
        readingTab();
        tap(R.id.readingSelectTopicNewspaper);
        // {start, part, left out}: quantities and the posting line are dropped, breaks are added
        String[][] shapes = {
            {"肉じゃが<br />5月1日<br /><img src=", "<li>牛肉を炒め、野菜を加える。</li>", "3個"},
            {"<h1>時論公論「物価高と家計」<sup>5月1日<br></sup></h1>", "<p>賃金の上昇が物価に追いつくかが、今後の焦点です。</p>", "投稿者"},
            {"<div class=\"title\">", "<h1>番組の舞台裏<sup>5月2日<br></sup></h1>", "NHKブログ</a>"}};
        for (int topic = 1; topic <= 3; topic++) {
            tapRow(screen, R.id.listViewReadingNewspaper, topic);
            tapRow(screen, R.id.listViewReadingNewspaper, 0);
            String article = loadedData(screen);
            String[] shape = shapes[topic - 1];
            // The article is passed as the assertion message, so a failure prints what was
            // actually loaded.
            assertTrue(article, article.startsWith(shape[0]) && article.contains(shape[1]) && !article.contains(shape[2]));
            tap(R.id.genReadingBackMenu);
            // Two backs per topic are needed, article to headlines and headlines to topics, so
            // that the next topic row exists.
            tap(R.id.genReadingBackMenu);
        }
    }

    @Test
    public void recipeWithoutPhotoStillOpens() throws Exception {
        StubServer.override("/nhk/rss/cat1.xml", "<?xml version=\"1.0\"?><rss><channel><title>NHK</title><item>"
                + "<title>おにぎり</title><link>http://localhost:18080/nhk/ryouri/3.html</link></item></channel></rss>");
        StubServer.override("/nhk/ryouri/3.html", "<html><body><div id=\"mainContent\"><div id=\"RecipeDetail\">"
                + "<div class=\"frame_body\"><h2 class=\"fn\">おにぎり</h2><div id=\"recipe_area_top\">"
                + "<div class=\"recipe_photo\"></div></div></div></div></div></body></html>");
        try {
            readingTab();
            tap(R.id.readingSelectTopicNewspaper);
            tapRow(screen, R.id.listViewReadingNewspaper, 1);
            tapRow(screen, R.id.listViewReadingNewspaper, 0);
            assertTrue(loadedData(screen).startsWith("おにぎり"));
        } finally {
            StubServer.override("/nhk/rss/cat1.xml", null);
            StubServer.override("/nhk/ryouri/3.html", null);
        }
    }

    @Test
    public void blogImagesKeepTheirOwnSourcesAndTheTextItsHashAndPercent() throws Exception {
        StubServer.override("/nhk/blog/1.html", "<html><body><div class=\"article\"><p>湿度100% #1"
                + "<img class=\"mt-image-none\" src=\"/a.jpg\"><img class=\"mt-image-none\" src=\"/b.jpg\"></p></div></body></html>");
        try {
            readingTab();
            tap(R.id.readingSelectTopicNewspaper);
            tapRow(screen, R.id.listViewReadingNewspaper, 3);
            tapRow(screen, R.id.listViewReadingNewspaper, 0);
            String article = loadedData(screen);
            assertTrue(article, article.contains("湿度100% #1") && article.contains("nhk.or.jp/a.jpg") && article.contains("nhk.or.jp/b.jpg"));
        } finally {
            StubServer.override("/nhk/blog/1.html", null);
        }
    }

    /** An inner reading screen whose page the pager took off, then the screen is rebuilt (rotation). */
    private void recreateWithInnerScreenOffscreen(ActivityController<? extends Activity> host, int pagerId, int page) {
        ViewPager pager = (ViewPager) host.get().findViewById(pagerId);
        pager.setCurrentItem(page);
        AppTestSupport.settle(background);
        host.get().findViewById(R.id.readingSelectTopicNewspaper).performClick();
        AppTestSupport.settle(background);
        pager.setCurrentItem(0);
        AppTestSupport.settle(background);
        host.recreate();
        AppTestSupport.settle(background);
        ((ViewPager) host.get().findViewById(pagerId)).setCurrentItem(page);
        AppTestSupport.settle(background);
        assertTrue(host.get().findViewById(R.id.readingSelectTopicNewspaper).isShown());
    }

    @Test
    public void readingPagesRebuiltWithAnInnerScreenShowTheirTopicMenu() throws Exception {
        // Runs the check on the tabbed home (reading on page 3) and on the practice activity built
        // from the intent its button started (reading on page 2).
        ActivityController<GeneralKnowledgeActivity> home = AppTestSupport.openHome(background);
        recreateWithInnerScreenOffscreen(home, R.id.general_pager, 3);
        home.get().findViewById(R.id.genMenuPractice).performClick();
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        recreateWithInnerScreenOffscreen(Robolectric.buildActivity(GeneralPraticeActivity.class, intent).setup(),
                R.id.general_knowledge_viewpager, 2);
    }

    @Test
    public void olderBlogArticleKeepsEachOfItsImages() throws Exception {
        String page = "http://localhost:18080/nhk/blog/3.html";
        StubServer.override("/nhk/blog/3.html", "<html><body><div class=\"article\"><p>湿度100% #1"
                + "<img class=\"mt-image-none\" src=\"/a.jpg\"><img class=\"mt-image-none\" src=\"/b.jpg\"></p></div></body></html>");
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadingNewspaperWebViewActivity.class)
                    .putExtra(ReadingNewspaperWebViewActivity.KEY_READING_NEWSPAPER_WEBVIEW, page)
                    .putExtra(ReadingNewspaperWebViewActivity.KEY_READING_NEWSPAPER_WEBVIEW_COM_TYPE_CAT, 3);
            Activity article = Robolectric.buildActivity(ReadingNewspaperWebViewActivity.class, intent).setup().get();
            AppTestSupport.settle(background);
            assertTrue(loadedData(article), loadedData(article).contains("/b.jpg") && loadedData(article).contains("湿度100% #1"));
        } finally {
            StubServer.override("/nhk/blog/3.html", null);
        }
    }

    @Test
    public void topicNeedsANetworkAndAnEmptyFeedListsNothing() throws Exception {
        readingTab();
        tap(R.id.readingSelectTopicNewspaper);
        ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tapRow(screen, R.id.listViewReadingNewspaper, 4);
        assertEquals("No Network Connection", ShadowToast.getTextOfLatestToast());
        assertEquals(12, list(screen).getAdapter().getCount());

        // The saved network is restored. The feed for topic 4 is replaced with a channel that has
        // no items, so the list empties and the progress bar is hidden rather than left spinning.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        StubServer.override("/nhk/rss/cat4.xml", "<?xml version=\"1.0\"?><rss><channel><title>NHK 社会</title>"
                + "<link>http://localhost:18080/nhk/</link></channel></rss>");
        try {
            tapRow(screen, R.id.listViewReadingNewspaper, 4);
            assertEquals(0, list(screen).getAdapter().getCount());
            assertEquals(View.GONE, screen.findViewById(R.id.newspaperListProgressBar).getVisibility());
        } finally {
            StubServer.override("/nhk/rss/cat4.xml", null);
        }
    }

    @Test
    public void practiceReadingEasyPageAndFileListBackToTheirTopicMenu() throws Exception {
        Activity tabs = AppTestSupport.openHome(background).get();
        tabs.findViewById(R.id.genMenuPractice).performClick();
        screen = startNext(tabs);
        ((ViewPager) screen.findViewById(R.id.general_knowledge_viewpager)).setCurrentItem(2);
        AppTestSupport.settle(background);
        tap(R.id.genReadingSelectTopicNewspaperEasy);
        tap(R.id.genReadingBackMenu);
        assertTrue(screen.findViewById(R.id.genReadingSelectTopicNewspaperEasy).isShown());
        tap(R.id.genReadingSelectTopicListReading);
        tap(R.id.genReadingBackMenu);
        assertTrue(screen.findViewById(R.id.genReadingSelectTopicListReading).isShown());
    }

    @Test
    public void olderReadingScreensLeadToPassagesEasyNewsAndArticles() throws Exception {
        Activity topics = Robolectric.buildActivity(ReadingSelectTopicActivity.class).setup().get();
        topics.findViewById(R.id.readingSelectTopicListReading).performClick();
        Activity levels = startNext(topics);
        levels.findViewById(R.id.n2Btn).performClick();
        Activity readings = startNext(levels);
        tapRow(readings, R.id.reading_listview, 0);
        ReadingActivity reading = Robolectric.buildActivity(ReadingActivity.class,
                shadowOf(readings).getNextStartedActivity()).setup().get();
        // The click happens before settle, so the questions are not loaded yet; it must not fail,
        // and settling then loads passage and questions.
        reading.findViewById(R.id.reading_answer1).performClick(); // before its questions have loaded
        AppTestSupport.settle(background);
        assertTrue(text(reading, R.id.reading_text).startsWith("最近、在宅勤務をする人が増えている。\r\n通勤"));
        assertEquals("\n【問題】在宅勤務で増えたものは何か。", text(reading, R.id.reading_question));
        assertEquals("② 家族と過ごす時間", text(reading, R.id.reading_answer2));
        TextView right = (TextView) reading.findViewById(R.id.reading_answer2);
        TextView wrong = (TextView) reading.findViewById(R.id.reading_answer1);
        // Answer 2 is correct here: tapping it turns it red, while a wrong tap only strikes answer
        // 1 through.
        right.performClick();
        wrong.performClick();
        assertEquals(Color.RED, right.getCurrentTextColor());
        assertNotEquals(0, wrong.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        // Next moves to question 2 and clears the strike-through; back returns to question 1.
        reading.findViewById(R.id.reading_next).performClick();
        assertEquals("\n【問題】在宅勤務の問題点は何か。", text(reading, R.id.reading_question));
        assertEquals(0, wrong.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        reading.findViewById(R.id.reading_back).performClick();
        assertEquals("\n【問題】在宅勤務で増えたものは何か。", text(reading, R.id.reading_question));

        // The topic screen was never finished, so its buttons still start the other screens.
        topics.findViewById(R.id.readingSelectTopicNewspaperEasy).performClick();
        Activity easy = startNext(topics);
        assertEquals(easy.getString(R.string.reading_newspaper_nhk_easy_link),
                shadowOf((WebView) easy.findViewById(R.id.readingNewspaperEasyWebView)).getLastLoadedUrl());

        topics.findViewById(R.id.readingSelectTopicNewspaper).performClick();
        Activity newspaper = startNext(topics);
        tapRow(newspaper, R.id.listViewReadingNewspaper, 1);
        Activity headlines = startNext(newspaper);
        // The headline screen takes its action bar title from the feed.
        assertEquals("きょうの料理", ((AppCompatActivity) headlines).getSupportActionBar().getTitle());
        assertEquals("肉じゃが", list(headlines).getAdapter().getItem(0));
        tapRow(headlines, R.id.listViewReadingNewspaper, 0);
        WebView article = (WebView) startNext(headlines).findViewById(R.id.readingNewspaperEasyWebView);
        assertTrue(shadowOf(article).getLastLoadDataWithBaseURL().data.startsWith("肉じゃが<br />5月1日<br />"));
        // On the older newspaper screen, back finishes the activity instead of changing the list.
        newspaper.findViewById(R.id.genReadingBackMenu).performClick();
        assertTrue(newspaper.isFinishing());
    }
}
