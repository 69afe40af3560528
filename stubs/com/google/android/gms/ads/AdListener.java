package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's AdListener (no ads package is served here): the callbacks the app
 * overrides.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
