// Stand-in for the Google Mobile Ads listener (the ads service is not available): the stand-in
// views load no ad, so it is never called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
