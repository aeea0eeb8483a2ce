package com.evrotec.luyenthitiengnhat.sharing.facebook;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.sharing.ShareFactory;
import com.facebook.UiLifecycleHelper;

/**
 * Shares text to Facebook: shareItem shows the text in a dialog, whose button hands it to the
 * Facebook app's share screen. getUiHelper is the SDK helper the screens drive through their
 * lifecycle.
 */
public class FacebookShare implements ShareFactory.Share {
    public static final String FACEBOOK_PACKAGE = "com.facebook.katana";

    private final Activity activity;
    private final UiLifecycleHelper uiHelper;
    private ShareAppViaFBDialog sharePhotoDialog;

    public FacebookShare(Activity activity) {
        this.activity = activity;
        uiHelper = new UiLifecycleHelper(activity);
    }

    public FacebookShare(Fragment fragment) {
        this(fragment.getActivity());
    }

    public UiLifecycleHelper getUiHelper() {
        return uiHelper;
    }

    /** The share dialog last shown, or null before the first share. */
    public ShareAppViaFBDialog getSharePhotoDialog() {
        return sharePhotoDialog;
    }

    /** Shows the text (its non-empty parts, one per line) ready to post. */
    @Override
    public void shareItem(String text, String extra) {
        sharePhotoDialog = new ShareAppViaFBDialog(ShareFactory.message(text, extra));
        sharePhotoDialog.show();
    }

    /**
     * Preview of the text with a button that posts it through the Facebook app.
     */
    public class ShareAppViaFBDialog extends Dialog {

        ShareAppViaFBDialog(final String message) {
            super(activity);
            setTitle("Facebook");
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            TextView preview = new TextView(activity);
            preview.setText(message);
            layout.addView(preview);
            Button post = new Button(activity);
            post.setText(R.string.share_via);
            post.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.setPackage(FACEBOOK_PACKAGE);
                    intent.putExtra(Intent.EXTRA_TEXT, message);
                    activity.startActivity(intent);
                    dismiss();
                }
            });
            layout.addView(post);
            setContentView(layout);
        }

        /** Fits the dialog to the current screen width. */
        public void setSizeDialog() {
            int width = activity.getResources().getDisplayMetrics().widthPixels * 9 / 10;
            getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
