/* Stand-in for AdMob's reward item; no member of it is read. */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
