/*
 * Keeps at most one preloaded app-open ad together with the activity most recently started or
 * resumed, and shows that ad when the whole process returns to the foreground. The activity
 * callbacks only track currentActivity. onStart reads it, uses up any ready ad and then requests
 * the next one. The first time the app comes to the foreground no ad has been loaded yet, so
 * nothing is shown and only a load begins. Ads appear from the second return onward.
 */
package com.fenmerix.puratv;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Shows an AdMob app-open ad on the current activity each time the app comes to the foreground.
 * The lifecycle library calls onStart through AppOpenManager_LifecycleAdapter.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * The application context is used for loading, so a load does not depend on any single
     * activity staying alive.
     */
    private final Application application;
    /**
     * Null until a load succeeds, and null again right after the ad is shown.
     */
    private AppOpenAd appOpenAd;
    /**
     * Set on start and on resume, and cleared on destroy, so onStart never shows an ad on an
     * activity that is already gone.
     */
    private Activity currentActivity;

    /**
     * Registers with both the activity callbacks and the process lifecycle. Each instance made
     * adds another set of registrations, which is why MyApplication makes exactly one.
     */
    public AppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // With ads turned off by the config, nothing is shown and nothing is loaded.
        if (!Constans.AdsAdmob) {
            return;
        }
        if (appOpenAd != null && currentActivity != null) {
            appOpenAd.show(currentActivity);
            // The ad is dropped once shown so the same ad is never shown twice. This also lets
            // fetchAd start a fresh load.
            appOpenAd = null;
        }
        fetchAd();
    }

    private void fetchAd() {
        // Skips the request while an unshown ad is still held.
        if (appOpenAd != null) {
            return;
        }
        AppOpenAd.load(application, Constans.AdsOpenApp, new AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }

                    // A failed load leaves appOpenAd null, so the next return to the foreground
                    // tries again.
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                });
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the field only when the destroyed activity is the one held, so a newer activity
        // stays tracked.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
