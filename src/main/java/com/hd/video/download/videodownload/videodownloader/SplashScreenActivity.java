/*
 * Sets up the static PrefManager and the store link before any other screen runs, then hands off
 * to the home screen. Because it finishes, pressing back on the home screen never returns here.
 */
package com.hd.video.download.videodownload.videodownloader;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher. Sets up the settings shared with the download screens and the app's store page that
 * the song screen's Rate Us opens, opens the home screen and finishes.
 */
public class SplashScreenActivity extends AppCompatActivity {
    /**
     * Read by InstagramActivity and WhatsappActivity for the "interstitial" provider.
     */
    public static PrefManager prefManager;
    /**
     * Together with an "rd" pref containing "1", a value of 1 hides MainActivity's file list.
     * Nothing in the app sets it, so it stays 0.
     */
    public static int rdStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefManager = new PrefManager(getApplicationContext());
        // Built from the running app's package name, so the link always points at this app's own
        // listing.
        MainActivity.appUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();
        startActivity(new Intent(this, TikTokFirstActivity.class));
        finish();
    }
}
