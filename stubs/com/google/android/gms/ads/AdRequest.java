package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's AdRequest (no ads package is served here): with no ad server, a
 * request carries nothing that is read.
 */
public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public Builder addTestDevice(String deviceId) {
            // The id is dropped, unlike the real builder.
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
