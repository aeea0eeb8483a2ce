/*
 * Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdRequest. It carries nothing, since
 * the placeholder AdView fetches nothing; test device ids are accepted and dropped.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
