// Stand-in for AdMob's AdError, which is not served here.
package com.google.android.gms.ads;

/** Describes why an ad did not load or show, by its error code. */
public class AdError {
    /**
     * Package-private, with no getCode, unlike the SDK's AdError.
     */
    final int code;

    AdError(int code) {
        this.code = code;
    }
}
