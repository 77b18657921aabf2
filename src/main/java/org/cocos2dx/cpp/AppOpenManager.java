/*
 * Keeps one cached app-open ad and decides when to show it. MyApplication constructs it, which
 * registers it for activity callbacks (to track currentActivity) and for process ON_START. Each
 * foreground start stores this instance in CJni, tries a show and stamps startTime. A refused show
 * calls fetchAd, and a load that finishes within 2.1 s of the start is shown at once. The CJni
 * flags coordinate with native code: a show sets co_StartAmericanAdl to 1 and
 * co_TerroristUniversiadeReady to 0, and a load sets the latter to 1.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

/**
 * App-open ad manager. It watches activities to know which one to show on, and watches the process
 * lifecycle to try a show each time the app comes to the foreground.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks{
    private static final String LOG_TAG = "fff";
    /**
     * True from onAdShowedFullScreenContent until dismissal, which blocks a second show while one
     * is on screen.
     */
    private static boolean isShowingAd = false;

    /**
     * Used only as the context for AppOpenAd.load.
     */
    private final  MyApplication application;
    private  AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Set on start and resume and cleared on any destroy. show() uses whatever this holds at that
     * moment.
     */
    private  Activity currentActivity;

    /**
     * Copied once at class load, so later changes to AppConfig.mainAdUnitId are not
     * seen.
     */
    private static   final  String AD_UNIT_ID = AppConfig.mainAdUnitId;
    private  AppOpenAd appOpenAd = null;
    /**
     * Epoch milliseconds of the last successful load. It stays 0 until the first load, which keeps
     * isAdAvailable false.
     */
    private  long loadTime = 0;
    /**
     * Epoch milliseconds of the last process ON_START.
     */
    private  long startTime = 0;

    public AppOpenManager(MyApplication myApplication) {
        this.application = myApplication;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Stored so other code can reach this instance through CJni. The tests read and set
        // loadTime and startTime through it.
        CJni.co_RelaxFestival = this;
        showAdIfAvailable();
        // startTime is set after the show attempt, but the load that attempt may start completes
        // asynchronously. Its wasStartTimeLessThan check therefore sees this new value.
        startTime = (new Date()).getTime();
        Log.e(LOG_TAG, "onStart");
    }
    /**
     * num 2.1 gives 2100 ms; the result is true if less than that has passed since the last
     * onStart.
     */
    private boolean wasStartTimeLessThan(float num){
        long dateDifference = (new Date()).getTime() - this.startTime;
        Log.e(LOG_TAG, "#############dateDifference = " + dateDifference);
        float numMilliSeconds = num * 1000;
        return (dateDifference < numMilliSeconds);
    }
    /**
     * Returns early while a cached ad is still valid; otherwise it requests a new one.
     */
    public  void fetchAd(){
        if (isAdAvailable()) {
            return;
        }
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        AppOpenManager.this.appOpenAd = ad;
                        AppOpenManager.this.loadTime = (new Date()).getTime();
                        Log.e(LOG_TAG, "#############fetchAd ad loaded");
                        // Tells native code an ad is loaded; the flag is cleared again when a show
                        // starts.
                        CJni.co_TerroristUniversiadeReady = 1;
                        Log.e(LOG_TAG, "#####1 co_TerroristUniversiadeReady =" +  CJni.co_TerroristUniversiadeReady);
                        // Only a load finishing within 2.1 s of the last foreground start is shown
                        // straight away, and a slower one stays cached. co_StartAmericanAdl is
                        // then set to 1 whether or not the show went ahead. Later
                        // showAdIfAvailable calls are refused until something resets it to 0.
                        if (wasStartTimeLessThan(2.1f)){
                            showAdIfAvailable();
                            CJni.co_StartAmericanAdl = 1;
                            Log.e(LOG_TAG, "#####1 co_StartAmericanAdl =" +  CJni.co_StartAmericanAdl);
                        }
                    }
                };
        AdRequest request = createAdRequest();
        // The 2 is the SDK's landscape orientation value.
        AppOpenAd.load(
                application, AD_UNIT_ID, request,
                2, loadCallback);
    }


    /**
     * numHours 4 gives 14,400,000 ms. While loadTime is still 0, the difference is the whole epoch
     * time, so the result is false.
     */
    private  boolean wasLoadedWithinHours(long numHours) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = numHours * 3600000;
        return (dateDifference < numMilliSecondsPerHour);
    }

    private AdRequest createAdRequest(){
        return new AdRequest.Builder().build();
    }



    /**
     * An ad counts only if it is present and was loaded under four hours ago.
     */
    public boolean isAdAvailable() {

        Log.e(LOG_TAG, "isAdAvailable appOpenAd= " + this.appOpenAd);
        // Computed before the null check so both values are logged on every call.
        boolean loadedWithinFourHours = wasLoadedWithinHours(4);
        Log.e(LOG_TAG, "isAdAvailable loadedWithinFourHours= " + loadedWithinFourHours);

        return this.appOpenAd != null && loadedWithinFourHours;
    }



    @Override
    public void onActivityStarted(Activity activity) {
        // Tracks the visible activity, which show() needs.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resume also sets it, which covers an activity returning to the front.
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {

    }



    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared when any activity is destroyed, even one that was not current.
        currentActivity = null;
    }



    /**
     * Shows only when no ad is on screen, a valid ad is cached and co_StartAmericanAdl is 0.
     * Otherwise it asks for a load instead.
     */
    public void showAdIfAvailable(){
        Log.e(LOG_TAG, "showAdIfAvailable" );
        Log.e(LOG_TAG, "isShowingAd = " +  isShowingAd);

        // When a valid ad is already cached and only isShowingAd or the flag blocked the show,
        // fetchAd returns at once, so no duplicate request goes out.
        if (isShowingAd || !isAdAvailable() || CJni.co_StartAmericanAdl != 0) {
            Log.e(LOG_TAG, "Can not show ad." );
            fetchAd();
            return;
        }
        Log.e(LOG_TAG, "#####Will show ad." );
        // Both flags change before show() is called. Native code sees the ad as taken, and a
        // second call in between is refused by the flag check, even though isShowingAd only turns
        // true in the showed callback.
        CJni.co_TerroristUniversiadeReady = 0;
        CJni.co_StartAmericanAdl = 1;
        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // An app-open ad is single use, so it is dropped and the next one is
                        // fetched.
                        AppOpenManager.this.appOpenAd = null;
                        isShowingAd = false;
                        fetchAd();
                    }

                    // An ad that fails to show keeps appOpenAd and isShowingAd false.
                    // co_StartAmericanAdl stays 1.
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        isShowingAd = true;
                    }
                };
        // The callback is attached before show so that dismissal clears the cache and starts the
        // next fetch.
        this.appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        this.appOpenAd.show(this.currentActivity);
        Log.e(LOG_TAG, "##################currentActivity " + currentActivity );
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }
}
