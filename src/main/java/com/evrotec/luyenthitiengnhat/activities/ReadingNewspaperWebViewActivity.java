/*
 * Shows one newspaper or recipe page, either live in a WebView or as an HTML fragment scraped from
 * it with jsoup. onCreate reads the URL, source type, category index and easy flag from the intent
 * extras. With the flag set it loads the page directly behind a progress dialog; otherwise it
 * starts CleanHTML, which runs getWebViewContent on a worker thread and loads the returned
 * fragment on the UI thread. getWebViewContent picks its selectors first by source type and then,
 * for NHK, by category, so both fields must be set before the task starts. The fragment is kept in
 * htmlSource so changeSize can re-render it, and the banner ad follows the activity's pause,
 * resume and destroy.
 */
package com.evrotec.luyenthitiengnhat.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.slidingmenu.lib.SlidingMenu;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ReadingNewspaperWebViewActivity extends BaseActivity {
	private static final String TAG = "Main";
	/**
	 * Intent-extra keys read in onCreate; ReadingSelectTopicActivity sends only the URL and the
	 * easy flag, so the other extras fall back to their defaults there.
	 */
	public static final String KEY_READING_NEWSPAPER_WEBVIEW = "reading_new_spaper_web_view";
	public static final String KEY_READING_NEWSPAPER_WEBVIEW_DESC = "reading_new_spaper_web_view_desc";
	public static final String KEY_READING_NEWSPAPER_WEBVIEW_COM_TYPE = "reading_new_spaper_web_view_com_type";
	public static final String KEY_READING_NEWSPAPER_WEBVIEW_COM_TYPE_CAT = "reading_new_spaper_web_view_com_type_cat";
	public static final String KEY_READING_NEWSPAPER_WEBVIEW_COM_EASY = "reading_new_spaper_web_view_com_type_cat_easy";
	private SlidingMenu menu;
	private WebView webview;
	private String descString;
	private String urlString;
	private String webText = "";
	private int width;
	private AdView adView;
	/**
	 * Source site, mapped from the integer extra by ReadingNewspaperListActivity.getComType; it
	 * picks the top-level branch in getWebViewContent.
	 */
	private ReadingNewspaperActivity.ComType type;
	/**
	 * Layout index for NHK pages, read from the extras; getWebViewContent ignores it for the other
	 * source types.
	 */
	private int category;
	/**
	 * True shows the page live with JavaScript; false, which is also the value when the extra is
	 * missing, scrapes it instead.
	 */
	private boolean isEasy = false;
	private ProgressDialog progressBar;
	/**
	 * Last fragment handed over by CleanHTML.onPostExecute; it stays null on the live path and
	 * until the task finishes.
	 */
	private String htmlSource;
	private int fontSize = 11;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reading_newspaper_nhk_easy);
		ActionBar ab = getSupportActionBar();
		ab.setHomeButtonEnabled(true);
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setBackgroundDrawable(getApplicationContext().getResources()
				.getDrawable(R.drawable.actionbar_background_green));
		// configure the SlidingMenu
		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.LEFT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.35f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(R.layout.slide_menu);
		menu.setSlidingEnabled(true);
		width = getWindowManager().getDefaultDisplay().getWidth();
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setAdSize(AdSize.BANNER);
		LinearLayout layout = (LinearLayout) findViewById(R.id.reading_easy_main);
		layout.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// getExtras returns null when the intent carries no extras, so the launching intent must
		// carry at least one before the getString calls below.
		Bundle bundle = this.getIntent().getExtras();
		urlString = bundle.getString(KEY_READING_NEWSPAPER_WEBVIEW);
		descString = bundle.getString(KEY_READING_NEWSPAPER_WEBVIEW_DESC);
		// getInt gives 0 for a missing key, and category 0 falls into the first NHK group of
		// getWebViewContent.
		category = bundle.getInt(KEY_READING_NEWSPAPER_WEBVIEW_COM_TYPE_CAT);
		int currentType = bundle.getInt(KEY_READING_NEWSPAPER_WEBVIEW_COM_TYPE);
		type = ReadingNewspaperListActivity.getComType(currentType);
		isEasy = bundle.getBoolean(KEY_READING_NEWSPAPER_WEBVIEW_COM_EASY);
		webview = (WebView) findViewById(R.id.readingNewspaperEasyWebView);
		WebSettings settings = webview.getSettings();
		// setDisplayZoomControls needs API 11, so the version check guards both calls; pinch zoom
		// then works without the on-screen zoom buttons.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			settings.setBuiltInZoomControls(true);
			settings.setDisplayZoomControls(false);
		}
		settings.setLoadWithOverviewMode(true);
		// ly thong tin can hien thi
		if (isEasy) {
			settings.setJavaScriptEnabled(true);
			webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			// Created once and reused for every load error, so a later error rewrites the same
			// dialog instead of stacking new ones.
			final AlertDialog alertDialog = new AlertDialog.Builder(this)
					.create();
			// Shown before loading starts and dismissed in onPageFinished, which checks isShowing
			// because it runs for every page that finishes, including links followed later.
			progressBar = ProgressDialog.show(this, getResources().getString(
					R.string.reading_newspaper_nhk_easy), "Loading...");
			webview.setWebViewClient(new WebViewClient() {
				// Loading the clicked URL in the same view and returning true keeps navigation
				// inside this WebView instead of handing the link to another app.
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}

				public void onPageFinished(WebView view, String url) {
					if (progressBar.isShowing()) {
						progressBar.dismiss();
					}
				}

				// Reports the failure three ways: a log line, a short toast, and the shared
				// dialog, whose OK button only closes it.
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					Log.e(TAG, "Error: " + description);
					Toast.makeText(getBaseContext(),
							"Connection Error " + description,
							Toast.LENGTH_SHORT).show();
					alertDialog.setTitle("Error");
					alertDialog.setMessage(description);
					alertDialog.setButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									return;
								}
							});
					alertDialog.show();
				}
			});
			webview.loadUrl(urlString);
		} else {
			// Jsoup fetches over the network, which must stay off the UI thread, so scraping goes
			// through an AsyncTask.
			CleanHTML cleanHTML = new CleanHTML();
			cleanHTML.execute(urlString);
		}
	}

	/**
	 * Diagnostic only: logs tag, class, own text, node name and base URI of each element,
	 * separated by "####"; nothing it prints reaches the page.
	 */
	private void showAttr(Elements e) {
		for (Element element : e) {
			Log.i("tag", element.tagName());
			Log.i("tag", element.className());
			Log.i("tag", element.ownText());
			Log.i("tag", element.nodeName());
			Log.i("tag", element.baseUri());
			Log.i("tag", "####");
		}
	}

	/**
	 * Fetches url synchronously with Jsoup, so callers must be on a worker thread. Each branch
	 * loops over its matches and reassigns content, so with several matches only the last one is
	 * returned; no match, an unlisted type or category, or an IOException returns "".
	 */
	private String getWebViewContent(String url, ReadingNewspaperActivity.ComType type) {
		String content = "";
		try {
			Document doc;
			doc = Jsoup.connect(url).get();
			switch (type) {
			case NHK:
				switch (category) {
				// Categories 0 and 4 through 11 share one article layout; title, date and body are
				// read with text(), which drops their markup, and rebuilt as an h3 title followed
				// by the date and two body paragraphs.
				case 0:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
					Elements divEntries = doc.select("div#contents")
							.select("div#news").select("div.articleContent")
							.select("div.articleContentIn")
							.select("div.section").select("div.entry");
					for (Element divEntry : divEntries) {
						Log.i("tag", divEntry.tagName());
						Log.i("tag", divEntry.className());
						Log.i("tag", divEntry.ownText());
						Log.i("tag", divEntry.nodeName());
						Log.i("tag", divEntry.baseUri());
						Log.i("tag", "####");
						Elements divArticleImage = divEntry.select(
								"div#news_image_div").select("img#news_image");

						Elements divArticleImageView = divEntry
								.select("div#news_image_div");
						Elements divTitle = divEntry.select("h1.entryTitle");
						Elements divTitleContent = divTitle
								.select("span.contentTitle");
						Elements divTitleDate = divTitle.select("div.time");
						Elements newsDiv = divEntry.select("p#news_textbody");
						Elements newsDiv2 = divEntry.select("p#news_textmore");
						showAttr(divArticleImage);
						showAttr(divArticleImageView);
						showAttr(divTitle);
						showAttr(divTitleContent);
						showAttr(divTitleDate);
						content = "<h3>" + divTitleContent.text() + "</h3><br />"
								+ divTitleDate.text() + "<br /><br />"
								+ newsDiv.text() + "<br />" + newsDiv2.text();
					}
					break;
				// Recipe layout: keeps the title, broadcast date, photo, ingredients, steps and
				// episode; the photo src is relative, so the site's host is prefixed, because the
				// fragment is later loaded with a null base URL.
				case 1:
					Elements divRecipeDetailBodies = doc
							.select("div#mainContent")
							.select("div#RecipeDetail")
							.select("div.frame_body");
					for (Element divRecipeDetailBody : divRecipeDetailBodies) {
						Elements divRecipePhoto = divRecipeDetailBody.select(
								"div#recipe_area_top").select("div.recipe_photo");
						// Elements.attr is "" when the page has no photo.
						String imageUrl = "http://www.kyounoryouri.jp"
								+ divRecipePhoto.select("img").attr("src");
						showAttr(divRecipePhoto.select("img"));
						String title = divRecipeDetailBody.select("h2.fn")
								.text();
						Elements divPublished = divRecipePhoto.select(
								"dl.housoubi").select("dd.published");
						// html() keeps the markup inside the published element, unlike the text()
						// calls in the NHK article branch.
						String published = divPublished.html();
						Elements divBody = divRecipeDetailBody
								.select("div#recipe_area_body");
						Elements divZairyo = divBody.select("div.left").select(
								"div.zairyo");
						// remove() edits the parsed document, so the dd elements under dl.bunryou
						// are gone when divZairyo.html() is read just below and never reach the
						// ingredients block.
						divZairyo.select("dl.bunryou").select("dd").remove();
						Elements divRight = divBody.select("div.right");
						String recipe = divZairyo.html()
								+ "<br />"
								+ divRight.select("div.tukurikata").html()
								+ "<br />"
								+ divRight.select("div.episode").html();
						content = title
								+ "<br />"
								+ published
								+ "<br />"
								+ "<img src=\""
								+ imageUrl
								+ "\"></img>"
								+ recipe
								+ "<br />";
					}
					break;
				// Easy-news layout: image paths are made absolute, the title's sup gets a line
				// break, and navigation, posting info, every h2, the mail form and the page-top
				// link are removed before the entry's inner HTML is taken.
				case 2:
					Elements divEntriesEasy = doc.select("div#contents")
							.select("div#main").select("div#center")
							.select("div.entry");
					for (Element divEntryEasy : divEntriesEasy) {
						// Selects images by file extension, ignoring case, across the whole
						// document rather than only this entry; prefixing the host assumes their
						// src paths are root-relative.
						Elements imgEasy = doc
								.select("img[src~=(?i)\\.(png|jpe?g|gif)]");

						for (Element ele : imgEasy) {
							ele.attr("src",
									"http://www.nhk.or.jp" + ele.attr("src"));
						}
						Elements titleEasy = divEntryEasy.select("h1").select(
								"sup");
						titleEasy.append("<br />");
						divEntryEasy.select("p.pageNav").remove();
						divEntryEasy.select("p.posted").remove();
						divEntryEasy.select("h2#comment").remove();
						divEntryEasy.select("h2").remove();
						divEntryEasy.select("form#formMail").remove();
						divEntryEasy.select("p.pageTop").remove();
						content = divEntryEasy.html();
					}
					break;
				// Article layout: images with class mt-image-none inside paragraphs get absolute
				// paths, and a line break is appended after the title's sup and after each title
				// link before the div's inner HTML is taken.
				case 3:
					Elements divArticle = doc.select("div.article");
					Elements imgArticle;
					Elements titleArticle;
					for (Element div : divArticle) {
						imgArticle = div.select("p").select("img.mt-image-none");
						for (Element ele : imgArticle) {
							ele.attr("src",
									"http://www.nhk.or.jp" + ele.attr("src"));
						}
						titleArticle = div.select("h1").select("sup");
						titleArticle.append("<br />");
						Elements titleLinks = div.select("div.title").select("h3")
								.select("a");
						titleLinks.append("<br />");
						content = div.html();
					}
					break;
				default:
					break;
				}
				break;
			// Takes the inner HTML of the ArticleBody found under the nested Contents and Main
			// containers; category plays no part here.
			case ASAHI:
				Elements divArticleAsahi = doc.select("div#Contents")
						.select("div#ContentsInner").select("div#Main")
						.select("div#MainInner").select("div.ArticleBody");
				for (Element div : divArticleAsahi) {
					content = div.html();
				}
				break;
			default:
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return content;
	}

	/**
	 * Each lifecycle callback forwards to the banner so it stops work while the activity is
	 * hidden, resumes with it, and is released on destroy.
	 */
	@Override
	protected void onPause() {
		adView.pause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		adView.resume();
		super.onResume();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the menu.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.common_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * The update item opens UpdateDatabaseActivity and consumes the event; every other item, the
	 * home button included, toggles the sliding menu and then gets the default handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_item_new:
			Intent updateDatabaseIntent = new Intent(this,
					UpdateDatabaseActivity.class);
			startActivity(updateDatabaseIntent);
			return true;
		default:
			menu.toggle();
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Re-renders the saved fragment inside a font tag whose size attribute follows HTML's 1 to 7
	 * scale; for size 5 the data starts with <font size="5">.
	 */
	public void changeSize(int size) {
		String data = "<font size=\"" + size + "\">" + htmlSource + "</font>";
		webview.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
	}

	/**
	 * doInBackground runs on a worker thread and uses only the first URL; onPostExecute runs on
	 * the UI thread, so that is where htmlSource and the WebView are updated.
	 */
	private class CleanHTML extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... urls) {
			Log.i("TAG Url", urls[0]);
			return getWebViewContent(urls[0], type);
		}

		@Override
		protected void onPostExecute(String result) {
			htmlSource = result;
			// With a null base URL, relative links in the fragment would not resolve, which is why
			// the scraping branches rewrite image paths to absolute ones.
			webview.loadDataWithBaseURL(null, result, "text/html", "UTF-8", null);
			super.onPostExecute(result);
		}
	}
}
