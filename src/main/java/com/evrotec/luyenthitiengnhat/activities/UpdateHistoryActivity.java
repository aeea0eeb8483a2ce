/*
 * Shows the update history page from the publish server in a WebView, with a banner ad in the
 * footer. A progress dialog opened before loading is dismissed once a page finishes, and a load
 * error raises both a toast and an alert carrying the error description.
 */
package com.evrotec.luyenthitiengnhat.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.utils.NetworkUtils;

public class UpdateHistoryActivity extends BaseActivity{

    /**
     * Full address of the history page, built from the shared publish base in NetworkUtils.
     */
    private static final String UPDATE_HISTORY_URL = NetworkUtils.URL_PUBLISH + "update_history.html";
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_history_main);
        getSupportActionBar().hide();
        //gán quảng cáo vào
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdSize(AdSize.BANNER);
        LinearLayout layout = (LinearLayout) findViewById(R.id.update_history_footer);
        layout.addView(adView);
        // Initiate a generic request to load it with an ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        WebView webView = (WebView) findViewById(R.id.update_history_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        // One alert dialog is created up front and reused for every error.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        final ProgressDialog progressBar = ProgressDialog.show(this, "更新履歴","読み込み中・・・");

        webView.setWebViewClient(new WebViewClient()
        {
            // Loading the URL here and returning true keeps followed links inside this WebView
            // instead of handing them to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                view.loadUrl(url);
                return true;
            }

            public void onPageFinished(WebView view, String url)
            {
                // The check avoids a second dismiss, since onPageFinished fires again for each
                // page loaded after a link is followed.
                if (progressBar.isShowing()) {
                    progressBar.dismiss();
                }
            }


            // The OK button only closes the alert; the page is not loaded again.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(getBaseContext(), "Connection Error "+description, Toast.LENGTH_SHORT).show();
                alertDialog.setTitle("Error");
                alertDialog.setMessage(description);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        return;
                    }
                });
                alertDialog.show();
            }
        });

        webView.loadUrl(UPDATE_HISTORY_URL);

    }
}
