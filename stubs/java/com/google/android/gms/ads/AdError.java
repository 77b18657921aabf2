/* Stand-in for AdMob's error; the stand-in ads never fail. */
package com.google.android.gms.ads;

public class AdError {
}
