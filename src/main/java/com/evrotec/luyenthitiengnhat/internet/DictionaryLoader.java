/*
 * Fetches the test list as JSON from WebServiceConfig.GET_TEST_URL through Apache HttpClient and
 * parses it into a JSONArray. getMoreTests calls getMoreTestJson, which wraps getDataFromServer
 * and turns any network exception into null. getDataFromServer builds a fresh client for each
 * request, sends a token header and returns the response body as text. The client builders
 * register plain HTTP on port 80 and HTTPS on port 443 through CustomSSLSocketFactory, with either
 * the short or the long timeout.
 */
package com.evrotec.luyenthitiengnhat.internet;

import com.evrotec.luyenthitiengnhat.config.ALog;
import com.evrotec.luyenthitiengnhat.config.WebServiceConfig;
import com.evrotec.luyenthitiengnhat.database.type.TestQuestionSet;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;

public class DictionaryLoader {

    /**
     * Both values are milliseconds (80 s and 20 s), and each is applied both to connecting and to
     * waiting for data.
     */
    public static final int LONG_TIME_OUT_CONNECTION = 80000;
    public static final int TIME_OUT_CONNECTION = 20000;
    private static DictionaryLoader instance;
    private static final String TAG = "DictionaryLoader";

    private DictionaryLoader() {
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static DictionaryLoader getInstance() {
        if (instance == null)
            instance = new DictionaryLoader();
        return instance;
    }

    /**
     * Returns a non-null list in every case; it stays empty when the fetch yields null or the text
     * is not a JSON array.
     */
    public List<TestQuestionSet> getMoreTests() {
        List<TestQuestionSet> list = new ArrayList<TestQuestionSet>();
        String json = getMoreTestJson();
        ALog.d(TAG + ".getMoreTests", "json=" + json);
        if (json != null) {
            JSONArray jsonEntries = null;
            try {
                jsonEntries = new JSONArray(json);
            } catch (JSONException e) {
                e.printStackTrace();
                return list;
            }
            for (int i = 0; i < jsonEntries.length(); i++) {
                
            }
        }
        return list;
    }

    /**
     * ConnectTimeoutException and SocketTimeoutException are IOException subclasses, so their
     * catches must come before the IOException catch or the code won't compile; each case ends in
     * null.
     */
    private String getMoreTestJson(){
        try {
            return getDataFromServer(WebServiceConfig.GET_TEST_URL);
        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each catch rethrows the same exception unchanged, so callers see exactly what the client
     * threw.
     */
    private String getDataFromServer(String url) throws ClientProtocolException,
            ConnectTimeoutException, SocketTimeoutException, IOException {
        try {
            HttpClient hc = getTrustedAllHttpClient();
            HttpGet ht = new HttpGet(url);
            ht.setHeader("JP_DICT_TOKEN", "YOUR_JP_DICT_TOKEN");
            HttpResponse response = hc.execute(ht);
            // The body is returned for any HTTP status.
            return EntityUtils.toString(response.getEntity());
        } catch (FileNotFoundException e) {
            throw e;
        } catch (ClientProtocolException e) {
            throw e;
        } catch (ConnectTimeoutException e) {
            throw e;
        } catch (SocketTimeoutException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        }
    }

    public HttpClient getTrustedAllHttpClient() {
        return getTrustedAllHttpClient(TIME_OUT_CONNECTION);
    }

    public HttpClient getTrustedAllHttpClientLongTimeOut() {
        return getTrustedAllHttpClient(LONG_TIME_OUT_CONNECTION);
    }

    /**
     * Builds an empty key store, the custom TLS factory with browser-compatible hostname checking,
     * HTTP/1.1 and UTF-8 parameters and both timeouts, all under a thread-safe connection manager.
     */
    private HttpClient getTrustedAllHttpClient(int timeOut) {
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore
                    .getDefaultType());
            // Loading with null initializes an empty key store; an unloaded store throws
            // KeyStoreException when used.
            trustStore.load(null, null);

            SSLSocketFactory sf = new CustomSSLSocketFactory(trustStore);
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");

            HttpConnectionParams.setConnectionTimeout(params, timeOut);
            HttpConnectionParams.setSoTimeout(params, timeOut);

            // Only http and https are registered, so URLs with any other scheme cannot be executed
            // by this client.
            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory
                    .getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));

            ClientConnectionManager ccm = new ThreadSafeClientConnManager(
                    params, registry);

            return new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            // Any setup failure falls back to a default client without these timeouts or the
            // custom TLS factory.
            return new DefaultHttpClient();
        }
    }

}
