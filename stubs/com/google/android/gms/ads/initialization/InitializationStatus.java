// Stand-in for AdMob's InitializationStatus, which is not served here.
package com.google.android.gms.ads.initialization;

/** The outcome of initialisation. There are no mediation adapters, so it has nothing to report. */
public class InitializationStatus {
}
