// Stand-in for AdMob's LoadAdError, which is not served here.
package com.google.android.gms.ads;

/** The error a failed load reports; here always {@link AdRequest#ERROR_CODE_NO_FILL}. */
public class LoadAdError extends AdError {
    /**
     * Takes only the code, while the SDK's error also carries a message, a domain and response
     * info.
     */
    public LoadAdError(int code) {
        super(code);
    }
}
