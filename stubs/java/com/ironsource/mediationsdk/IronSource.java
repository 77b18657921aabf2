/*
 * Stand-in for the IronSource mediation SDK (the ad network is not part of this project): init
 * starts with no interstitial; after it, a load makes one ready and a show logs and uses it. The
 * offerwall counts as available once init has run.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

public class IronSource {
    private static final String TAG = "IronSource";
    private static boolean initialized = false;
    private static boolean interstitialReady = false;

    public static void init(Activity activity, String appKey) {
        initialized = true;
        interstitialReady = false;
        Log.i(TAG, "init " + appKey);
    }

    public static void loadInterstitial() {
        interstitialReady = initialized;
        Log.i(TAG, "loadInterstitial ready=" + interstitialReady);
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial() {
        if (interstitialReady) {
            interstitialReady = false;
            Log.i(TAG, "showInterstitial");
        }
    }

    public static boolean isOfferwallAvailable() {
        return initialized;
    }
}
