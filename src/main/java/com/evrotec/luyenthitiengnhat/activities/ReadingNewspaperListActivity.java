/*
 * Downloads an RSS feed and lists the headlines of its items; tapping one opens
 * ReadingNewspaperWebViewActivity for that article's link. onCreate reads the feed URL, title,
 * source kind and category from the intent extras, sets up the action bar and a left sliding menu,
 * then starts GetRSS. GetRSS parses the feed off the UI thread into the parallel headlines and
 * links lists and builds the adapter, and its onPostExecute attaches the adapter and the click
 * handler. Any options item other than the update entry toggles the sliding menu.
 */
package com.evrotec.luyenthitiengnhat.activities;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.activities.ReadingNewspaperActivity.ComType;
import com.evrotec.luyenthitiengnhat.slidingmenu.lib.SlidingMenu;
import com.evrotec.luyenthitiengnhat.utils.AdUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ReadingNewspaperListActivity extends BaseActivity {

	public static final String READING_NEW_PAPERLIST = "reading_newspaper_list_activity";
	public static final String READING_NEW_PAPERLIST_EASY = "reading_newspaper_list_activity_easy";
	public static final String READING_NEW_PAPERLIST_TYPE = "reading_newspaper_list_activity_type";
	public static final String READING_NEW_PAPERLIST_TITLE = "reading_newspaper_list_activity_title";

	/**
	 * Feed URL from the intent, read by GetRSS on its worker thread.
	 */
	private String rssString;
	ArrayAdapter<String> adapter;
	ListView listView;
	/**
	 * headlines and links are filled in step, so list position i maps to links.get(i) only while
	 * every item has both a title and a link.
	 */
	List<String> headlines;
	List<String> links;
	List<String> descsList;
	/**
	 * Reset at each item start and built up from that item's description text.
	 */
	String desc = "";
	ComType type;
	int category;
	private ActionBar mActionBar;
	private SlidingMenu menu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reading_newspaper_main);
		ActionBar ab = getSupportActionBar();
		ab.setHomeButtonEnabled(true);
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.actionbar_background_green));
		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.LEFT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.35f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(R.layout.slide_menu);
		menu.setSlidingEnabled(true);
		headlines = new ArrayList<String>();
		links = new ArrayList<String>();
		descsList = new ArrayList<String>();
		listView = (ListView) findViewById(R.id.listViewReadingNewspaper);
		Bundle extras = getIntent().getExtras();
		rssString = extras.getString(READING_NEW_PAPERLIST);
		// A missing extra reads as 0, which getComType maps to NHK.
		int comType = extras.getInt(ReadingNewspaperWebViewActivity.KEY_READING_NEWSPAPER_WEBVIEW_COM_TYPE);
		type = getComType(comType);
		// The category (topic index) arrives under the list's type key, as the reading screens
		// send it, and is passed on unchanged with each opened article.
		category = extras.getInt(READING_NEW_PAPERLIST_TYPE);
		mActionBar = getSupportActionBar();
		mActionBar.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.actionbar_background_green));
		String title = extras.getString(READING_NEW_PAPERLIST_TITLE);
		mActionBar.setTitle(title);
		AdUtils.setAd(this, R.id.reading_newspaper_list_mod);
		new GetRSS(ReadingNewspaperListActivity.this).execute();
	}
	public class GetRSS extends AsyncTask<Void, Void, Void> {

		private Context context;

		public GetRSS(Context context) {
			this.context = context;
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				// Only tags inside an item count, so the channel's own title and link, which come
				// before any item, are skipped.
				boolean insideItem = false;
				URL url = new URL(rssString);

				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				factory.setNamespaceAware(false);
				XmlPullParser xpp = factory.newPullParser();

				// getInputStream returns null instead of throwing when the connection cannot be
				// opened.
				xpp.setInput(getInputStream(url), "UTF-8");
				int eventType = xpp.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					if (eventType == XmlPullParser.START_TAG) {

						if (xpp.getName().equalsIgnoreCase("item")) {
							desc = "";
							insideItem = true;
						} else if (xpp.getName().equalsIgnoreCase("title")) {
							if (insideItem)
								headlines.add(xpp.nextText()); // extract the headline
						} else if (xpp.getName().equalsIgnoreCase("link")) {
							if (insideItem)
								links.add(xpp.nextText()); // extract the link of article
						} else if (xpp.getName().equalsIgnoreCase("description")) {
							if (insideItem)
								desc += xpp.nextText();
						}

					} else if (eventType == XmlPullParser.END_TAG && xpp.getName().equalsIgnoreCase("item")) {

						insideItem = false;
					}

					eventType = xpp.next();
				}
			} catch (MalformedURLException e2) {
				e2.printStackTrace();
			} catch (XmlPullParserException | IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Built on the worker thread but attached to the list in onPostExecute, on the UI
			// thread.
			adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, headlines);
			return null;
		}

		protected void onPostExecute(Void result) {
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Sends the article link, the source kind as its ordinal, the category
					// unchanged, and the easy flag set to false.
					Bundle bundle = new Bundle();
					bundle.putString(ReadingNewspaperWebViewActivity.KEY_READING_NEWSPAPER_WEBVIEW, links.get(position));
					bundle.putInt(ReadingNewspaperWebViewActivity.KEY_READING_NEWSPAPER_WEBVIEW_COM_TYPE, type.ordinal());
					bundle.putInt(ReadingNewspaperWebViewActivity.KEY_READING_NEWSPAPER_WEBVIEW_COM_TYPE_CAT, category);
					bundle.putBoolean(ReadingNewspaperWebViewActivity.KEY_READING_NEWSPAPER_WEBVIEW_COM_EASY, false);
					Intent intent = new Intent(context, ReadingNewspaperWebViewActivity.class);
					intent.putExtras(bundle);
					context.startActivity(intent);

				}

			});

			super.onPostExecute(result);
		}
	}

	/**
	 * Returns null instead of throwing when the connection fails; the caller hands that value to
	 * the parser as it is.
	 */
	public InputStream getInputStream(URL url) {
		try {
			return url.openConnection().getInputStream();
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Maps an ordinal back to a source kind. For example, 1 gives ASAHI, while 0, 7 or -1 give
	 * NHK, so unknown values fall back to NHK.
	 */
	public static ComType getComType(int comType) {
		switch (comType) {
		case 0:
			return ComType.NHK;
		case 1:
			return ComType.ASAHI;
		default:
			return ComType.NHK;
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.common_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * The update entry opens UpdateDatabaseActivity. Every other item, including the home button
	 * enabled in onCreate, toggles the sliding menu before the default handling runs.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_item_new:
			startActivity(new Intent(this, UpdateDatabaseActivity.class));
			return true;
		default:
			menu.toggle();
			return super.onOptionsItemSelected(item);
		}
	}
}
