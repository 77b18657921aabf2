/*
 * Sits at the base of the chain BaseActivity → TTAdActivity → AdActivity → BillingActivity, so
 * every layer above inherits these methods. Lifecycle calls pass straight to Cocos2dxActivity. The
 * public methods are fallbacks, so a caller asking about these ad kinds always sees nothing
 * available.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Base activity with default answers: every readiness and try-show method returns false unless a
 * subclass overrides it.
 */
public class BaseActivity extends Cocos2dxActivity {
    private final String TAG = "BaseActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Game overrides this and calls it first, so this log appears on every completed video.
     */
    public void onVideoAdComplete(){
        // AdActivity.showRewardedAd calls this from its reward listener, making it the hook for a
        // granted reward.
        Log.e("","onVideoAdComplete");
    }
    
    /**
     * A caller that checks before showing gets false here, so it never tries to show these ad
     * kinds.
     */
    public boolean WritingbrushImproveFacebookAdMid(){
        return false;
    }
    public boolean WritingbrushImproveFacebookAdLow(){
        return false;
    }
    public boolean WritingbrushImproveFacebookAd(){
        return false;
    }

  public boolean tryShowMulticastRewardClasdsificationMid(){
        return false;
    }
    public boolean tryShowMulticastRewardClasdsificationLow(){
        return false;
    }
    public boolean tryShowMulticastRewardClasdsification(){
        return false;
    }
    public boolean ActivateFacebookAmericaReady(){
        return false;
    }
    public boolean isNeckNumericalLowReady(){
        return false;
    }
    public boolean NoodleFacebookVideoMaintainingReady(){
        return false;
    }



}
