/*
 * Reads an RSS feed whose URL comes from the fragment arguments, lists the item titles, and
 * reports a tapped item's link and the category to OnNHKListButtonClick. GetRSS shows a progress
 * bar, pulls the feed on a background thread into parallel headline and link lists, then attaches
 * an adapter over the headlines. The row position indexes the link list. The activity's back label
 * calls backFromNHKList, and an ad is placed through AdUtils.
 */
package com.evrotec.luyenthitiengnhat.generalknowledge.reading;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.fragment.AbstracBaseFragment;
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

public class GeneralKnowledgeReadingNHKListFragment extends
		AbstracBaseFragment {

	/**
	 * While this is null, list taps and the back label do nothing.
	 */
	private OnNHKListButtonClick onNHKListButtonClick;

	public static final String READING_NEW_PAPERLIST = "reading_newspaper_list_activity";
	public static final String READING_NEW_PAPERLIST_TYPE = "reading_newspaper_list_activity_type";
	public static final String READING_NEW_PAPERLIST_TITLE = "reading_newspaper_list_activity_title";
	public static final String READING_NEW_PAPERLIST_EASY = "reading_newspaper_list_activity_easy";
	private ListView listViewReadingNewspaper;
	/**
	 * rssString is the feed URL; desc gathers the description text of the current item.
	 */
	private String rssString, desc = "";
	private ArrayAdapter adapter;
	private int category = 0;
	private TextView genReadingBackMenu;
	/**
	 * GetRSS fills headlines and links in parallel, so index i of one list is meant to match index
	 * i of the other.
	 */
	private List<String> links, headlines, descsList;
	private ProgressBar newspaperListProgressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		AdUtils.setAd(getActivity(), R.id.reading_newspaper_list_mod);

		// Looked up in the activity's view hierarchy, so the activity layout must contain
		// genReadingBackMenu.
		genReadingBackMenu = (TextView) getActivity().findViewById(
				R.id.genReadingBackMenu);
		genReadingBackMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (onNHKListButtonClick != null) {
					onNHKListButtonClick.backFromNHKList();
				}
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View fragmentView = inflater.inflate(R.layout.reading_newspaper_main,
				container, false);

		listViewReadingNewspaper = (ListView) fragmentView
				.findViewById(R.id.listViewReadingNewspaper);

		newspaperListProgressBar = (ProgressBar) fragmentView
				.findViewById(R.id.newspaperListProgressBar);

		// The lists are created and the feed is fetched only when arguments exist; otherwise the
		// list stays empty.
		Bundle bundle = getArguments();
		if (bundle != null) {
			headlines = new ArrayList<String>();
			links = new ArrayList<String>();
			descsList = new ArrayList<String>();
			rssString = bundle.getString(READING_NEW_PAPERLIST);
			category = bundle.getInt(READING_NEW_PAPERLIST_TYPE);
			// The activity is used as the adapter's context.
			new GetRSS(getActivity()).execute();
		}

		return fragmentView;
	}

	public void setTitle(CharSequence title) {
		ActionBar actionBar = ((ActionBarActivity) getActivity())
				.getSupportActionBar();
		actionBar.setTitle(title);
	}

	/**
	 * onPreExecute shows the progress bar, doInBackground parses the feed and builds the adapter,
	 * and onPostExecute hides the bar and attaches the adapter on the UI thread.
	 */
	public class GetRSS extends AsyncTask<Void, Void, Void> {

		private Context context;

		public GetRSS(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			newspaperListProgressBar.setVisibility(ProgressBar.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... params) {

			// True only between an item's start and end tags, so the channel's own title and link
			// are skipped.
			boolean insideItem = false;

			try {
				URL url = new URL(rssString);
				XmlPullParserFactory factory = XmlPullParserFactory
						.newInstance();
				factory.setNamespaceAware(false);
				XmlPullParser xpp = factory.newPullParser();

				xpp.setInput(getInputStream(url), "UTF-8");

				int eventType = xpp.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {

					if (eventType == XmlPullParser.START_TAG) {

						// Tag names are compared without regard to letter case.
						if (xpp.getName().equalsIgnoreCase("item")) {
							insideItem = true;
							desc = "";
						} else if (xpp.getName().equalsIgnoreCase("title")) {
							// nextText returns the element's text and moves the parser to its end
							// tag.
							if (insideItem)
								headlines.add(xpp.nextText()); // extract the
							// headline
						} else if (xpp.getName().equalsIgnoreCase("link")) {
							if (insideItem)
								links.add(xpp.nextText()); // extract the link of
							// article
						} else if (xpp.getName().equalsIgnoreCase("description")) {
							// Appended to desc, which is cleared whenever a new item starts.
							if (insideItem)
								desc += xpp.nextText();
						}
					} else if (eventType == XmlPullParser.END_TAG
							&& xpp.getName().equalsIgnoreCase("item")) {
						insideItem = false;
					}

					eventType = xpp.next(); // move to next element
				}

			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (XmlPullParserException | IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// The adapter is built even after a caught error, so the list shows whatever was
			// parsed before the failure; for example, a failure inside the third item leaves two
			// rows.
			adapter = new ArrayAdapter<String>(context,
					android.R.layout.simple_list_item_1, headlines);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			newspaperListProgressBar.setVisibility(ProgressBar.GONE);

			listViewReadingNewspaper.setAdapter(adapter);
			listViewReadingNewspaper.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (onNHKListButtonClick != null) {
						// Row i uses links.get(i), which is headline i's link only while every
						// item has both a title and a link.
						onNHKListButtonClick.showNewsNHKDetail(links.get(position),
								category);
					}
				}
			});
			super.onPostExecute(result);
		}

	}

	/**
	 * Returns null on an IOException instead of throwing.
	 */
	public InputStream getInputStream(URL url) {
		try {
			return url.openConnection().getInputStream();
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Implemented by the host to open an article and to go back from the list.
	 */
	public interface OnNHKListButtonClick {
		public void showNewsNHKDetail(String link, int category);

		public void backFromNHKList();
	}

	public OnNHKListButtonClick getOnNHKListButtonClick() {
		return onNHKListButtonClick;
	}

	public void setOnNHKListButtonClick(
			OnNHKListButtonClick onNHKListButtonClick) {
		this.onNHKListButtonClick = onNHKListButtonClick;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

	}
}
