/* Stand-in for AdMob's rewarded ad; see FullScreenAd. Every show earns the reward. */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends FullScreenAd {

    private RewardedAd(String unit) {
        super(unit);
    }

    public static void load(Context context, String unit, AdRequest request, RewardedAdLoadCallback callback) {
        answer(new RewardedAd(unit), callback::onAdLoaded);
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        present(activity, () -> listener.onUserEarnedReward(new RewardItem() {
        }));
    }
}
