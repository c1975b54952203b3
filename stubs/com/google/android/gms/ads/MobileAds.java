package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads SDK (not served by any reachable registry): no network,
 * initialize does nothing.
 */
public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
