/*
 * Robolectric tests drive MainActivity through its full lifecycle and check its dialogs, WebView,
 * category cards, sharing and ad wiring against the values in Constans. Each test starts a fresh
 * stub server before it runs and shuts it down after. Some tests overwrite Constans fields first,
 * so the activity reads the changed values when it is built. Dialogs are inspected through
 * ShadowDialog, in the order they were shown. Started activities are read through
 * getNextStartedActivity. Ad display is observed through "Ads" log lines.
 */
package com.fenmerix.puratv.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.fenmerix.puratv.Constans;
import com.fenmerix.puratv.R;
import com.fenmerix.puratv.StubServer;
import com.google.android.gms.ads.AdView;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Created fresh for each test in start and shut down in stop; the back-navigation test uses it
     * to build a second page URL on the same host.
     */
    private MockWebServer server;

    /** Constans as the served config sets it at the start. */
    @Before
    public void start() throws Exception {
        server = StubServer.startApp();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * Reads the text of the dialog's standard message view; it assumes the dialog has one, since a
     * missing view would throw a NullPointerException on getText.
     */
    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void showsAnnouncementActivationPageAndPolicyUntilAccepted() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Canales TV", ((androidx.appcompat.widget.Toolbar) menu.findViewById(R.id.toolbar)).getTitle().toString());
        // Setup shows two dialogs: the announcement first (index 0) and the privacy policy last,
        // so getLatestDialog below returns the policy.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertEquals(Constans.dialog_message_main, message(ShadowDialog.getShownDialogs().get(0)));
        WebView web = menu.findViewById(R.id.WebView);
        assertEquals(Constans.url_activate1, shadowOf(web).getLastLoadedUrl());
        assertEquals(Constans.user_agent_activate1, web.getSettings().getUserAgentString());

        AlertDialog policy = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(menu.getString(R.string.textPolitic), message(policy));
        // Accepting stores 1 under check_value_key; the dialog callback only completes once the
        // main looper is idled.
        policy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, menu.getSharedPreferences("check_value", Context.MODE_PRIVATE).getInt("check_value_key", 0));

        // With the policy accepted, a second activity shows only the announcement, so the shown
        // count goes from 2 to 3.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(3, ShadowDialog.getShownDialogs().size());
        assertEquals(Constans.dialog_message_main, message(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void otherPackageIsBlockedAndNoAnnouncementWhenOff() {
        // Turning the announcement off and using a different package name leaves the package check
        // dialog as the first one shown.
        Constans.dialog_status_main = "off";
        Constans.package_name = "com.otra.app";
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        AlertDialog check = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals(menu.getString(R.string.error_network), message(check));

        // The check dialog's positive button closes the activity rather than letting the user
        // continue.
        check.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void cancelarEndsAppAndBackWalksWebHistoryFirst() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView web = menu.findViewById(R.id.WebView);
        // The page loads and the user follows a link in it
        shadowOf(web).pushEntryToHistory(Constans.url_activate1);
        // Two history entries mean the WebView can go back once before the activity has to handle
        // the key itself.
        shadowOf(web).pushEntryToHistory(server.url("/activar.html?pagina=2").toString());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed by the WebView, so the activity keeps running.
        assertTrue(menu.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(menu.isFinishing());
        // With no earlier page left, the second back press finishes the activity.
        menu.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(menu.isFinishing());

        // On a new activity with the policy not accepted, the newest dialog's negative button also
        // ends the app.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(again.isFinishing());
    }

    @Test
    public void categoryCardsOpenTheirChannelList() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(R.id.btn_1).performClick();
        // getNextStartedActivity removes the intent it returns, so the next call sees the intent
        // from the following click.
        Intent list = shadowOf(menu).getNextStartedActivity();
        assertEquals(ChannelActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(Constans.url_category1, list.getStringExtra("url_category"));

        menu.findViewById(R.id.btn_8).performClick();
        assertEquals(Constans.url_category8, shadowOf(menu).getNextStartedActivity().getStringExtra("url_category"));
        // The two category URLs must differ, or the btn_8 check could pass even if both cards sent
        // the same URL.
        assertNotEquals(Constans.url_category1, Constans.url_category8);
    }

    @Test
    public void telegramShareAndAboutCards() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(R.id.btn_10).performClick();
        Intent telegram = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, telegram.getAction());
        assertEquals(Constans.url_group_tg, telegram.getDataString());

        menu.findViewById(R.id.btn_11).performClick();
        Intent share = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Canales TV\n\n" + menu.getString(R.string.share_content)
                        + "\n\nhttps://play.google.com/store/apps/details?id=com.fenmerix.puratv",
                share.getStringExtra(Intent.EXTRA_TEXT));

        menu.findViewById(R.id.btn_12).performClick();
        // The about text sits in the first child of the AlertDialog's custom view container, not
        // in its message view.
        ViewGroup custom = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.custom);
        assertEquals(menu.getString(R.string.about), ((TextView) custom.getChildAt(0)).getText().toString());
    }

    @Test
    public void unityBannerAndInterstitialBeforeChannelList() {
        Constans.AdsUnity = true;
        // Any non-empty game id counts as initialized, so loading the interstitial placement marks
        // it ready as soon as the activity sets up.
        Constans.AdsUnityGameId = "4012345";
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(((ViewGroup) menu.findViewById(R.id.banner_ad)).getChildAt(0) instanceof BannerView);
        assertTrue(UnityAds.isReady("Interstitial_Android"));

        menu.findViewById(R.id.btn_2).performClick();
        // Showing the interstitial removes its placement from the ready set; the channel list
        // opens only after that.
        assertFalse(UnityAds.isReady("Interstitial_Android"));
        assertEquals(ChannelActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void admobBannerShowsOnlyWhenLoadedAndInterstitialOnCard() {
        Constans.AdsAdmob = true;
        // An empty banner id makes loadAd report onAdFailedToLoad, and the activity then hides the
        // banner container.
        Constans.AdsBanner = "";
        View container = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.id_FrameLayout);
        assertEquals(View.GONE, container.getVisibility());

        Constans.AdsBanner = "ca-app-pub-banner";
        Constans.AdsInterstitial = "ca-app-pub-interstitial";
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup banner = menu.findViewById(R.id.id_FrameLayout);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);

        // Clearing the log first makes index 0 the line written by this click's interstitial show.
        ShadowLog.clear();
        menu.findViewById(R.id.btn_3).performClick();
        assertEquals("Interstitial ca-app-pub-interstitial shown on MainActivity", ShadowLog.getLogsForTag("Ads").get(0).msg);
    }

    @Test
    public void appOpenAdShownWhenAppComesBackToForeground() {
        Constans.AdsAdmob = true;
        Constans.AdsOpenApp = "ca-app-pub-open";
        // ProcessLifecycleOwner must be initialized by hand here so the activity's app open ad
        // manager receives process foreground events.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ActivityController<MainActivity> menu = Robolectric.buildActivity(MainActivity.class).setup();
        menu.pause().stop();
        // ProcessLifecycleOwner delays its process-level stop event, so idling one second lets the
        // app count as backgrounded before it returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowLog.clear();

        menu.start().resume();
        // ProcessLifecycleOwner outlives each test's application, so earlier tests' managers hear it too
        assertTrue(ShadowLog.getLogsForTag("Ads").stream()
                .anyMatch(log -> log.msg.equals("App open ad ca-app-pub-open shown on MainActivity")));
    }
}
