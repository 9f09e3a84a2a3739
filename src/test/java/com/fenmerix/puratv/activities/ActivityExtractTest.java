/*
 * Drives ActivityExtract with the extras that a page channel carries. The test plays the page
 * itself by calling the WebView's client callbacks by hand, since the Robolectric WebView loads
 * nothing. The cases cover a stream resource that hands video_pub_url to the player, a page with
 * no such resource that plays the page URL two seconds after loading, and a missing player that
 * brings up a dialog while the screen stays open.
 */
package com.fenmerix.puratv.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenmerix.puratv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ActivityExtractTest {
    /**
     * Nothing is served here; the WebView shadow only records the URL.
     */
    private static final String PAGE = "http://localhost:8080/pub.html";
    private static final String STREAM = "http://localhost:8080/streams/musica.m3u8";

    /** Opens the page as ChannelActivity does for an INTERNAL_PUB channel. */
    private static ActivityExtract open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityExtract.class)
                .putExtra("url", PAGE)
                .putExtra("user_agent", "CanalesTV-Web/2.0")
                .putExtra("user_agent_status", "false")
                .putExtra("type_url", ".m3u8")
                .putExtra("video_pub_url", STREAM);
        // The extras match those ChannelActivityTest expects ChannelActivity to send for a page
        // channel.
        return Robolectric.buildActivity(ActivityExtract.class, intent).setup().get();
    }

    @Test
    public void loadedStreamResourceHandsPubUrlToPlayer() {
        ActivityExtract extract = open();
        WebView web = extract.findViewById(R.id.WebView);
        // Shows that the page URL from the extra is what gets loaded.
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        assertEquals("CanalesTV-Web/2.0", web.getSettings().getUserAgentString());

        WebViewClient browser = shadowOf(web).getWebViewClient();
        browser.onLoadResource(web, "http://localhost:8080/estilo.css");
        // A stylesheet resource starts nothing.
        assertNull(shadowOf(extract).getNextStartedActivity());
        browser.onLoadResource(web, "http://localhost:8080/streams/musica_pub.m3u8");
        Intent play = shadowOf(extract).getNextStartedActivity();
        assertEquals("com.bravodve.pingoplayer", play.getPackage());
        // The intent carries video_pub_url, not the URL of the resource that triggered it.
        assertEquals(STREAM, play.getDataString());
        // The status extra is passed through to the player unchanged.
        assertEquals("false", play.getStringExtra("user_agent_status"));
    }

    @Test
    public void withoutStreamResourceThePagePlaysTwoSecondsAfterLoading() {
        ActivityExtract extract = open();
        WebView web = extract.findViewById(R.id.WebView);
        shadowOf(web).getWebViewClient().onPageFinished(web, PAGE);
        // After 1900 ms nothing has started yet. With the further 100 ms below, the total is 2000
        // ms and the player starts, so the delay lies between 1.9 and 2 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(extract).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent play = shadowOf(extract).getNextStartedActivity();
        assertEquals("com.bravodve.pingoplayer", play.getPackage());
        assertEquals(PAGE, play.getDataString());
        // The page URL is handed to the player with the generic video type.
        assertEquals("video/*", play.getType());
    }

    @Test
    public void missingPlayerOffersItsDownloadOnAScreenThatStaysOpen() {
        ActivityExtract extract = open();
        WebView web = extract.findViewById(R.id.WebView);
        // With checkActivities on, starting an activity that nothing resolves throws
        // ActivityNotFoundException. This is how a device without the player app behaves.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(web).getWebViewClient().onLoadResource(web, "http://localhost:8080/streams/musica_pub.m3u8");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The screen stays open so the download dialog remains usable.
        assertFalse(extract.isFinishing());
    }
}
