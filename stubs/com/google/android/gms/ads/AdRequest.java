// Stand-in for AdMob's AdRequest, which is not served here: a request carries nothing.
package com.google.android.gms.ads;

/** A request for an ad. No ad is served, so every request ends with no fill. */
public class AdRequest {
    /** The SDK's code for "the request succeeded but no ad was available". */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /** Builds an empty request. */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
