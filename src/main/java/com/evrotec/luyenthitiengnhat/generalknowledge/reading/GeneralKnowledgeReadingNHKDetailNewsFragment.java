/*
 * Shows one article in a WebView, taking the page link and a category number from the fragment
 * arguments. onCreateView sets up the WebView and starts CleanHTML. Its background step calls
 * getWebViewContent, which downloads the page with Jsoup and rebuilds it as a short HTML string
 * using the extraction branch for the category. Its UI-thread step hides the progress bar and
 * loads that string. A tap on the back label hands the category to OnBackButtonClick. The banner
 * ad view is paused, resumed and destroyed along with the fragment.
 */
package com.evrotec.luyenthitiengnhat.generalknowledge.reading;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.fragment.AbstracBaseFragment;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class GeneralKnowledgeReadingNHKDetailNewsFragment extends
		AbstracBaseFragment {

	/**
	 * Host callback for the back label; while it is null, taps on the label do nothing.
	 */
	private OnBackButtonClick onBackButtonClick;

	/**
	 * These key strings equal the list fragment's READING_NEW_PAPERLIST_TYPE and
	 * READING_NEW_PAPERLIST values, so a bundle built with either class's constants is read the
	 * same way here.
	 */
	public static final String READING_NEW_PAPERLIST_CAT = "reading_newspaper_list_activity_type";
	public static final String READING_NEW_PAPER_LINK = "reading_newspaper_list_activity";
	private WebView webview;
	private TextView genReadingBackMenu;
	private String urlString;
	/**
	 * category chooses the extraction branch in getWebViewContent and is handed back through
	 * backFromNHKList.
	 */
	private int category;
	private ProgressBar newspaperDetailProgressbar;
	/**
	 * Holds the last HTML string given to the WebView.
	 */
	private String htmlSource;
	private ProgressDialog progressBar;
	private AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		// The back label is looked up in the activity's view hierarchy, not in this fragment's
		// layout, so the activity layout must already contain genReadingBackMenu when this runs.
		genReadingBackMenu = (TextView) getActivity().findViewById(
				R.id.genReadingBackMenu);
		genReadingBackMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onBackButtonClick != null) {
					onBackButtonClick.backFromNHKList(category);
				}
			}
		});
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View fragmentView = inflater.inflate(
				R.layout.reading_newspaper_nhk_easy, container, false);
		newspaperDetailProgressbar = (ProgressBar) fragmentView
				.findViewById(R.id.newspaperDetailProgressbar);

		// google ads
		adView = new AdView(getActivity());
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setAdSize(AdSize.BANNER);
		// The banner is added to the reading_easy_main layout; onPause, onResume and onDestroy all
		// use adView, which is only assigned in this method.
		LinearLayout layout = (LinearLayout) fragmentView
				.findViewById(R.id.reading_easy_main);
		layout.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// Without arguments nothing is fetched and the WebView stays empty, though the ad still
		// loads.
		Bundle bundle = getArguments();
		if (bundle != null) {
			urlString = bundle.getString(READING_NEW_PAPER_LINK);
			category = bundle.getInt(READING_NEW_PAPERLIST_CAT);
			webview = (WebView) fragmentView
					.findViewById(R.id.readingNewspaperEasyWebView);

			WebSettings webSettings = webview.getSettings();
			// setDisplayZoomControls exists from API level 11, hence the guard and the NewApi
			// suppression; the result is pinch zoom with the on-screen zoom buttons hidden.
			if (Build.VERSION.SDK_INT >= 11) {
				webSettings.setBuiltInZoomControls(true);
				webSettings.setDisplayZoomControls(false);
			}

			// Opens pages zoomed out so that their full width fits the view.
			webSettings.setLoadWithOverviewMode(true);

			webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

			// category is assigned before execute because getWebViewContent reads it on the
			// background thread.
			CleanHTML cleanHtml = new CleanHTML();
			cleanHtml.execute(new String[] { urlString });
		}

		return fragmentView;
	}

	public void setTitle(CharSequence title) {
		ActionBar actionBar = ((ActionBarActivity) getActivity())
				.getSupportActionBar();
		actionBar.setTitle(title);
	}

	/**
	 * doInBackground fetches and reduces the page off the main thread, and onPostExecute shows the
	 * result on the UI thread.
	 */
	private class CleanHTML extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			Log.i("TAG Url", params[0]);
			return getWebViewContent(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			// After a failed fetch the result is "", so the progress bar is hidden and the WebView
			// is left blank.
			newspaperDetailProgressbar.setVisibility(View.GONE);
			htmlSource = result;
			// Passed as is, not URL-encoded, so "#" and "%" in the article stay text. There is no
			// base URL, which is why image sources are made absolute before this point.
			webview.loadDataWithBaseURL(null, htmlSource, "text/html", "UTF-8", null);
			super.onPostExecute(result);
		}

	}

	/**
	 * Logs each element's tag, class, own text, node name and base URI, followed by a "####"
	 * separator; it changes nothing in the document.
	 */
	private void showAttr(Elements element) {

		for (Element elem : element) {
			Log.i("tag", elem.tagName());
			Log.i("tag", elem.className());
			Log.i("tag", elem.ownText());
			Log.i("tag", elem.nodeName());
			Log.i("tag", elem.baseUri());
			Log.i("tag", "####");
		}
	}

	/**
	 * Category 0 and 4 to 11 share the news layout, 1 is a recipe page, 2 and 3 are two other
	 * article layouts, and any other value yields "". For example, category 7 falls through to the
	 * news branch. An IOException from the download is printed and "" is returned. In each branch
	 * htmlData is reassigned for every matched element, so only the last match is kept.
	 */
	private String getWebViewContent(String url) {

		String htmlData = "";

		try {
			Document doc = Jsoup.connect(url).get();

			Elements elem = null;
			String imgUrl = "";

			switch (category) {
			case 9:
			case 7:
			case 6:
			case 4:
			case 5:
			case 8:
			case 10:
			case 11:
			case 0: // nhk news
				elem = doc.select("div#contents").select("div#news")
						.select("div.articleContent")
						.select("div.articleContentIn").select("div.section")
						.select("div.entry");

				// The log calls and showAttr passes in this loop only write diagnostics; htmlData
				// is built from the selections below.
				for (Element elem2 : elem) {
					Log.i("tag", elem2.tagName());
					Log.i("tag", elem2.className());
					Log.i("tag", elem2.ownText());
					Log.i("tag", elem2.nodeName());
					Log.i("tag", elem2.baseUri());
					Log.i("tag", "####");
					Elements image = elem2.select("div#news_image_div").select(
							"img#news_image");
					showAttr(image);

					image = elem2.select("div#news_image_div");
					showAttr(image);

					image = elem2.select("h1.entryTitle");
					showAttr(image);

					image = elem2.select("h1.entryTitle").select(
							"span.contentTitle");
					showAttr(image);

					image = elem2.select("h1.entryTitle").select("div.time");
					showAttr(image);

					// text() drops inner markup, so the article is rebuilt as plain text: the
					// title in an h3, then the time, body and extra text, separated by br tags.
					htmlData = "<h3>"
							+ elem2.select("h1.entryTitle")
									.select("span.contentTitle").text()
							+ "</h3><br />"
							+ elem2.select("h1.entryTitle").select("div.time")
									.text() + "<br /><br />"
							+ elem2.select("p#news_textbody").text() + "<br />"
							+ elem2.select("p#news_textmore").text();
				}

				break;
			case 1: // cook
				elem = doc.select("div#mainContent")
						.select("div#RecipeDetail").select("div.frame_body");

				for (Element elem2 : elem) {

					// Reset for each matched block, so the host prefix is joined to one src only.
					imgUrl = "http://www.kyounoryouri.jp"; // image

					Elements image = elem2.select("div#recipe_area_top")
							.select("div.recipe_photo").select("img");

					// Elements.attr is "" when the page has no photo.
					imgUrl += image.attr("src");

					showAttr(image);

					String title = elem2.select("h2.fn").text();
					String time = elem2.select("div#recipe_area_top")
							.select("div.recipe_photo").select("dl.housoubi")
							.select("dd.published").html();
					// The dd elements are removed from the document before the zairyo block is
					// serialised, so zairyo comes out without them; reading zairyo first would
					// keep them.
					elem2.select("div#recipe_area_body")
							.select("div.left").select("div.zairyo")
							.select("dl.bunryou").select("dd").remove();
					String zairyo = elem2.select("div#recipe_area_body")
							.select("div.left").select("div.zairyo").html();
					String tukurikata = elem2.select("div#recipe_area_body")
							.select("div.right").select("div.tukurikata")
							.html();
					String episode = elem2.select("div#recipe_area_body")
							.select("div.right").select("div.episode").html();

					// Joins the title, the dd.published HTML, the photo, then the zairyo,
					// tukurikata and episode blocks, separated by br tags.
					htmlData = title + "<br />" + time + "<br />" + "<img src=\""
							+ imgUrl + "\"></img>" + zairyo + "<br />"
							+ tukurikata + "<br />" + episode + "<br />";

				}
				break;
			case 2:
				elem = doc.select("div#contents").select("div#main")
						.select("div#center").select("div.entry");

				for (Element elem2 : elem) {
					// The selection runs on the whole document, not only elem2, and matches src
					// values containing .png, .jpg, .jpeg or .gif in any letter case.
					Elements imgs = doc.select("img[src~=(?i)\\.(png|jpe?g|gif)]");
					// make the image sources absolute
					for (Element img : imgs) {
						img.attr("src",
								"http://www.nhk.or.jp" + img.attr("src"));
					}

					// Appending a br after each sup in the h1 breaks the line there; the removals
					// below strip the page navigation, posting line, h2 headings, mail form and
					// page-top link from elem2 in place before html() serialises it.
					elem2.select("h1").select("sup").append("<br />");
					elem2.select("p.pageNav").remove();
					elem2.select("p.posted").remove();

					elem2.select("h2#comment").remove();
					elem2.select("h2").remove();
					elem2.select("form#formMail").remove();
					elem2.select("p.pageTop").remove();
					htmlData = elem2.html();
				}
				break;
			case 3:
				elem = doc.select("div.article");

				for (Element elem2 : elem) {
					// Each image gets its own src prefixed with the host.
					for (Element img : elem2.select("p").select("img.mt-image-none")) {
						img.attr("src", "http://www.nhk.or.jp" + img.attr("src"));
					}
					// Adds the same line break after the h1 sup and after each title link in
					// div.title h3 before serialising.
					elem2.select("h1").select("sup").append("<br />");
					elem2.select("div.title").select("h3").select("a")
							.append("<br />");
					htmlData = elem2.html();
				}
				break;
			default:
				break;

			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		return htmlData;
	}

	/**
	 * Implemented by the host; it receives the category this article was opened with.
	 */
	public static interface OnBackButtonClick {
		public void backFromNHKList(int category);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

	}
	
	@Override
	public void onPause() {
		// The ad view follows the fragment's lifecycle, paused here and resumed and destroyed
		// below.
		adView.pause();
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		adView.resume();
		super.onResume();
	}

	public OnBackButtonClick getOnBackButtonClick() {
		return onBackButtonClick;
	}

	public void setOnBackButtonClick(OnBackButtonClick onBackButtonClick) {
		this.onBackButtonClick = onBackButtonClick;
	}

}
