/*
 * Maps a ShareType to an object that posts text. Facebook gets a FacebookShare, and Twitter gets a
 * wrapper that sends the joined message through TwitterProxy. Any other type gets a system chooser
 * for a plain-text ACTION_SEND. Each sharer joins its two parts with message.
 */
package com.evrotec.luyenthitiengnhat.sharing;

import android.app.Activity;
import android.content.Intent;

import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.sharing.facebook.FacebookShare;
import com.evrotec.luyenthitiengnhat.sharing.tw.TwitterProxy;

/**
 * Builds the sharer of a share type; the order of ShareType is that of
 * R.array.entries_sharing_preference.
 */
public class ShareFactory {

    public enum ShareType {
        Facebook, Twitter, Email
    }

    public interface Share {
        void shareItem(String text, String extra);
    }

    /** The non-empty parts of a share, one per line. */
    public static String message(String text, String extra) {
        // Example: ("a", "b") gives "a\nb", while ("", "b") gives "b", so an empty part leaves no
        // blank line. Both parts must be non-null.
        return text.length() > 0 && extra.length() > 0 ? text + "\n" + extra : text + extra;
    }

    public static Share createShare(final Activity activity, ShareType type) {
        switch (type) {
            case Facebook:
                return new FacebookShare(activity);
            case Twitter:
                return new Share() {
                    @Override
                    public void shareItem(String text, String extra) {
                        new TwitterProxy(activity).shareTwitter(message(text, extra));
                    }
                };
            // Email, and any ShareType added later, falls into this branch.
            default:
                return new Share() {
                    @Override
                    public void shareItem(String text, String extra) {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
                        intent.putExtra(Intent.EXTRA_TEXT, message(text, extra));
                        // The chooser lets the user pick the sending app each time, with the app
                        // name as subject.
                        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_via)));
                    }
                };
        }
    }
}
