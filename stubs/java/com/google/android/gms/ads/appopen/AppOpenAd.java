/* Stand-in for AdMob's app-open ad; see FullScreenAd. */
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class AppOpenAd extends FullScreenAd {

    public abstract static class AppOpenAdLoadCallback {
        public abstract void onAdLoaded(AppOpenAd ad);
    }

    private AppOpenAd(String unit) {
        super(unit);
    }

    public static void load(Context context, String unit, AdRequest request, int orientation, AppOpenAdLoadCallback callback) {
        answer(new AppOpenAd(unit), callback::onAdLoaded);
    }

    public void show(Activity activity) {
        present(activity, () -> { });
    }
}
