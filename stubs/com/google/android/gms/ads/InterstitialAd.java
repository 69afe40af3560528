package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ads SDK's InterstitialAd (no ads package is served here). There is no ad
 * server, so a load never brings an ad: isLoaded() answers false and show() shows nothing.
 */
public final class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    /**
     * The id is dropped here, while the real class keeps it.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        // No ad ever loads, so none is ever closed and the listener is never called.
    }

    public void loadAd(AdRequest request) {
        // No ad server to ask: nothing is loaded.
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        // Nothing was loaded, so there is nothing to show.
    }
}
