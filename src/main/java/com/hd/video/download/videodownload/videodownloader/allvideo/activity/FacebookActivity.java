/*
 * Takes a Facebook page link, fetches the page with Jsoup on a background task, reads its og:video
 * address and hands it to Utils.downloadFile, while also showing banner ads and an interstitial on
 * back. onCreate binds the layout, creates the static PrefManager and wires the buttons, and
 * onResume fills the URL field from the launching intent or the clipboard. A download click passes
 * onDownloadClicked's checks, then startDownload shows a progress dialog and runs
 * callGetFacebookData, whose onPostExecute hides it and starts the file download. String values
 * read from PrefManager choose the ad networks and whether ads load at all.
 */
package com.hd.video.download.videodownload.videodownloader.allvideo.activity;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.hd.video.download.videodownload.videodownloader.PrefManager;
import com.hd.video.download.videodownload.videodownloader.R;
import com.hd.video.download.videodownload.videodownloader.TikTokFirstActivity;
import com.hd.video.download.videodownload.videodownloader.allvideo.api.CommonClassForAPI;
import com.hd.video.download.videodownload.videodownloader.allvideo.util.Utils;
import com.hd.video.download.videodownload.videodownloader.databinding.ActivityFacebookBinding;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class FacebookActivity extends AppCompatActivity {
    /**
     * Set in onCreate and again in onResume. Used as the Context for toasts, dialogs and
     * downloads, including from the background task's callbacks.
     */
    FacebookActivity activity;
    private Context context;
    /**
     * Static, so it is shared by every instance of this screen and replaced each time onCreate
     * runs. loadBannerAd and onBackPressed read it, so both need onCreate to have run first.
     */
    private static PrefManager prefManager;
    private ClipboardManager clipboardManager;
    /**
     * Filled from the page's og:video tag in onPostExecute and reset to empty after a download
     * starts.
     */
    private String videoUrl;
    private LinearLayout bannerContainer;
    ActivityFacebookBinding binding;

    private void startDownload() {
        try {
            Utils.createDownloadDirs();

            String url = binding.urlInput.getText().toString();
            // A second check after onDownloadClicked: any text containing "facebook.com" or just
            // "fb" passes, so a link with those letters anywhere goes on to fetching.
            if (url.contains("facebook.com") || url.contains("fb")) {
                // The dialog stays up until callGetFacebookData.onPostExecute hides it, which runs
                // whether the fetch succeeded or not.
                Utils.showProgressDialog(activity);
                System.out.println("Milo_fb_1"+binding.urlInput.getText().toString());
                new callGetFacebookData().execute(binding.urlInput.getText().toString());
            } else {
                Utils.showToast(activity, getResources().getString(R.string.enter_valid_url));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pasteFromClipboard() {
        try {
            // The field is cleared first, so each call, including every onResume, drops whatever
            // was typed, and it stays empty unless a matching link is found.
            binding.urlInput.setText("");
            // With no "CopyIntent" extra this is null and equals throws, and the catch below
            // swallows it, leaving the field empty. An empty extra falls back to the clipboard,
            // and a non-empty one is used only when it has "facebook.com" or "fb".
            String copyIntent = getIntent().getStringExtra("CopyIntent");
            if (copyIntent.equals("")) {
                if (clipboardManager.hasPrimaryClip()) {
                    // Both branches read the first clip item's text and apply the same substring
                    // test. They differ only in whether the clip is described as plain text.
                    if (!clipboardManager.getPrimaryClipDescription().hasMimeType(
                            ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                        if (clipboardManager.getPrimaryClip().getItemAt(0).getText().toString().contains("facebook.com") || clipboardManager.getPrimaryClip().getItemAt(0).getText().toString().contains("fb")) {
                            binding.urlInput.setText(clipboardManager.getPrimaryClip().getItemAt(0).getText().toString());
                        }
                    } else {
                        ClipData.Item item = clipboardManager.getPrimaryClip().getItemAt(0);
                        if (item.getText().toString().contains("facebook.com") || item.getText().toString().contains("fb")) {
                            binding.urlInput.setText(item.getText().toString());
                        }
                    }
                }
            } else if (copyIntent.contains("facebook.com") || copyIntent.contains("fb")) {
                binding.urlInput.setText(copyIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupClickListeners() {
        // The clipboard service is fetched here and again in onResume, and pasteFromClipboard
        // needs it set before its first call.
        clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        binding.helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                dialogBuilder.setTitle("How to Use ?");
                dialogBuilder.setMessage(getResources().getString(R.string.hwtouse));
                {
                    dialogBuilder.setPositiveButton("OK", null);
                }
                dialogBuilder.create();
                dialogBuilder.show();
            }
        });
        binding.downloadButton.setOnClickListener(v -> onDownloadClicked(v));
        binding.pasteButton.setOnClickListener(v -> onPasteClicked(v));

    }

    private void onDownloadClicked(View view) {
        String url = binding.urlInput.getText().toString();

        // Checks run in order: empty text, then Patterns.WEB_URL, then startDownload's Facebook
        // substring test. Each failure shows a toast and stops.
        if (url.equals("")) {
            Utils.showToast(activity, getResources().getString(R.string.enter_url));
            return;
        }

        if (!Patterns.WEB_URL.matcher(url).matches()){
            Utils.showToast(activity, getResources().getString(R.string.enter_valid_url));
            return;
        }

        startDownload();
    }

    private void onPasteClicked(View view) {
        pasteFromClipboard();
    }

    private void loadBannerAd(FacebookActivity activity, LinearLayout bannerContainer) {
        AdRequest adRequest = null;
        // One AdRequest is built when either the banner or the interstitial preference is AdMob,
        // but only the AdMob banner below uses it.
        if (prefManager.getString("banner").equalsIgnoreCase("admob") || prefManager.getString("interstitial").equalsIgnoreCase("admob")) {
            adRequest = new AdRequest.Builder().build();
        }

        if (prefManager.getString("banner").equalsIgnoreCase("admob")) {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            adView.setAdUnitId(prefManager.getString("bannermainrs"));
            bannerContainer.addView(adView);
            // Ads load only when SUBSCRIBED is exactly "FALSE". Any other value leaves an unloaded
            // ad view in the container.
            if (prefManager.getString("SUBSCRIBED").equals("FALSE")) {
                adView.loadAd(adRequest);
            }
        }

        try {
            // An Audience Network banner 250 high. The container is made visible only in
            // onAdLoaded, and load errors are just printed.
            if (prefManager.getString("banner").equalsIgnoreCase("fb")) {
                // ad space in your app's layout
                com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, prefManager.getString("bannermainrs"), com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250);
                bannerContainer.addView(adView);
                adView.setAdListener(new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println("Milo_bannermain_" + "Ad failed to load: " + adError.getErrorMessage());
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
                if (prefManager.getString("SUBSCRIBED").equals("FALSE")) {
                    adView.loadAd();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // The "interstitial" preference picks the network. For AdMob, a loaded ad is shown only if
        // TikTokFirstActivity.shouldShowInterstitial allows it, and back navigation then waits for
        // onAdClosed, which also requests the next ad. Otherwise back navigation runs at once.
        if (prefManager.getString("interstitial").equalsIgnoreCase("admob")) {
            try {
                if (TikTokFirstActivity.shouldShowInterstitial()) {
                    if (TikTokFirstActivity.admobInterstitial.isLoaded()) {
                        TikTokFirstActivity.admobInterstitial.show();
                        TikTokFirstActivity.admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                            @Override
                            public void onAdLoaded() {
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                            }

                            @Override
                            public void onAdOpened() {
                            }

                            @Override
                            public void onAdClosed() {
                                TikTokFirstActivity.loadAdmobInterstitial();
                                superOnBackPressed();
                            }
                        });
                    } else {
                        superOnBackPressed();
                    }
                } else {
                    superOnBackPressed();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (prefManager.getString("interstitial").equalsIgnoreCase("fb")) {
            // For Audience Network, an unloaded or invalidated ad goes straight back. A shown one
            // defers back navigation to onInterstitialDismissed, which also loads the next ad.
            if (!TikTokFirstActivity.fbInterstitial.isAdLoaded() ||
                    TikTokFirstActivity.fbInterstitial.isAdInvalidated()) {
                superOnBackPressed();
            } else {
                if (TikTokFirstActivity.shouldShowInterstitial()) {
                    TikTokFirstActivity.fbInterstitial.show();
                    TikTokFirstActivity.fbInterstitial.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            TikTokFirstActivity.fbInterstitial.loadAd();
                            superOnBackPressed();
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            if (ad == TikTokFirstActivity.fbInterstitial) {
                                System.out.println("Milo_interstrialAd loaded. Click show to present!");
                            }
                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                } else {
                    superOnBackPressed();
                }
            }
        } else {
            // Any other setting, including an empty one, goes back with no ad.
            superOnBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must be set before setupClickListeners, and prefManager before loadBannerAd,
        // which reads it at once.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_facebook);
        activity = this;
        AudienceNetworkAds.initialize(this);
        context = getApplicationContext();
        prefManager = new PrefManager(context);
        CommonClassForAPI.getInstance(activity);
        Utils.createDownloadDirs();
        setupClickListeners();
        // MobileAds is initialised only when a stored app id is present.
        if (!"".equals(prefManager.getString("app_id_ad_unit_id"))) {
            MobileAds.initialize(this, prefManager.getString("app_id_ad_unit_id"));
        }
        bannerContainer = findViewById(R.id.banner_containernewrelease);
        loadBannerAd(this, bannerContainer);
    }

    @Override
    protected void onResume() {
        super.onResume();
        activity = this;
        clipboardManager = (ClipboardManager) this.getSystemService(Context
                .CLIPBOARD_SERVICE);
        // Runs on each return to the screen, so a link copied elsewhere is picked up. It also
        // clears the field each time.
        pasteFromClipboard();
    }

    /**
     * Lets the anonymous ad listeners reach the framework's back handling. Calling onBackPressed
     * from them would re-enter the override and run the ad logic again.
     */
    public void superOnBackPressed() {
        super.onBackPressed();
    }

    /**
     * As an AsyncTask, doInBackground runs the blocking Jsoup fetch off the main thread, and
     * onPostExecute runs back on the main thread, where views and toasts can be touched. As an
     * inner class it reads the activity's binding and activity fields.
     */
    class callGetFacebookData extends AsyncTask<String, Void, Document> {
        /**
         * Stays null when the fetch fails, and doInBackground then returns it.
         */
        Document pageDocument;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Document doInBackground(String... urls) {
            try {
                System.out.println("Milo_fb_urls[0]"+urls[0]);
                // On IOException, or a link Jsoup can't take, pageDocument stays null and is
                // handed to onPostExecute as is.
                this.pageDocument = Jsoup.connect(urls[0]).get();
                System.out.println("Milo_fb_facebookDoc"+pageDocument);

            } catch (IOException | IllegalArgumentException e) {
                e.printStackTrace();
            }
            return this.pageDocument;
        }

        @Override
        protected void onPostExecute(Document document) {
            Utils.hideProgressDialog(activity);
            try {
                System.out.println("Milo_fb_result"+document);
                try {
                    // Takes the content of the last og:video meta tag on the fetched page. A null
                    // document or a page without that tag throws NullPointerException, and the
                    // catch shows the error toast.
                    videoUrl = document.select("meta[property=\"og:video\"]").last().attr("content");
                    System.out.println("Milo_fb_"+videoUrl);
                    Log.e("onPostExecute: ", videoUrl);
                    // An empty content attribute stops here without a download, and the URL field
                    // keeps its text.
                    if (videoUrl.equals("")) {
                        return;
                    }
                    // buildVideoFileName supplies the file name. After the hand-off, both videoUrl
                    // and the input field are cleared for the next link.
                    Utils.downloadFile(videoUrl, Utils.downloadFolderName, activity, buildVideoFileName(videoUrl));
                      videoUrl = "";
                    binding.urlInput.setText("");
                    return;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    Utils.showToast(activity, getResources().getString(R.string.error_occurred));
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }
    /**
     * Builds the file name from the last segment of the URL path plus ".mp4". A path "/v/clip123"
     * gives "clip123.mp4", and "/v/clip123.mp4" keeps "clip123.mp4". A malformed URL falls
     * back to the current epoch milliseconds plus ".mp4".
     */
    public String buildVideoFileName(String videoUrl) {
        try {
            URL url = new URL(videoUrl);
            String fileName = new File(url.getPath()).getName();
            return fileName.endsWith(".mp4") ? fileName : fileName + ".mp4";
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return System.currentTimeMillis() + ".mp4";
    }
}
