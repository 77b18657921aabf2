/*
 * Wraps the ad SDKs for the activity chain. init starts IronSource and TalkingData, and
 * loadAdmobAds fills one cached AdMob interstitial slot and one rewarded slot. Each show method
 * uses its slot once, clears it and asks for a replacement. The slots are filled only by load
 * callbacks, so a show called before a load finishes does nothing.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.ironsource.mediationsdk.IronSource;
import com.tendcloud.tenddata.TalkingDataSDK;

import free.ocean.fish.solitaire.match.R;

/**
 * The ad calls Game makes. Neither interstitial shows once no-ads is bought.
 */
public class AdActivity extends TTAdActivity {

    /**
     * Null until a load callback delivers an ad. No failure callback is overridden, so a failed
     * load leaves the slot null.
     */
    private InterstitialAd interstitialAd = null;
    private RewardedAd rewardedAd = null;

    public void init() {
        IronSource.init(this, AppConfig.appKey);
        TalkingDataSDK.init(this, AppConfig.analyticsAppId, "google play", "");
    }

    public void loadAdmobAds() {
        loadInterstitialAd();
        loadRewardedAd();
    }

    private void loadInterstitialAd() {
        InterstitialAd.load(this, AppConfig.gameplayAdUnitId, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }
                });
    }

    private void loadRewardedAd() {
        RewardedAd.load(this, AppConfig.secondAdUnitId, new AdRequest.Builder().build(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        rewardedAd = ad;
                    }
                });
    }

    public void showIronSourceInterstitial() {
        // noAds is read at call time, so a purchase that sets it mid-session stops later
        // interstitials at once. showRewardedAd has no such check.
        if (AppConfig.noAds) {
            return;
        }
        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial();
        }
    }

    public void showAdmobInterstitial() {
        if (AppConfig.noAds || interstitialAd == null) {
            return;
        }
        // The slot is cleared right after show so the same ad is never shown twice. The reload
        // then refills it for the next call.
        interstitialAd.show(this);
        interstitialAd = null;
        loadInterstitialAd();
    }

    public boolean isRewardedAdReady() {
        return rewardedAd != null;
    }

    public void showRewardedAd() {
        if (rewardedAd == null) {
            return;
        }
        // The reward listener calls onVideoAdComplete when the user earns the reward. That is how
        // a completed video reaches the game.
        rewardedAd.show(this, rewardItem -> onVideoAdComplete());
        rewardedAd = null;
        loadRewardedAd();
    }

    public boolean isOfferwallReady() {
        return IronSource.isOfferwallAvailable();
    }

    /**
     * Opens the store's search for the publisher's games.
     */
    public void showMoreGames() {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=pub:" + getString(R.string.publisher)));
        startActivity(intent);
    }
}
