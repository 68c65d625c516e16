/*
 * Shows the .mp4, .jpg and .png files in the app's download folder on external storage as a
 * three-column grid, opens a viewer on a tapped item, and places banner and interstitial ads along
 * the way. onCreate reads ad settings from PrefManager and builds an AdMob or Audience Network
 * banner. If write-storage permission is already granted, it calls loadDownloads to fill filePaths
 * and fileNames before the adapter is built from them. A tap and the back button each make the
 * same choice: when the "interstitial" preference names a network, shouldShowInterstitial allows
 * it and the shared ad is loaded, the ad is shown and the navigation waits for its close callback;
 * otherwise navigation runs at once.
 */
package com.hd.video.download.videodownload.videodownloader;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.io.File;
import java.io.FileFilter;

public class DownloadsActivity extends AppCompatActivity {

    /**
     * Set only when external storage is mounted, so it stays null otherwise and loadDownloads then
     * skips the listing block.
     */
    File downloadFolder;
    /**
     * Application context set in onCreate; used for the toast, the grid layout manager and the
     * viewer intent.
     */
    Context context;
    private AdView adView;
    private LinearLayout bannerContainer;
    public RecyclerView recyclerView=null;
    /**
     * Static and replaced by each onCreate, so every instance of this activity reads preferences
     * through the most recently created manager.
     */
    private static PrefManager prefManager;
    public GridViewAdapter adapter;
    /**
     * filePaths and fileNames start empty, so the grid lists nothing until loadDownloads replaces
     * them.
     */
    public String[] filePaths = new String[0];
    public String[] fileNames =new String[0];
    /**
     * Replaced by the listFiles result in loadDownloads; the 1000-slot array is only its value
     * before that call.
     */
    public File[] files = new File[1000];
    private com.facebook.ads.AdView fbAdView;
    private CardView moreAppsCard;
    /**
     * Built only when the "banner" or "interstitial" preference is "admob", ignoring case;
     * otherwise it stays null.
     */
    private AdRequest adRequest;

    /**
     * Makes sure the download folder exists, then lists its matching files into filePaths and
     * fileNames in whatever order listFiles returns. It must run before onCreate builds the
     * adapter, because the adapter receives the array references at that moment and a later
     * reassignment of the fields would not reach it.
     */
    private void loadDownloads() {

        // When storage is not mounted, a toast is shown and downloadFolder keeps its value, which
        // is null on the first call, so nothing is listed.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(context, "Error...No SDCARD Found!", Toast.LENGTH_LONG).show();
        } else {
            // DownloadHelper.downloadFolder is appended to the public Downloads path with no
            // separator in between, so it must begin with one to name a subfolder. For example,
            // "/X" gives ".../Download/X".
            downloadFolder = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DOWNLOADS + DownloadHelper.downloadFolder);
            String path = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DOWNLOADS + DownloadHelper.downloadFolder + File.separator;

