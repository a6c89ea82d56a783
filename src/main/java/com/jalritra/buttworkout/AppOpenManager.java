/*
 * Shows a full-screen app-open ad each time the app process comes to the foreground, and keeps one
 * ad loaded for that purpose. The constructor registers the object for activity callbacks, which
 * track the activity an ad is shown over. It also registers it as a process lifecycle observer,
 * whose start event calls showAdIfAvailable. When no ad can be shown, that call loads one through
 * fetchAd instead. After a shown ad is dismissed, the ad is dropped and the next one is loaded. A
 * loaded ad counts as usable for four hours from its load time.
 */
package com.jalritra.buttworkout;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import androidx.lifecycle.LifecycleObserver;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private final LyricalApplication application;
    private Activity currentActivity;
    /**
     * Milliseconds since the epoch when the current ad finished loading; it stays 0 until the
     * first successful load.
     */
    private long loadTime = 0;

    public AppOpenManager(LyricalApplication application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Compares the elapsed milliseconds with numHours at 3,600,000 ms per hour, so for 4 hours the
     * limit is 14,400,000 ms; the multiplication by the long argument makes the product long.
     */
    private boolean isLoadedWithin(long numHours) {
        return (new Date().getTime() - this.loadTime) < (3600000 * numHours);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
        Log.d(AppOpenManager.class.getSimpleName(), "onStart");
    }

    /**
     * Returns early while a usable ad is held, so repeated calls do not start a second load; a
     * failed load only logs and leaves appOpenAd unchanged.
     */
    public void fetchAd() {
        if (isAdAvailable()) {
            return;
        }
        this.loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            public void onAdLoaded(AppOpenAd ad) {
                AppOpenManager.this.appOpenAd = ad;
                AppOpenManager.this.loadTime = new Date().getTime();
                System.out.println("OPEN SUCCESS");
            }

            public void onAdFailedToLoad(LoadAdError loadAdError) {
                System.out.println("OPEN FAILED " + loadAdError.getMessage());
            }
        };
        AppOpenAd.load(this.application, this.application.getString(R.string.admob_open_ad), createAdRequest(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, this.loadCallback);
    }

    public boolean isAdAvailable() {
        return this.appOpenAd != null && isLoadedWithin(4);
    }

    /**
     * Both an ad already on screen and a missing or expired ad lead to fetchAd, which itself
     * returns at once while a fresh ad is still held.
     */
    public void showAdIfAvailable() {
        if (isAdShowing || !isAdAvailable()) {
            Log.d(AppOpenManager.class.getSimpleName(), "Can not show ad.");
            fetchAd();
            return;
        }
        Log.d(AppOpenManager.class.getSimpleName(), "Will show ad.");
        // The callback is set before show so that dismissal clears appOpenAd and isAdShowing and
        // then loads a replacement.
        this.appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            public void onAdDismissedFullScreenContent() {
                AppOpenManager.this.appOpenAd = null;
                AppOpenManager.isAdShowing = false;
                AppOpenManager.this.fetchAd();
            }

            public void onAdFailedToShowFullScreenContent(AdError adError) {
            }

            public void onAdShowedFullScreenContent() {
                AppOpenManager.isAdShowing = true;
            }
        });
        // currentActivity comes from the start and resume callbacks below and is set to null
        // whenever any activity is destroyed.
        this.appOpenAd.show(this.currentActivity);
    }

    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    public void onActivityStarted(Activity activity) {
        this.currentActivity = activity;
    }

    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    public void onActivityDestroyed(Activity activity) {
        this.currentActivity = null;
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    /**
     * Static, so the showing state is shared by every instance; it is set only once the SDK
     * reports the ad on screen.
     */
    private static boolean isAdShowing = false;
}
