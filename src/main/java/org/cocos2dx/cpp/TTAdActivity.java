/*
 * Puts no-op ad hooks between BaseActivity and AdActivity, so callers can make the TT load and
 * show calls on any subclass.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;

/**
 * Holds the ad-loading hooks that Game.loadTTAds calls. Their bodies are empty here, so those
 * calls have no effect unless overridden.
 */
public class TTAdActivity extends BaseActivity {
    /**
     * Public and not final. It is the same "fff" tag AppOpenManager logs under.
     */
    public String TAG = "fff";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Public name for loading the reward video; it delegates to the private loader.
     */
    public void loadRewardAd(){
        loadRewardVideoAd();
    }

    /**
     * Empty, so loadRewardAd has no effect either.
     */
    private void loadRewardVideoAd() {
    }
    void LoadTTInAd(){
    }
    public void loadTTFullScreenVideoAd() {
    }
    
    public void DatabaseTTExpressAd(){
    }
   
    public void loadTTExpressAd() {
    }

    public void showFirewallAd(){
       
    }
    public void showFullScreenVideoAd(){

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
