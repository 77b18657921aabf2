/*
 * Stand-in for the TalkingData analytics SDK (the service is not part of this project): it logs
 * what it is given; this machine has no advertising id, so getOAID answers null.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TalkingDataSDK {
    private static final String TAG = "TalkingData";

    public static void init(Context context, String appId, String channelId, String custom) {
        Log.i(TAG, "init " + appId + " " + channelId);
    }

    public static String getOAID(Context context) {
        return null;
    }

    public static void onPay(String profileId, String orderId, int amount, String currencyType,
            String paymentType, String itemId, int itemCount) {
        Log.i(TAG, "onPay " + profileId + " " + orderId + " " + amount + " " + currencyType + " "
                + paymentType + " " + itemId + " " + itemCount);
    }
}
