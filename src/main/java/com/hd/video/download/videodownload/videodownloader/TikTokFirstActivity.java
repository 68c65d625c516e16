/*
 * Home screen of the downloaders. onCreate reads the "interstitial" pref to create one
 * interstitial, AdMob or Audience Network, under the "interstitialmainr" unit id and loads it for
 * non-subscribers. It also wires each button to its screen with the CopyIntent extra and asks for
 * storage access when either permission is missing. Other screens call shouldShowInterstitial to
 * pace ads through the shared counter, and loadAdmobInterstitial to reload after showing one. Both
 * helpers need onCreate to have run first, because they read the prefManager and adRequest it
 * sets.
 */
package com.hd.video.download.videodownload.videodownloader;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.hd.video.download.videodownload.videodownloader.allvideo.activity.FacebookActivity;
import com.hd.video.download.videodownload.videodownloader.allvideo.activity.InstagramActivity;
import com.hd.video.download.videodownload.videodownloader.allvideo.activity.RoposoActivity;
import com.hd.video.download.videodownload.videodownloader.allvideo.activity.ShareChatActivity;
import com.hd.video.download.videodownload.videodownloader.allvideo.activity.TikTokActivity;
import com.hd.video.download.videodownload.videodownloader.allvideo.activity.TwitterActivity;
import com.hd.video.download.videodownload.videodownloader.allvideo.activity.WhatsappActivity;
import com.hd.video.download.videodownload.videodownloader.databinding.ActivityFirstBinding;

/**
 * Home screen: one button per downloader, song search and the downloads list. It also owns the
 * interstitials and the ad counter that the other screens share, and asks for the storage
 * permissions that the downloads gallery and the WhatsApp saver only check.
 */
public class TikTokFirstActivity extends DownloadHelper {
    /**
     * Created and loaded in onCreate only when the "interstitial" pref is "admob".
     */
    public static InterstitialAd admobInterstitial;
    /**
     * Created and loaded in onCreate only when the "interstitial" pref is "fb".
     */
    public static com.facebook.ads.InterstitialAd fbInterstitial;
    /**
     * Set in onCreate; the static helpers throw NullPointerException if they are called before any
     * home screen has been created.
     */
    private static PrefManager prefManager;
    /**
     * Built once in onCreate on the AdMob branch and reused for every reload.
     */
    private static AdRequest adRequest;
    /**
     * Static, so the interstitial rhythm carries across screens within one process.
     */
    private static int adCounter = 1;

    /**
     * Same rules as MainActivity.shouldShowInterstitial: subscribers never get an ad and the
     * counter stays; otherwise every call advances the counter and an ad is due when it is a
     * multiple of ADMOB_INTERSTITIAL_FREQUENCY (every second call when unset, never when 0 or
     * less). A non-numeric frequency throws NumberFormatException.
     */
    public static boolean shouldShowInterstitial() {
        if (prefManager.getString("SUBSCRIBED").equals("TRUE")) {
            return false;
        }
        String frequency = prefManager.getString("ADMOB_INTERSTITIAL_FREQUENCY");
        // With the pref set to "3", calls numbered 1 to 6 give false, false, true, false, false,
        // true.
        int every = frequency.equals("") ? 2 : Integer.parseInt(frequency);
        // Post-increment tests the current value before advancing it, so the first call tests 1.
        int count = adCounter++;
        return every > 0 && count % every == 0;
    }

    /**
     * Requests the next AdMob interstitial, as MainActivity.loadAdmobInterstitial does: only when
     * SUBSCRIBED is exactly "FALSE".
     */
    public static void loadAdmobInterstitial() {
        // An unset SUBSCRIBED reads as "" and loads nothing here, while shouldShowInterstitial
        // treats an unset value as not subscribed.
        if (prefManager.getString("SUBSCRIBED").equals("FALSE")) {
            admobInterstitial.loadAd(adRequest);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityFirstBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_first);
        prefManager = new PrefManager(getApplicationContext());
        // equalsIgnoreCase also accepts "AdMob" or "FB". Any other value, including an unset one,
        // creates no interstitial and leaves both static fields unchanged.
        if (prefManager.getString("interstitial").equalsIgnoreCase("admob")) {
            adRequest = new AdRequest.Builder().build();
            admobInterstitial = new InterstitialAd(this);
            admobInterstitial.setAdUnitId(prefManager.getString("interstitialmainr"));
            loadAdmobInterstitial();
        } else if (prefManager.getString("interstitial").equalsIgnoreCase("fb")) {
            fbInterstitial = new com.facebook.ads.InterstitialAd(this, prefManager.getString("interstitialmainr"));
            // Same subscriber rule as loadAdmobInterstitial, applied inline for the Audience
            // Network ad.
            if (prefManager.getString("SUBSCRIBED").equals("FALSE")) {
                fbInterstitial.loadAd();
            }
        }

        open(binding.instagramButton, InstagramActivity.class);
        open(binding.facebookButton, FacebookActivity.class);
        open(binding.twitterButton, TwitterActivity.class);
        open(binding.tiktokButton, TikTokActivity.class);
        open(binding.sharechatButton, ShareChatActivity.class);
        open(binding.roposoButton, RoposoActivity.class);
        open(binding.whatsappButton, WhatsappActivity.class);
        open(binding.songsButton, MainActivity.class);
        open(binding.downloadsButton, DownloadsActivity.class);

        // Both permissions go into one request with code 1, and the request names both even when
        // only one is missing.
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (ContextCompat.checkSelfPermission(this, storage[0]) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, storage[1]) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, storage, 1);
        }
    }

    /**
     * The empty "CopyIntent" extra tells the download screens to take their link from the
     * clipboard.
     */
    private void open(View button, Class<?> screen) {
        // Each tap starts a new instance of the screen on top of the home screen.
        button.setOnClickListener(view -> startActivity(new Intent(this, screen).putExtra("CopyIntent", "")));
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the home screen directly; it opens ExitSecondActivity, so leaving
        // the app goes through that screen.
        startActivity(new Intent(this, ExitSecondActivity.class));
    }
}
