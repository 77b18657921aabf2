/* Stand-in for AdMob's rewarded load callback. */
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdLoadCallback {
    public abstract void onAdLoaded(RewardedAd ad);
}
