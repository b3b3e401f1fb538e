// Stand-in for the Google Mobile Ads entry point (the ads service is not available): initialising
// it starts nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context) {
    }
}
