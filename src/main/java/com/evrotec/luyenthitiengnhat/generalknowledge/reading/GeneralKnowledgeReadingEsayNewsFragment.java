/*
 * Shows the easy news page in a WebView, with a banner ad added to the top-level layout in code.
 * onCreateView builds the ad, sets up the WebView, opens a modal progress dialog and starts
 * loading the page from a string resource. The WebViewClient keeps link taps inside the view,
 * closes the dialog when a page finishes, and reports load errors with a toast and an alert. Once
 * the activity exists, the shared back bar is pointed at OnEasyNHKBackButtonClickListener. The ad
 * is paused, resumed and destroyed together with the fragment.
 */
package com.evrotec.luyenthitiengnhat.generalknowledge.reading;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.fragment.AbstracBaseFragment;

public class GeneralKnowledgeReadingEsayNewsFragment extends AbstracBaseFragment {

    private TextView genReadingSelectTopicNewspaperEasy;

    private TextView genReadingBackMenu;

    private WebView webview;

    private ProgressDialog progressBar;

    private OnEasyNHKBackButtonClickListener onEasyNHKBackButtonClickListener;
    private AdView adView;
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

    @Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

	}
    @SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View returnView = inflater.inflate(
				R.layout.reading_newspaper_nhk_easy, container, false);
                // The ad is created in code and appended after the existing children of
                // reading_easy_main.
                adView = new AdView(getActivity());
                adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                adView.setAdSize(AdSize.BANNER);
                LinearLayout ll = (LinearLayout)returnView.findViewById(R.id.reading_easy_main);
                ll.addView(adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                // Load the adView with the ad request.
                adView.loadAd(adRequest);
		webview = (WebView) returnView
				.findViewById(R.id.readingNewspaperEasyWebView);

		WebSettings seting = webview.getSettings();

		// Zoom control settings need API 11; with this guard, newer devices get pinch zoom without
		// the on-screen zoom buttons. The NewApi suppression covers these guarded calls.
		if (Build.VERSION.SDK_INT >= 11) {
			seting.setBuiltInZoomControls(true);
			seting.setDisplayZoomControls(false);
		}
		// Opens the page zoomed out to fit its width to the screen; JavaScript is switched on for
		// the page's scripts.
		seting.setLoadWithOverviewMode(true);
		seting.setJavaScriptEnabled(true);
		webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		// One alert dialog is made up front and reused, so each error only replaces its title,
		// message and button.
		final AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
				.create();
		// Shown right away, before loading starts; only onPageFinished closes it.
		progressBar = ProgressDialog.show(getActivity(), getResources()
						.getString(R.string.reading_newspaper_nhk_easy),
				"Loading...");
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL in the same view and returning true keeps navigation inside this
				// WebView instead of handing the link to another app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// onPageFinished can fire for each page loaded, so the isShowing check makes the
				// later calls do nothing.
				if (progressBar.isShowing()) {
					progressBar.dismiss();
				}

			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				Toast.makeText(getActivity(), "Connection Error " + description,
						Toast.LENGTH_SHORT).show();
				alertDialog.setTitle("Error");
				alertDialog.setMessage(description);
				// The listener is empty; the button only closes the dialog.
				alertDialog.setButton("OK",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				alertDialog.show();
			}
		});

		webview.loadUrl(getResources().getString(
				R.string.reading_newspaper_nhk_easy_link));
		Log.i("TAG", "G list in easy");

		return returnView;
	}

    public void setTitle(CharSequence title){
        ((ActionBarActivity) this.getActivity()).getSupportActionBar().setTitle(title);
    }
    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        // Replaces the handler the host set on the shared bar, so a tap leads back to the topic
        // menu through backToMenuFromEasyNHK.
        this.genReadingBackMenu = (TextView)getActivity().findViewById(R.id.genReadingBackMenu);
        this.genReadingBackMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                if(onEasyNHKBackButtonClickListener != null){
                    onEasyNHKBackButtonClickListener.backToMenuFromEasyNHK();

                }
			}
		});

	}

    @Override
    public void onPause() {
        // adView is created in onCreateView, so these lifecycle calls rely on the view having been
        // built first.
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
    public OnEasyNHKBackButtonClickListener getOnEasyNHKBackButtonClickListener() {
        return onEasyNHKBackButtonClickListener;
    }

    public void setOnEasyNHKBackButtonClickListener(OnEasyNHKBackButtonClickListener onEasyNHKBackButtonClickListener) {
        this.onEasyNHKBackButtonClickListener = onEasyNHKBackButtonClickListener;
    }

    public interface OnEasyNHKBackButtonClickListener{
        public void backToMenuFromEasyNHK();
    }
}
