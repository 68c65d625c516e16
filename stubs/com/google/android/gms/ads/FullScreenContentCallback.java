// Stand-in for AdMob's FullScreenContentCallback, which is not served here.
package com.google.android.gms.ads;

/** Events of a full-screen ad being shown. No ad loads here, so none fire. */
public abstract class FullScreenContentCallback {
    /**
     * Abstract here, so subclasses must implement all three, whereas the SDK's methods are empty
     * hooks.
     */
    public abstract void onAdDismissedFullScreenContent();

    public abstract void onAdFailedToShowFullScreenContent(AdError adError);

    public abstract void onAdShowedFullScreenContent();
}
