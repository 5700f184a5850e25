/*
 * Stand-in for Google Mobile Ads, which cannot be had here: a request for an ad. There is no ad
 * network, so it carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
