/*
 * Fetches the practice feed from the app's server and turns its entry elements into XmlEntry
 * objects. getListQuestions chains downloadUrl, which opens the HTTP stream, into parse, which
 * walks the document with a pull parser and hands each entry element to readEntry. LoadUpdate runs
 * that chain on an AsyncTask worker thread, checks each entry against the practice rows in
 * DatabaseTransactions, and raises the preference's have-update flag on the main thread.
 */
package com.evrotec.luyenthitiengnhat.utils.xml;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Xml;

import com.evrotec.luyenthitiengnhat.database.DatabaseTransactions;
import com.evrotec.luyenthitiengnhat.prefs.GlobalPreference;
import com.evrotec.luyenthitiengnhat.utils.NetworkUtils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the practice feed, an Atom feed on the app's server whose entries carry one practice
 * each:
 * <pre>
 * &lt;entry&gt;&lt;id&gt;3&lt;/id&gt;&lt;type&gt;grammar&lt;/type&gt;&lt;level&gt;2&lt;/level&gt;
 *   &lt;questions&gt;2&lt;/questions&gt;&lt;answers&gt;1,3&lt;/answers&gt;&lt;content&gt;HTML&lt;/content&gt;&lt;/entry&gt;
 * </pre>
 */
public class XmlController {
    public static final String PRACTICE_FEED_URL = NetworkUtils.URL_PUBLISH + "practice_feed.xml";

    /**
     * Returns the body stream of a GET with 15 s connect and 10 s read timeouts. For an error
     * status getInputStream throws, so callers get an IOException rather than an error page. The
     * caller owns the stream, and parse closes it.
     */
    public static InputStream downloadUrl(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(10000);
        return connection.getInputStream();
    }

    /**
     * Any entry start tag, at any depth, is handed to readEntry. readEntry returns on that entry's
     * end tag, so this loop resumes after it. A feed with no entries gives an empty list, and the
     * stream is closed even when parsing throws.
     */
    public static List<XmlEntry> parse(InputStream in) throws XmlPullParserException, IOException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            List<XmlEntry> entries = new ArrayList<>();
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG && "entry".equals(parser.getName())) {
                    entries.add(readEntry(parser));
                }
            }
            return entries;
        } finally {
            in.close();
        }
    }

    /**
     * Expects the parser to be on an entry start tag. Missing children keep 0 or null, and unknown
     * children are read and ignored.
     */
    private static XmlEntry readEntry(XmlPullParser parser) throws XmlPullParserException, IOException {
        int id = 0, level = 0, questions = 0;
        XmlEntry.TYPE type = null;
        String content = null, answers = null;
        // nextText consumes each child through its own end tag, so the first END_TAG this loop
        // meets is the entry's own. A child that holds elements instead of text makes nextText
        // throw.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            String text = parser.nextText().trim();
            try {
                if ("id".equals(name)) {
                    id = Integer.parseInt(text);
                } else if ("type".equals(name)) {
                    // The match ignores case: "reading" gives READING, whose index type is 3. An
                    // unknown name throws IllegalArgumentException.
                    type = XmlEntry.TYPE.valueOf(text.toUpperCase());
                } else if ("level".equals(name)) {
                    level = Integer.parseInt(text);
                } else if ("questions".equals(name)) {
                    questions = Integer.parseInt(text);
                } else if ("answers".equals(name)) {
                    answers = text;
                } else if ("content".equals(name)) {
                    content = text;
                }
            } catch (IllegalArgumentException e) {
                throw new XmlPullParserException("Bad " + name + ": " + text);
            }
        }
        // Type is the only required child; the other fields fall back to their defaults.
        if (type == null) {
            throw new XmlPullParserException("Entry " + id + " has no type");
        }
        return new XmlEntry(id, type, level, content, questions, answers);
    }

    /** The entries of the practice feed. Blocks: call it off the main thread. */
    public static List<XmlEntry> getListQuestions() throws IOException, XmlPullParserException {
        return parse(downloadUrl(PRACTICE_FEED_URL));
    }

    /**
     * Reads the practice feed in the background and sets the have-update flag when it holds an
     * entry the database does not.
     */
    public static void LoadUpdate(final Context context) {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    DatabaseTransactions db = DatabaseTransactions.getInstance(context);
                    for (XmlEntry entry : getListQuestions()) {
                        // Rows are looked up by type index, level and id: a READING entry of level
                        // 2 and id 3 is checked as (3, 2, 3). The first entry that is not found
                        // ends the scan with true.
                        if (!db.checkIfPracticeEntryExist(entry.getType().getIndexType(), entry.getLevel(), entry.getId())) {
                            return true;
                        }
                    }
                } catch (IOException | XmlPullParserException e) {
                    // A failed download or a bad feed is logged and counts as no update.
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            protected void onPostExecute(Boolean haveUpdate) {
                // Runs on the main thread. The flag is only raised here and never cleared.
                if (haveUpdate) {
                    GlobalPreference.getInstance(context).setHaveUpdate(true);
                }
            }
        }.execute();
    }
}