            try {
                File dir = new File(path);
                // mkdirs also creates missing parents. Its boolean result is ignored, so a failed
                // creation shows up only as isDirectory returning false below.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (downloadFolder != null && downloadFolder.isDirectory()) {

            final String[] extensions = new String[]{"mp4", "jpg", "png"};

            // The match is a case-insensitive test on the dotted extension. "a.mp4" and "a.MP4"
            // both match, while "clipmp4" does not. listFiles can return null, and then files.length
            // below throws into the catch before filePaths and fileNames are replaced.
            files = downloadFolder.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    for (String current : extensions) {
                        if (pathname.getName().toLowerCase().endsWith("." + current)) return true;
                    }
                    return false;
                }

            });
            try {

                filePaths = new String[files.length];
                fileNames = new String[files.length];

                // The grid is shown and the "more apps" card hidden only when at least one file
                // matched; with zero files both keep the visibility set by the layout.
                if (files.length > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    moreAppsCard.setVisibility(View.GONE);
                }

                // Both arrays use the same index, so grid position p maps to filePaths[p] and
                // fileNames[p]. For example, position 1 pairs the second listed file's full path
                // with its name.
                for (int i = 0; i < files.length; i++) {
                    filePaths[i] = files[i].getAbsolutePath();
                    fileNames[i] = files[i].getName();
                }
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("Alex_FilePathStrings" + e.getMessage());
            }
        }
    }

    /**
     * Destroys any earlier Audience Network banner before adding a new one, whose placement id
     * comes from "bannermains", to bannerContainer. The listener is attached before loadAd so that
     * the load result reaches it, and the container is made visible only from onAdLoaded.
     */
    private void showFbBanner() {
        if (fbAdView != null) {
            fbAdView.destroy();
            fbAdView = null;
        }
        fbAdView = new com.facebook.ads.AdView(this, prefManager.getString("bannermains"), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(fbAdView);
        fbAdView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                if (ad == fbAdView) {
                    System.out.println("Alex_bannermain_Ad failed to load: " + adError.getErrorMessage());
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                bannerContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        // Request an ad
        if (prefManager.getString("SUBSCRIBED").equals("FALSE")) {
            // The view is added even for subscribers; only the request is skipped, so onAdLoaded
            // never fires and the container keeps its earlier visibility.
            fbAdView.loadAd();
        }
    }

    /**
     * Reloads the shared AdMob interstitial with this activity's adRequest. It is called only from
     * the "admob" close callbacks, a path on which onCreate has built adRequest.
     */
    private void loadInterstitialAd() {
        if (prefManager.getString("SUBSCRIBED").equals("FALSE")) {
            TikTokFirstActivity.admobInterstitial.loadAd(adRequest);
        }
    }

    /**
     * Dispatches on the "interstitial" preference: "admob", "fb", or any other value, which exits
     * at once. Exits go through exitActivity, which calls the superclass handler and so does not
     * re-enter this override.
     */
    @Override
    public void onBackPressed() {
        if (prefManager.getString("interstitial").equalsIgnoreCase("admob")) {
            try {
                if (TikTokFirstActivity.shouldShowInterstitial()) {
                    // When shouldShowInterstitial returns false, or the AdMob ad has not finished
                    // loading, the screen is left without an ad.
                    if (TikTokFirstActivity.admobInterstitial.isLoaded()) {
                        TikTokFirstActivity.admobInterstitial.show();
                        // After this branch runs, the activity is left only from onAdClosed, which
                        // reloads the shared interstitial and then exits.
                        TikTokFirstActivity.admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                            @Override
                            public void onAdOpened() {
                            }

                            @Override
                            public void onAdClosed() {
                                loadInterstitialAd();
                                exitActivity();
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError adError) {
                                // Code to be executed when an ad request fails.
                            }

                            @Override
                            public void onAdLoaded() {
                            }
                        });
                    } else {
                        exitActivity();
                    }
                } else {
                    exitActivity();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (prefManager.getString("interstitial").equalsIgnoreCase("fb")) {
            // The Audience Network path requires the ad to be loaded and not invalidated before it
            // asks shouldShowInterstitial, so an expired ad makes back exit immediately.
            if (TikTokFirstActivity.fbInterstitial.isAdLoaded() && !TikTokFirstActivity.fbInterstitial.isAdInvalidated()) {
                if (TikTokFirstActivity.shouldShowInterstitial()) {
                    TikTokFirstActivity.fbInterstitial.show();
                    TikTokFirstActivity.fbInterstitial.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            if (ad == TikTokFirstActivity.fbInterstitial) {
                                System.out.println("Alex_interstrialAd loaded. Click show to present!");
                            }
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // Ad clicked callback;
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            // Ad impression logged callback;
                        }

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            // Interstitial displayed callback
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Interstitial dismissed callback
                            TikTokFirstActivity.fbInterstitial.loadAd();
                            exitActivity();
                        }
                    });
                } else {
                    exitActivity();
                }
            } else {
                exitActivity();
            }
        } else {
            exitActivity();
        }
    }

    /**
     * The order matters here. prefManager must exist before any preference is read,
     * bannerContainer before either banner is built, and recyclerView and moreAppsCard before
     * loadDownloads, which changes their visibility.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloads);

        // Audience Network is initialized before any of its views or ads are created in this
        // activity.
        AudienceNetworkAds.initialize(this);
        context = getApplicationContext();
        prefManager = new PrefManager(context);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar returns the toolbar just passed to setSupportActionBar, so these
        // calls configure that toolbar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        bannerContainer = this.findViewById(R.id.banner_container);

        if (prefManager.getString("banner").equalsIgnoreCase("admob") || prefManager.getString("interstitial").equalsIgnoreCase("admob")) {
            adRequest = new AdRequest.Builder().build();
        }

        if (prefManager.getString("banner").equalsIgnoreCase("admob")) {
            adView = new AdView(this);
            adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            // The same "bannermains" key feeds both banner networks, so it must hold an id that is
            // valid for whichever network "banner" names.
            adView.setAdUnitId(prefManager.getString("bannermains"));
            bannerContainer.addView(adView);

            if (prefManager.getString("SUBSCRIBED").equals("FALSE")) {
                adView.loadAd(adRequest);
            }
        }

        recyclerView = findViewById(R.id.fragment_one_lvMain);
        moreAppsCard = findViewById(R.id.moreapps);

        // The permission is only checked here; the home screen requests it. When it is not granted,
        // the arrays keep their initial values.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            loadDownloads();
        }


        // The adapter keeps the arrays as they are at this point. Without the permission they are
        // the empty initial arrays, so the grid shows nothing.
        adapter = new GridViewAdapter(DownloadsActivity.this, this.filePaths, this.fileNames);

        try {

            // Three columns per row; for example, 7 files fill rows of 3, 3 and 1.
            GridLayoutManager grid = new GridLayoutManager(context, 3);

            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(grid);
            recyclerView.setAdapter(adapter);

            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, final int position) {
                    // The intent carries the whole path and name arrays plus the tapped position
                    // as an index into them. These are the same arrays the adapter holds, because
                    // loadDownloads runs only in onCreate.
                    final Intent intent = new Intent(context, ViewImageActivity.class);
                    intent.putExtra("filepath", filePaths);
                    intent.putExtra("filename", fileNames);
                    intent.putExtra("position", position);

                    if (prefManager.getString("interstitial").equalsIgnoreCase("admob")) {
                        try {
                            if (TikTokFirstActivity.shouldShowInterstitial()) {
                                if (TikTokFirstActivity.admobInterstitial.isLoaded()) {
                                    TikTokFirstActivity.admobInterstitial.show();
                                    // Setting the listener on the shared interstitial replaces any
                                    // earlier one, so its close callback opens the viewer for this
                                    // tap.
                                    TikTokFirstActivity.admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                                        @Override
                                        public void onAdOpened() {
                                        }

                                        @Override
                                        public void onAdClosed() {
                                            loadInterstitialAd();
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onAdFailedToLoad(LoadAdError adError) {
                                            // Code to be executed when an ad request fails.
                                        }

                                        @Override
                                        public void onAdLoaded() {
                                        }
                                    });
                                } else {
                                    startActivity(intent);
                                }
                            } else {
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (prefManager.getString("interstitial").equalsIgnoreCase("fb")) {
                        if (TikTokFirstActivity.fbInterstitial.isAdLoaded()) {
                            if (TikTokFirstActivity.shouldShowInterstitial()) {
                                TikTokFirstActivity.fbInterstitial.show();
                                // While this ad is on screen, only onInterstitialDismissed opens
                                // the viewer, after it starts loading the next ad.
                                TikTokFirstActivity.fbInterstitial.setAdListener(new InterstitialAdListener() {
                                    @Override
                                    public void onError(Ad ad, AdError adError) {
                                    }

                                    @Override
                                    public void onAdLoaded(Ad ad) {
                                        if (ad == TikTokFirstActivity.fbInterstitial) {
                                            System.out.println("Alex_interstrialAd loaded. Click show to present!");
                                        }
                                    }

                                    @Override
                                    public void onAdClicked(Ad ad) {
                                        // Ad clicked callback;
                                    }

                                    @Override
                                    public void onLoggingImpression(Ad ad) {
                                        // Ad impression logged callback;
                                    }

                                    @Override
                                    public void onInterstitialDisplayed(Ad ad) {
                                        // Interstitial displayed callback
                                    }

                                    @Override
                                    public void onInterstitialDismissed(Ad ad) {
                                        // Interstitial dismissed callback
                                        TikTokFirstActivity.fbInterstitial.loadAd();
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                startActivity(intent);
                            }
                        } else {
                            startActivity(intent);
                        }
                    } else {
                        startActivity(intent);
                    }
                }

                // Long presses do nothing.
                @Override
                public void onLongClick(View view, int position) {

                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The Audience Network banner is built last, after the grid setup, and any exception
            // from it is caught so that the screen still opens.
            if (prefManager.getString("banner").equalsIgnoreCase("fb")) {
                showFbBanner();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Destroys whichever banner view exists and clears its field before the superclass teardown.
     */
    @Override
    public void onDestroy() {
        if (fbAdView != null) {
            fbAdView.destroy();
            fbAdView = null;
        }
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        // The interstitial shared with the other screens is left to the home screen that owns it.

        super.onDestroy();
    }

    /**
     * The toolbar's up arrow calls the superclass back handler directly, so it leaves without the
     * interstitial logic in onBackPressed.
     */
    @Override
    public boolean onSupportNavigateUp() {
        super.onBackPressed();
        return true;
    }

    /**
     * Calls the superclass back handling and skips the overridden onBackPressed. This lets the ad
     * callbacks close the screen without starting the ad choice again.
     */
    public void exitActivity() {
        super.onBackPressed();
    }
}
