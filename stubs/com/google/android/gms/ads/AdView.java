/*
 * Stand-in for Google Mobile Ads, which cannot be had here: the banner view. There is no ad
 * network, so it shows nothing and logs each request.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        Log.i("AdView", "loadAd: banner requested, no ad network here");
    }
}
