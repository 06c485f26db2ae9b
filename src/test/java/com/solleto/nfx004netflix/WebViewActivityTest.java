/*
 * Exercises WebViewActivity's show-choice page and its JavaScript bridge, fetched from the WebView
 * shadow under the name Android. Each test starts with rotation C1R2 and member 12345 in the
 * session and calls the bridge methods directly instead of running the page's scripts.
 */
package com.solleto.nfx004netflix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.solleto.nfx004netflix.data.Globals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private WebViewActivity activity;
    private WebView webView;
    private WebViewActivity.WebAppInterface bridge;

    @Before
    public void openTheShowChoice() {
        Globals.SESSION.put("rotation", "C1R2");
        Globals.SESSION.put("memberid", "12345");
        activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        webView = activity.findViewById(R.id.webview);
        // The cast fails if the object registered as Android is not a WebAppInterface.
        bridge = (WebViewActivity.WebAppInterface) shadowOf(webView).getJavascriptInterface("Android");
    }

    @Test
    public void loadsThePageThatOffersEveryShow() throws Exception {
        // The page is loaded from the app's assets folder.
        assertEquals("file:///android_asset/index.html", shadowOf(webView).getLastLoadedUrl());
        try (InputStream page = activity.getAssets().open("index.html")) {
            String html = new String(page.readAllBytes(), StandardCharsets.UTF_8);
            // Each show id must appear in an exact setSelectedShow call in the HTML, so renaming a
            // show in the page or in the bridge breaks this check.
            for (String show : new String[] {"cobrakai", "fullswing", "graceandfrankie", "strangerthings", "wednesday"}) {
                assertTrue(show, html.contains("Android.setSelectedShow('" + show + "')"));
            }
        }
    }

    @Test
    public void choosingAShowLogsItStoresItAndPlaysIt() {
        // Choosing a show is expected to log it, keep it and start the player at once, passing the
        // show as SELECTED_SHOW.
        bridge.setSelectedShow("wednesday");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("wednesday", next.getStringExtra("SELECTED_SHOW"));
        assertTrue(ShadowLog.getLogsForTag("MSAppCompatActivity").stream()
                .anyMatch(log -> log.msg.equals("ROTATION : C1R2 MEMBERID : 12345 MSG : Selected wednesday")));
        assertEquals("wednesday", bridge.getSelectedShow());
    }

    @Test
    public void onlyTheFirstAdChoicePlaysTheChosenShow() {
        bridge.setSelectedShow("fullswing");
        // Clearing recorded intents drops the one started by the show choice, so the next read
        // sees only what the ad choice starts.
        shadowOf(activity).clearNextStartedActivities();
        bridge.setSelectedAd("first");
        assertEquals("first", bridge.getSelectedAd());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("fullswing", next.getStringExtra("SELECTED_SHOW"));

        // A second ad choice is ignored: the stored ad stays first and nothing new is started.
        bridge.setSelectedAd("second");
        assertEquals("first", bridge.getSelectedAd());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void goBackFinishesTheScreen() {
        // goBack is expected to finish the activity rather than navigate inside the WebView.
        bridge.goBack();
        assertTrue(activity.isFinishing());
    }
}
