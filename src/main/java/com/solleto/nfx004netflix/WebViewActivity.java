/*
 * Hosts a local HTML page in a WebView and bridges its script calls back into Android. onCreate
 * reads rotation and member ID from Globals.SESSION, configures cookies and WebView settings,
 * registers WebAppInterface as "Android" and loads the asset page. The page reports the chosen
 * show and ad through the bridge; these are stored in private SharedPreferences, logged with the
 * session values and used to open VideoPlayerActivity with the show as an extra.
 */
package com.solleto.nfx004netflix;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;

import com.solleto.nfx004netflix.data.Globals;

public class WebViewActivity extends MSAppCompatActivity {

    private static String TAG = "WebViewActivity";
    private WebView webView;
    private String tv_home = "file:///android_asset/index.html";
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    private String rotation = "";
    private String cell = "";
    private String memberid = "";
    /**
     * Counts every setSelectedAd call on this activity instance and is never reset, so only the
     * first call acts.
     */
    private int adSelectionCount = 0; // track the # of times an ad is selected

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_view);

        webView = findViewById(R.id.webview);
        // Clearing the cache makes the asset page load fresh each time this screen opens.
        webView.clearCache(true);

        // One editor is made here and reused by every bridge method that writes.
        prefs = getApplicationContext().getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
        editor = prefs.edit();

        rotation = Globals.SESSION.get("rotation");
        memberid = Globals.SESSION.get("memberid");
        Log.i(TAG, "rotation : " + rotation);

        CookieManager.setAcceptFileSchemeCookies(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

        webView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Consumes only drag moves, so the page cannot be scrolled by touch while taps
                // still reach it.
                return (event.getAction() == MotionEvent.ACTION_MOVE);
            }
        });

        WebViewDatabase.getInstance(this).clearFormData();

        // JavaScript must be on for the page to call the bridge; the file-URL settings let the
        // asset page load other files and remote resources.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.getSettings().setAllowFileAccessFromFileURLs(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setUseWideViewPort(true);

        WebView.setWebContentsDebuggingEnabled(true);

        // Registered before loadUrl because a bridge is exposed to the page only from the next
        // load onward.
        webView.addJavascriptInterface(new WebAppInterface(this), "Android");
        webView.loadUrl(tv_home);

    }

    /**
     * Inner class so its methods can use the activity's prefs, editor, session values and finish.
     */
    public class WebAppInterface {
        Context mContext;

        WebAppInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void goBack() { // mimic the finish method

            finish();

        }

        @JavascriptInterface
        public void atTag(String tag) {
        }

        /**
         * WebView calls bridge methods on a background thread, not the UI thread.
         */
        @JavascriptInterface
        public void setSelectedShow(String show) {

            Log.i(TAG, show);
            editor.putString("SelectedShow", show);
            String logmsg = "Selected " + show;
            sendLogMessage(rotation, memberid, logmsg);
            // apply writes to disk asynchronously, but getSelectedShow sees the new value at once
            // from memory.
            editor.apply();
            Intent showIntent = new Intent(WebViewActivity.this, VideoPlayerActivity.class);
            showIntent.putExtra("SELECTED_SHOW", show);
            startActivity(showIntent);

        }

        @JavascriptInterface
        public void logKeyEntry(String key, String code) {
            Log.i(TAG, "KEY : " + key + " CODE : " + code);
        }

        @JavascriptInterface
        public String getSelectedShow() {
            // Returns "none" until setSelectedShow has stored a show.
            return prefs.getString("SelectedShow", "none");
        }

        @JavascriptInterface
        public void setSelectedAd(String ad) {

            adSelectionCount++;
            // First call gives count 1 and proceeds; a second call gives 2 and is ignored.
            if (adSelectionCount <= 1) { // ensure only process the first selection
                editor.putString("SelectedAd", ad);
                editor.apply();
                String logmsg = "Selected ad " + ad;
                sendLogMessage(rotation, memberid, logmsg);
                Intent videoIntent = new Intent(WebViewActivity.this, VideoPlayerActivity.class);
                // Uses the stored show, so setSelectedShow must run first or "none" is sent, which
                // matches no show in VideoPlayerActivity.
                videoIntent.putExtra("SELECTED_SHOW", getSelectedShow());
                startActivity(videoIntent);
            }

        }

        @JavascriptInterface
        public String getSelectedAd() {
            return prefs.getString("SelectedAd", "none");
        }

        @JavascriptInterface
        public void androidLog(String logmsg)
        {
            Log.i("FromHTML", logmsg);
        }

    }


}
