// Stand-in for AdMob's MobileAds, which is not served here: there is nothing to start.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** SDK entry point. Initialisation completes at once. */
public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Calls back at once, before initialize returns, where the SDK calls back later, once
        // set-up ends.
        listener.onInitializationComplete(new InitializationStatus());
    }

    /** Initialises with an app id; no ads are served, so there is nothing to set up. */
    public static void initialize(Context context, String appId) {
    }
}
