package com.desasdk;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

/**
 * Shows the banner once an ad has loaded into it.
 */
public class AdViewListener extends AdListener {

    public final AdView adView;

    public AdViewListener(AdView adView) {
        this.adView = adView;
    }

    @Override
    public void onAdLoaded() {
        // Nothing handles a failed load, so a banner that starts hidden stays hidden.
        adView.setVisibility(View.VISIBLE);
    }

}
