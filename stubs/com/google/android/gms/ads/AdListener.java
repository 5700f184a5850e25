/*
 * Stand-in for Google Mobile Ads, which cannot be had here: the callback an ad makes when it
 * closes.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
