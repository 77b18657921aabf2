/*
 * Stand-in for AdMob's full-screen ads (the ad network is not part of this project): every load
 * answers on the main looper with an ad of that unit, and a show logs the unit, then calls back
 * shown, the reward if there is one, and dismissed.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.function.Consumer;

public abstract class FullScreenAd {
    private static final String TAG = "AdMob";
    final String unit;
    private FullScreenContentCallback callback = new FullScreenContentCallback() {
    };

    protected FullScreenAd(String unit) {
        this.unit = unit;
    }

    protected static <T extends FullScreenAd> void answer(T ad, Consumer<T> onAdLoaded) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.i(TAG, ad.getClass().getSimpleName() + " loaded " + ad.unit);
            onAdLoaded.accept(ad);
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    protected void present(Activity activity, Runnable reward) {
        Log.i(TAG, getClass().getSimpleName() + " show " + unit + " on " + activity);
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onAdShowedFullScreenContent();
            reward.run();
            callback.onAdDismissedFullScreenContent();
        });
    }
}
