/*
 * Shows one downloaded file, picked by index from name and path arrays in the intent, and offers
 * play, share and delete actions for it. The preference strings "banner" and "interstitial" choose
 * AdMob ("admob") or Audience Network ("fb") for each ad slot, and ads are requested only while
 * "SUBSCRIBED" is exactly "FALSE". Play and share first ask
 * TikTokFirstActivity.shouldShowInterstitial() and check for a loaded interstitial. When an ad is
 * shown, the action waits for the ad's close callback, and otherwise it runs at once. onCreate
 * must finish first, because it builds prefManager, adRequest, the interstitials and the folder
 * path that every click handler uses.
 */
package com.hd.video.download.videodownload.videodownloader;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.like.LikeButton;

import java.io.File;

public class ViewImageActivity extends AppCompatActivity {
    /**
     * This field and both interstitials are static, so all instances share them. Each onCreate
     * replaces them, and each onDestroy clears both interstitials for every instance.
     */
    private static PrefManager prefManager;
    TextView titleText;
    ImageView fullImageView;
    RelativeLayout favoriteLayout;
    /**
     * LikeButton views used here only as click targets for share, delete and play.
     */
    LikeButton shareButton, playButton, removeButton;
    private ActionBar actionBar;
    private Toolbar toolbar;
    private Context context;
    private LinearLayout bannerContainer;
    /**
     * Created in onCreate only when "interstitial" is "admob", and stays null for other settings.
     * It is nulled again in onDestroy.
     */
    private static InterstitialAd adMobInterstitial;
    /**
     * Built only by loadFbInterstitial, which runs at the end of onCreate when "interstitial" is
     * "fb".
     */
    public static com.facebook.ads.InterstitialAd fbInterstitial;
    private com.facebook.ads.AdView fbBannerView;
    private AdView adMobBanner;
    /**
     * Built only when the banner or the interstitial uses AdMob. The same request object is passed
     * to the banner load and to every interstitial reload.
     */
    private AdRequest adRequest;
    /**
     * Destroys any banner held from an earlier call, then builds a 50dp-high Audience Network
     * banner from the "bannermain" unit id and adds it to bannerContainer. The container is made
     * visible only from onAdLoaded, so it keeps the layout's visibility until an ad arrives.
     */
    private void loadFbBanner() {
        if (fbBannerView != null) {
            fbBannerView.destroy();
            fbBannerView = null;
        }

        fbBannerView = new com.facebook.ads.AdView(this,prefManager.getString("bannermain"), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(fbBannerView);

        // The listener is attached before loadAd() so no callback for this request is missed.
        fbBannerView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // The identity check ignores errors reported for any other ad object.
                if (ad == fbBannerView) {
                    System.out.println("Milo_bannermain"+"_Ad failed to load: " + adError.getErrorMessage());
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                bannerContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        // The comparison is exact and case-sensitive: "FALSE" loads, while "false", "TRUE" or any
        // other value leaves the view in place with no request.
        if (prefManager.getString("SUBSCRIBED").equals("FALSE")) {
            fbBannerView.loadAd();
        }
    }
    /**
     * Replaces the shared static Audience Network interstitial with a fresh one for the
     * "interstitialmain" unit and installs a listener that reloads it after each dismissal. The
     * share and play handlers later swap this listener out.
     */
    private void loadFbInterstitial() {
        if (fbInterstitial != null) {
            fbInterstitial.destroy();
            fbInterstitial = null;
        }

        fbInterstitial = new com.facebook.ads.InterstitialAd(this, prefManager.getString("interstitialmain"));
        fbInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            // Reloading on dismissal keeps an ad ready for the next share or play click.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                fbInterstitial.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if (ad == fbInterstitial) {
                    System.out.println("Milo_interstrial"+"Interstitial ad failed to load: " + adError.getErrorMessage());
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                if (ad == fbInterstitial) {
                    System.out.println("Milo_interstrial"+"Ad loaded. Click show to present!");
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                System.out.println("Milo_interstrial_onLoggingImpression");
            }
        });

        // Same exact "FALSE" gate as the banner: a created but unloaded interstitial makes
        // isAdLoaded() false, so every action runs without an ad.
        if (prefManager.getString("SUBSCRIBED").equals("FALSE")) {
            fbInterstitial.loadAd();
        }
    }
    /**
     * Relies on adMobInterstitial and adRequest from onCreate, both of which exist only when
     * "interstitial" is "admob". All callers sit in AdMob branches or AdMob listeners.
     */
    private void loadAdMobInterstitial() {
        if (prefManager.getString("SUBSCRIBED").equals("FALSE")) {
            adMobInterstitial.loadAd(adRequest);
        }
    }
    /**
     * Asks the media scanner to index one path. The completion callback does nothing, so the scan
     * runs on its own and the share that follows does not wait for it.
     */
    private void scanMediaFile(String path) {
        MediaScannerConnection.scanFile(this, new String[]{path}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
    }

    private void shareFile(final String filepath){
        final Intent intent = new Intent(Intent.ACTION_SEND);
        File file = new File(filepath);
        if (file.exists()) {
            intent.setType(filepath.toLowerCase().endsWith(".jpg") || filepath.toLowerCase().endsWith(".png") ? "image/*" : "video/*");
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                    ViewImageActivity.this,
                    getApplicationContext()
                            .getPackageName() + ".fileprovider", file));
            // Grants the app the user picks read access to the content URI. Without it, that app
            // could not open the shared file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // Picks the path by the "interstitial" setting: "admob", "fb", or any other value,
            // which opens the chooser with no ad.
            if (prefManager.getString("interstitial").equalsIgnoreCase("admob")) {
                // Exceptions in the AdMob branch are printed and swallowed, so a throw before
                // startActivity ends the click with no chooser.
                try {
                    if (TikTokFirstActivity.shouldShowInterstitial()) {
                        // Only when isLoaded() returns true is show() called and the chooser
                        // deferred to onAdClosed(). Otherwise sharing proceeds at once.
                        if (adMobInterstitial.isLoaded()) {
                            adMobInterstitial.show();
                            // This replaces the listener from onCreate. onAdClosed() keeps that
                            // listener's reload before starting the chooser, and the replacement
                            // stays installed for later clicks.
                            adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdClosed() {
                                    loadAdMobInterstitial();
                                    startActivity(Intent.createChooser(intent, "Share File"));
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                }

                                @Override
                                public void onAdLeftApplication() {
                                }

                                @Override
                                public void onAdLoaded() {
                                }

                                @Override
                                public void onAdOpened() {
                                }
                            });
                        } else {
                            startActivity(Intent.createChooser(intent, "Share File"));
                        }
                    } else {
                        startActivity(Intent.createChooser(intent, "Share File"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if (prefManager.getString("interstitial").equalsIgnoreCase("fb")) {
                // The Audience Network branch tests isAdLoaded() before shouldShowInterstitial(),
                // so that method is consulted only when an ad is ready. If either check fails, the
                // chooser opens at once.
                if (fbInterstitial.isAdLoaded()) {
                    if (TikTokFirstActivity.shouldShowInterstitial()){
                        fbInterstitial.show();
                        // Installed after show() and kept for later clicks. Dismissing the ad
                        // reloads it and then opens the chooser, and this replacement's onError no
                        // longer logs.
                        fbInterstitial.setAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                                // Interstitial ad displayed callback
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                fbInterstitial.loadAd();
                                startActivity(Intent.createChooser(intent, "Share File"));
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {

                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                if (ad == fbInterstitial) {
                                    System.out.println("Milo_interstrialAd loaded. Click show to present!");
                                }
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
                    }else {
                        startActivity(Intent.createChooser(intent, "Share File"));
                    }
                }else {  startActivity(Intent.createChooser(intent, "Share File"));}
            }else {
                startActivity(Intent.createChooser(intent, "Share File"));
            }
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_view);

        // Initializes the Audience Network SDK before loadFbBanner or loadFbInterstitial create ad
        // objects at the end of onCreate.
        AudienceNetworkAds.initialize(this);
        context = getApplicationContext();
        prefManager = new PrefManager(context);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        // The toolbar serves as the action bar with its title hidden, so only the layout's own
        // views appear in it.
        actionBar.setDisplayShowTitleEnabled(false);

        bannerContainer = findViewById(R.id.banner_container);

        // Both keys are compared case-insensitively here, unlike the exact "FALSE" check used for
        // "SUBSCRIBED".
        if (prefManager.getString("banner").equalsIgnoreCase("admob")|| prefManager.getString("interstitial").equalsIgnoreCase("admob")) adRequest = new AdRequest.Builder().build();

        if (prefManager.getString("banner").equalsIgnoreCase("admob")) {
            adMobBanner = new AdView(this);
            adMobBanner.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            // The "bannermain" key supplies the unit id for whichever network is chosen, so AdMob
            // and Audience Network read the same preference.
            adMobBanner.setAdUnitId(prefManager.getString("bannermain"));

            bannerContainer.addView(adMobBanner);

            if (prefManager.getString("SUBSCRIBED").equals("FALSE")) adMobBanner.loadAd(adRequest);
        }
        if (prefManager.getString("interstitial").equalsIgnoreCase("admob")) {
            adMobInterstitial = new InterstitialAd(this);
            adMobInterstitial.setAdUnitId(prefManager.getString("interstitialmain"));
            // Reloads after every onAdClosed(), so an interstitial is requested again each time
            // one finishes.
            adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    loadAdMobInterstitial();
                }
            });
            // The first request starts immediately, so an interstitial may already be loaded by
            // the first click.
            loadAdMobInterstitial();
        }

        Intent i = getIntent();
        // position indexes both arrays and must be valid for each. filepath[position] feeds the
        // image view, while filename[position] is both the title and the name joined to folderPath
        // for play, share and delete.
        final int position = i.getExtras().getInt("position");
        final String[] filepath = i.getStringArrayExtra("filepath");
        final String[] filename = i.getStringArrayExtra("filename");
        // DownloadHelper.downloadFolder is appended straight after DIRECTORY_DOWNLOADS with no
        // separator added here, and a separator follows it. A file name can then be concatenated
        // directly.
        final String folderPath = Environment.getExternalStorageDirectory()
                + File.separator + Environment.DIRECTORY_DOWNLOADS
                + DownloadHelper.downloadFolder + File.separator;
        titleText=findViewById(R.id.imagetext);
        titleText.setText(filename[position]);
        ImageView playIcon=findViewById(R.id.playicon);
        String fileName = filename[position];

        // The extension test is case-insensitive, so "photo.JPG" hides the play icon. "photo.jpeg"
        // does not end in ".jpg", so it counts as a video and shows the icon.
        if (fileName.toLowerCase().endsWith(".jpg") || fileName.toLowerCase().endsWith(".png")) {
            playIcon.setVisibility(View.GONE);
        } else{
            playIcon.setVisibility(View.VISIBLE);
        }
        // Opens VideoPlayerActivity in "offline" mode on folderPath plus the file name, with the
        // same ad gating that shareFile uses for its chooser.
        playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    final Intent intent = new Intent(ViewImageActivity.this, VideoPlayerActivity.class);
                    intent.putExtra("uri",folderPath+ filename[position]);
                    intent.putExtra("mode","offline");
                    if (prefManager.getString("interstitial").equalsIgnoreCase("admob")) {
                        try {
                            if (TikTokFirstActivity.shouldShowInterstitial()) {
                                if (adMobInterstitial.isLoaded()) {
                                    adMobInterstitial.show();
                                    // With this listener the player starts only after the user
                                    // closes the ad, and the reload from the onCreate listener is
                                    // repeated first.
                                    adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                                        @Override
                                        public void onAdClosed() {
                                            loadAdMobInterstitial();
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onAdFailedToLoad(int errorCode) {
                                        }

                                        @Override
                                        public void onAdLeftApplication() {
                                        }

                                        @Override
                                        public void onAdLoaded() {
                                        }

                                        @Override
                                        public void onAdOpened() {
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
                    }else if (prefManager.getString("interstitial").equalsIgnoreCase("fb")) {
                        // As in shareFile, isAdLoaded() is checked before
                        // shouldShowInterstitial(), and either failing check starts the player at
                        // once.
                        if (fbInterstitial.isAdLoaded()) {
                            if (TikTokFirstActivity.shouldShowInterstitial()){
                                fbInterstitial.show();
                                // This replacement listener reloads on dismissal and then starts
                                // the player. It stays installed, so a later dismissal also starts
                                // this intent.
                                fbInterstitial.setAdListener(new InterstitialAdListener() {
                                    @Override
                                    public void onInterstitialDisplayed(Ad ad) {
                                        // Interstitial ad displayed callback
                                    }

                                    @Override
                                    public void onInterstitialDismissed(Ad ad) {
                                        fbInterstitial.loadAd();
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onError(Ad ad, AdError adError) {

                                    }

                                    @Override
                                    public void onAdLoaded(Ad ad) {
                                        if (ad == fbInterstitial) {
                                            System.out.println("Milo_interstrialAd loaded. Click show to present!");
                                        }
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
                            }else {
                                startActivity(intent);
                            }
                        }else {  startActivity(intent);}
                    }else {
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        fullImageView = findViewById(R.id.full_image_view);

        shareButton = findViewById(R.id.like_botton_share);
        removeButton = findViewById(R.id.like_button_remove);
        playButton = findViewById(R.id.like_button_play);
        favoriteLayout = findViewById(R.id.ripple_view_wallpaper_fav);



        // The same image test hides favoriteLayout, so images show no play, share or delete
        // controls from that layout.
        if (fileName.toLowerCase().endsWith(".jpg") || fileName.toLowerCase().endsWith(".png")) {
            favoriteLayout.setVisibility(View.GONE);

        } else{
            favoriteLayout.setVisibility(View.VISIBLE);

        }

        // Same intent and same ad gating as the playIcon handler, so a change to one should be
        // mirrored in the other.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    final Intent intent = new Intent(ViewImageActivity.this, VideoPlayerActivity.class);
                    intent.putExtra("uri",folderPath+ filename[position]);
                    intent.putExtra("mode","offline");
                    if (prefManager.getString("interstitial").equalsIgnoreCase("admob")) {
                        try {
                            if (TikTokFirstActivity.shouldShowInterstitial()) {
                                if (adMobInterstitial.isLoaded()) {
                                    adMobInterstitial.show();
                                    adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                                        @Override
                                        public void onAdClosed() {
                                            loadAdMobInterstitial();
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onAdFailedToLoad(int errorCode) {
                                        }

                                        @Override
                                        public void onAdLeftApplication() {
                                        }

                                        @Override
                                        public void onAdLoaded() {
                                        }

                                        @Override
                                        public void onAdOpened() {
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
                    }else if (prefManager.getString("interstitial").equalsIgnoreCase("fb")) {
                        if (fbInterstitial.isAdLoaded()) {
                            if (TikTokFirstActivity.shouldShowInterstitial()){
                                fbInterstitial.show();
                                fbInterstitial.setAdListener(new InterstitialAdListener() {
                                    @Override
                                    public void onInterstitialDisplayed(Ad ad) {
                                        // Interstitial ad displayed callback
                                    }

                                    @Override
                                    public void onInterstitialDismissed(Ad ad) {
                                        fbInterstitial.loadAd();
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onError(Ad ad, AdError adError) {

                                    }

                                    @Override
                                    public void onAdLoaded(Ad ad) {
                                        if (ad == fbInterstitial) {
                                            System.out.println("Milo_interstrialAd loaded. Click show to present!");
                                        }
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
                            }else {
                                startActivity(intent);
                            }
                        }else {  startActivity(intent);}
                    }else {
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Shares only when WRITE_EXTERNAL_STORAGE is already granted. Without it, the click does
        // nothing and no permission is requested. The file is queued for media scanning and then
        // shared by its absolute path.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    int writePermission = ContextCompat.checkSelfPermission(ViewImageActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    if (writePermission == PackageManager.PERMISSION_GRANTED) {
                        File file = new File(folderPath + filename[position]);
                        scanMediaFile(file.getAbsolutePath());
                        shareFile(file.getAbsolutePath());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Deletes through the ContentResolver using the same FileProvider URI form as shareFile,
        // then restarts DownloadsActivity. Nothing happens unless WRITE_EXTERNAL_STORAGE is
        // already granted.
        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    int writePermission = ContextCompat.checkSelfPermission(ViewImageActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (writePermission == PackageManager.PERMISSION_GRANTED) {

                        File file = new File(folderPath + filename[position]);
                        Uri fileuri =
                                FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().
                                        getPackageName() + ".fileprovider", file);

                        // The returned count is not checked, so navigation and the toast follow
                        // any delete call that does not throw.
                        getContentResolver().delete(fileuri, null, null);
                        Intent intent=new Intent(ViewImageActivity.this,DownloadsActivity.class);
                        // NEW_TASK with CLEAR_TASK empties the current task and makes
                        // DownloadsActivity its root, so Back cannot return to this viewer. It
                        // receives a "position" extra of 1.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("position",1);
                        startActivity(intent);

                        Toast.makeText(getBaseContext(), "Deleted successfully", Toast.LENGTH_LONG).show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // The image comes from filepath[position], not from folderPath plus the name. Each
        // following call configures this same Glide builder before into() starts the load.
        DrawableRequestBuilder<Uri> thumbnailRequest = Glide
                .with(getApplicationContext())
                .load(Uri.fromFile(new File(filepath[position])));

        thumbnailRequest.placeholder(R.drawable.loading);
        thumbnailRequest.fitCenter();
        // Caps the decoded size at 575 by 1024 pixels, and fitCenter scales within that box while
        // keeping the aspect ratio.
        thumbnailRequest.override(575, 1024);
        // RESULT caches the resized image rather than the source file, so repeat views reuse the
        // scaled version.
        thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.RESULT);
        thumbnailRequest.into(fullImageView);
        try {
            // Runs last, after bannerContainer and prefManager are set, and any exception from
            // creating the Audience Network ads is printed instead of aborting onCreate.
            if (prefManager.getString("banner").equalsIgnoreCase("fb")) loadFbBanner();
            if (prefManager.getString("interstitial").equalsIgnoreCase("fb")) loadFbInterstitial();
        }catch (Exception e){e.printStackTrace();}

    }
    /**
     * Releases the banners and the Audience Network interstitial and drops the AdMob one. Because both interstitials
     * are static, this also clears them for any other live instance.
     */
    @Override
    public void onDestroy() {
        if (fbBannerView != null) {
            fbBannerView.destroy();
            fbBannerView = null;
        }
        if (adMobBanner != null) {
            adMobBanner.destroy();
            adMobBanner = null;
        }

        if (fbInterstitial != null) {
            fbInterstitial.destroy();
            fbInterstitial = null;
        }
        // The AdMob interstitial has no destroy call here. Dropping the static reference means a
        // later onCreate must build a new one before loadAdMobInterstitial can run.
        adMobInterstitial = null;
        super.onDestroy();
    }
}
