package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ads SDK's MobileAds (no ads package is served here): initialising reaches no
 * ad server.
 */
public final class MobileAds {
    /**
     * Empty body here, unlike the SDK, which initialises ads.
     */
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
    }
}
