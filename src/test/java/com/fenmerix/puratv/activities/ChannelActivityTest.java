/*
 * Tests ChannelActivity against the stub server. Before each test, startApp runs the launcher so
 * that Constans holds the config's category, activation and header values, with links on the
 * server's port. Each test then opens a category, waits for the loading view to go, and taps grid
 * positions in the order the served list gives them. The started intents are checked for the
 * player app, ActivityExtract or a store page. The last test uses its own server to produce a
 * refused token and a server that is down.
 */
package com.fenmerix.puratv.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmerix.puratv.Constans;
import com.fenmerix.puratv.R;
import com.fenmerix.puratv.StubServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ChannelActivityTest {
    /**
     * Package of the external player app that channel intents target.
     */
    private static final String PLAYER = "com.bravodve.pingoplayer";
    /**
     * Holds the JVM's own name so it can be restored after the class, keeping other test classes
     * unaffected.
     */
    private static String vmName;
    private MockWebServer server;

    /** On Android (Dalvik) Retrofit hands its callbacks to the main thread, as the app expects. */
    @BeforeClass
    public static void runAsAndroid() {
        // Retrofit chooses its Android platform, which posts callbacks to the main looper, when
        // java.vm.name is Dalvik. setProperty returns the previous value.
        vmName = System.setProperty("java.vm.name", "Dalvik");
    }

    @AfterClass
    public static void restore() {
        System.setProperty("java.vm.name", vmName);
    }

    @Before
    public void start() throws Exception {
        // A fresh server per test on a free port. The launcher run also rewrites the Constans URLs
        // to point at it.
        server = StubServer.startApp();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /** Opens the channel list of url and waits until it is shown. */
    private static ChannelActivity open(String url) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class).putExtra("url_category", url);
        ChannelActivity list = Robolectric.buildActivity(ChannelActivity.class, intent).setup().get();
        StubServer.waitUntil(() -> list.findViewById(R.id.load).getVisibility() == View.GONE);
        return list;
    }

    private static void tap(ChannelActivity list, int position) {
        RecyclerView grid = list.findViewById(R.id.recycler_view);
        // The view holder is null when the position is not laid out, so tapping a position that is
        // not on screen throws.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void listsValidChannelsInGridAndLoadsActivationPage() throws Exception {
        ChannelActivity list = open(Constans.url_category2);
        RecyclerView grid = list.findViewById(R.id.recycler_view);
        // Category 2 yields two items, the count the adapter reports.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("Infantil", ((TextView) grid.getChildAt(0)).getText().toString());
        assertEquals("Documentales", ((TextView) grid.getChildAt(1)).getText().toString());
        // The grid's column count comes from the gallery_columns integer resource.
        assertEquals(list.getResources().getInteger(R.integer.gallery_columns), ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(View.GONE, list.findViewById(R.id.load).getVisibility());

        WebView web = list.findViewById(R.id.WebView);
        // The page loaded into the WebView and its user agent come from the category 2 activation
        // values of the config.
        assertEquals(Constans.url_activate2, shadowOf(web).getLastLoadedUrl());
        assertEquals(Constans.user_agent_activate2, web.getSettings().getUserAgentString());
    }

    @Test
    public void internalAndEncryptedChannelsGoToThePlayer() throws Exception {
        ChannelActivity list = open(Constans.url_category1);
        tap(list, 0);
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        // The player gets an explicit package, so the intent can only be handled by that app.
        assertEquals(PLAYER, play.getPackage());
        assertEquals(server.url("/streams/deportes1.m3u8").toString(), play.getDataString());
        assertEquals("video/*", play.getType());
        assertEquals("http://localhost:8080/licencias/deportes1", play.getStringExtra("drm_license_url"));
        assertEquals("CanalesTV/2.0", play.getStringExtra("user_agent"));
        assertEquals("true", play.getStringExtra("drm_status"));
        assertEquals("HLS", play.getStringExtra("video_type"));
        // The headers extra is a HashMap whose entry pairs header_name3 with header_value3 from
        // the config.
        assertEquals(Constans.header_value3, ((HashMap<?, ?>) play.getSerializableExtra("headers")).get(Constans.header_name3));

        // Position 2 is an encrypted channel. It reaches the player as DASH with its own licence
        // URL and the same user agent.
        tap(list, 2);
        Intent encrypted = shadowOf(list).getNextStartedActivity();
        assertEquals(PLAYER, encrypted.getPackage());
        assertEquals("http://localhost:8080/streams/cine.mpd", encrypted.getDataString());
        assertEquals("DASH", encrypted.getStringExtra("video_type"));
        assertEquals("http://localhost:8080/licencias/cine", encrypted.getStringExtra("drm_license_url"));
        assertEquals("CanalesTV/2.0", encrypted.getStringExtra("user_agent"));
    }

    @Test
    public void missingPlayerOffersItsDownload() throws Exception {
        ChannelActivity list = open(Constans.url_category1);
        // Makes the player intent fail as on a device without the player, which brings up the
        // install dialog.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(list, 1);
        AlertDialog install = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(install.isShowing());

        // The store app is there
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        install.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the click handling that the button posts to the main looper run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=" + PLAYER, shadowOf(list).getNextStartedActivity().getDataString());
    }

    @Test
    public void pageChannelOpensExtractWithItsStatus() throws Exception {
        ChannelActivity list = open(Constans.url_category1);
        // Position 4 is a page channel. It opens ActivityExtract with the extras that
        // ActivityExtractTest feeds in.
        tap(list, 4);
        Intent extract = shadowOf(list).getNextStartedActivity();
        assertEquals(ActivityExtract.class.getName(), extract.getComponent().getClassName());
        assertEquals(server.url("/pub.html").toString(), extract.getStringExtra("url"));
        assertEquals("CanalesTV-Web/2.0", extract.getStringExtra("user_agent"));
        assertEquals("false", extract.getStringExtra("user_agent_status"));
        assertEquals(".m3u8", extract.getStringExtra("type_url"));
        assertEquals(server.url("/streams/musica.m3u8").toString(), extract.getStringExtra("video_pub_url"));
    }

    @Test
    public void tokenChannelPlaysTheServedLinkWithTheConstansHeaders() throws Exception {
        ChannelActivity list = open(Constans.url_category1);
        // Position 3 is a token channel, whose link comes from a network request, so the test
        // waits for the player intent to start.
        tap(list, 3);
        Intent[] started = new Intent[1];
        StubServer.waitUntil(() -> (started[0] = shadowOf(list).getNextStartedActivity()) != null);
        Intent play = started[0];
        assertEquals(PLAYER, play.getPackage());
        assertEquals(server.url("/streams/noticias24.m3u8?token=a1b2c3").toString(), play.getDataString());
        // The progress dialog shown for the request is closed once the link arrives.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        RecordedRequest request;
        do {
            request = server.takeRequest();
        } while (!request.getPath().startsWith("/token/"));
        assertEquals("/token/p2lbgWkFrykA4QyUmpHihzmc5BNzIABq", request.getPath());
        // The token request carries the user agent, package name and authorization header set from
        // the config.
        assertEquals(Constans.z_user_agent_2, request.getHeader("User-Agent"));
        assertEquals(Constans.z_package_name, request.getHeader("packagename"));
        assertEquals(Constans.z_authorization, request.getHeader("Authorization"));
    }

    @Test
    public void tokenRefusedOrServerDown() throws Exception {
        MockWebServer tokens = new MockWebServer();
        // A channel of type CHANNEL_TOKEN whose URL points at this test's own server, with every
        // other field left empty.
        String channel = "{\"channel_name\": \"Noticias\", \"channel_url\": \"" + tokens.url("/token/") + "\", \"channel_logo\": \"\", "
                + "\"user_agent\": \"\", \"channel_type\": \"CHANNEL_TOKEN\", \"user_agent_status\": \"\", \"headers_status\": \"\", "
                + "\"drm_status\": \"\", \"drm_license_url\": \"\", \"streaming_type\": \"\", \"video_pub_key\": \"\", \"video_pub_url\": \"\"}";
        tokens.enqueue(new MockResponse().setBody("[" + channel + "]"));
        // Responses are served in order: the list is the first, and the 404 answers the token
        // request made by the first tap.
        tokens.enqueue(new MockResponse().setResponseCode(404));
        ChannelActivity list = open(tokens.url("/lista.json").toString());

        tap(list, 0);
        Dialog progress = ShadowDialog.getLatestDialog();
        StubServer.waitUntil(() -> !progress.isShowing());
        assertFalse(progress.isShowing());
        // A refused token closes the progress dialog and starts nothing.
        assertNull(shadowOf(list).getNextStartedActivity());

        // With the server gone the second request cannot connect. That failure shows the
        // failed_start toast and again starts nothing.
        tokens.shutdown();
        tap(list, 0);
        StubServer.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(list.getString(R.string.failed_start), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
    }
}
