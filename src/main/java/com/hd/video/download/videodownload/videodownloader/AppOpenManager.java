/*
 * Keeps at most one app-open ad in a static field and shows it each time the whole app process
 * returns to the foreground. The constructor registers the object twice. Per-activity callbacks
 * track which activity is on screen, and a process lifecycle observer calls showAdIfAvailable on
 * ON_START. A cached ad counts as usable only for four hours after it loaded. When none is usable,
 * a new load starts with the ad unit id stored under "openappid" in PrefManager. Dismissing the
 * ad, or failing to show it, clears the cache and loads the next ad at once.
 */
package com.hd.video.download.videodownload.videodownloader;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.format.DateUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {


    /**
     * Static, so every instance shares it; only the load callback sets it and only the full-screen
     * callbacks clear it.
     */
    public static AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;

    private final ApplicationClass application;
    /**
     * Set once the ad is actually on screen and cleared on dismissal; while true,
     * showAdIfAvailable goes to the load branch instead of showing again.
     */
    private static boolean isShowingAd = false;
    public static PrefManager prefManager;
    /**
     * Epoch milliseconds of the last successful load; it stays 0 until the first load, which makes
     * wasLoadedWithin false for any hour count.
     */
    private long loadTime = 0;

    /**
     * The activity the ad is shown over: the last one started or resumed, nulled when any activity
     * is destroyed.
     */
    private Activity currentActivity;

    public AppOpenManager(ApplicationClass application) {
        this.application = application;
        // Static, so each construction replaces the PrefManager used by every instance.
        prefManager = new PrefManager(application);
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * This comes from the process lifecycle, so it fires when the app as a whole becomes visible,
     * not on every activity change.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
        System.out.println("Devon_openapp_onStart");
    }

    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Example: an ad loaded 3 hours ago gives 10,800,000 ms, which is below 4 × 3,600,000 =
     * 14,400,000, so true; at 5 hours it gives 18,000,000, so false.
     */
    private boolean wasLoadedWithin(long numHours) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = DateUtils.HOUR_IN_MILLIS;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    public void loadAd() {

        // A still-fresh cached ad is kept rather than replaced by a new request.
        if (isAdAvailable()) {
            return;
        }

        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd appOpenAd) {
                        // Storing the ad and stamping the time together starts the four-hour
                        // validity window.
                        AppOpenManager.appOpenAd = appOpenAd;
                        loadTime = (new Date()).getTime();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                    }
                };
        AdRequest request = createAdRequest();
        // Loads with the application context, so the request does not depend on whichever activity
        // is current.
        AppOpenAd.load(
                application,
                prefManager.getString("openappid"),
                request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                loadCallback);
    }

    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadedWithin(4);
    }

    public void showAdIfAvailable() {

        if (!isShowingAd && isAdAvailable()) {
            System.out.println("Devon_openapp_Will show ad.");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // The ad must be nulled before loadAd, because loadAd returns early
                            // while a fresh ad is still cached.
                            AppOpenManager.appOpenAd = null;
                            isShowingAd = false;

                            loadAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // The ad cannot be shown: drop it and load a replacement.
                            AppOpenManager.appOpenAd = null;
                            loadAd();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // The flag is raised only when the ad really appears, not when show is
                            // called.
                            isShowingAd = true;
                        }
                    };

            // The callback is attached before show so that no display or dismissal event is
            // missed.
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(currentActivity);

        } else
            {
            loadAd();
        }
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
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;

    }
}
