/* Stand-in for AdMob's interstitial; see FullScreenAd. */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class InterstitialAd extends FullScreenAd {

    private InterstitialAd(String unit) {
        super(unit);
    }

    public static void load(Context context, String unit, AdRequest request, InterstitialAdLoadCallback callback) {
        answer(new InterstitialAd(unit), callback::onAdLoaded);
    }

    public void show(Activity activity) {
        present(activity, () -> { });
    }
}
