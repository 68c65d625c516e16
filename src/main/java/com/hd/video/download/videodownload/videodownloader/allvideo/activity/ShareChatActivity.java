/*
 * Downloads a ShareChat video from a pasted or typed page link. callGetShareChatData fetches the
 * page with Jsoup on a worker thread, takes the last og:video:secure_url meta tag as the video
 * address and passes it to Utils.downloadFile. The link box is refilled on each resume from the
 * CopyIntent extra or the clipboard. onDownloadClick and fetchVideoFromUrl check the text and host
 * before the fetch starts. PrefManager settings choose an AdMob or Audience Network banner and
 * decide whether a shared interstitial from TikTokFirstActivity appears before exitWithoutAd
 * closes the screen.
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
import com.facebook.ads.AdListener;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.hd.video.download.videodownload.videodownloader.PrefManager;
import com.hd.video.download.videodownload.videodownloader.R;
import com.hd.video.download.videodownload.videodownloader.TikTokFirstActivity;
import com.hd.video.download.videodownload.videodownloader.allvideo.api.CommonClassForAPI;
import com.hd.video.download.videodownload.videodownloader.allvideo.util.Utils;
import com.hd.video.download.videodownload.videodownloader.databinding.ActivitySharechatBinding;

import java.io.IOException;
import java.net.URL;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class ShareChatActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate and refreshed in onResume. It serves as the context for Utils calls,
     * and setupClickListeners reads the clipboard service through it, so it must be set before
     * that runs.
     */
    ShareChatActivity activity;
    private ClipboardManager clipboardManager;
    private String videoUrl;
    private ActivitySharechatBinding binding;
    /**
     * Static and shared by all instances. onCreate replaces it each time, and the banner and
     * back-press code both read it.
     */
    private static PrefManager prefManager;
    private Context context;
    private LinearLayout bannerContainer;

    /**
     * Called only once the text has passed the empty and WEB_URL checks. A MalformedURLException,
     * or a host without "sharechat", ends in the enter-URL toast with the dialog hidden. Only a
     * matching host launches the background task, and the dialog stays up until onPostExecute.
     */
    private void fetchVideoFromUrl() {
        try {
            Utils.createDownloadDirs();
            URL link = new URL(binding.urlInput.getText().toString());
            if (link.getHost().contains("sharechat")) {
                Utils.showProgressDialog(activity);
                new callGetShareChatData().execute(binding.urlInput.getText().toString());
            } else {
                Utils.hideProgressDialog(activity);
                Utils.showToast(activity, getResources().getString(R.string.enter_url));
            }
        } catch (Exception e) {
            Utils.hideProgressDialog(activity);
            Utils.showToast(activity, getResources().getString(R.string.enter_url));
            e.printStackTrace();
        }
    }

    /**
     * The page is parsed off the main thread. The tag lookup, download and view updates happen
     * afterwards in onPostExecute on the UI thread.
     */
    class callGetShareChatData extends AsyncTask<String, Void, Document> {
        Document document;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Document doInBackground(String... strings) {
            try {
                // An IOException leaves the field null and returns null. The select call in
                // onPostExecute then throws a NullPointerException, which its catch turns into the
                // error toast.
                document = Jsoup.connect(strings[0]).get();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return document;
        }

        @Override
        protected void onPostExecute(Document doc) {
            // Hidden before any parsing so the dialog closes on every outcome, including the early
            // return and both catches.
            Utils.hideProgressDialog(activity);
            try {
                // Read the video address from the page's Open Graph tags
                videoUrl = doc.select("meta[property=\"og:video:secure_url\"]").last().attr("content");
                // Reached only when a secure_url tag exists. With none, last() returns null and
                // the attr call throws into the NullPointerException catch with the error toast.
                // No fallback tag is tried in this class.
                Log.e("onPostExecute: ", videoUrl);
                try {
                    // An empty content attribute stops here with no message, and the link stays in
                    // the box.
                    if(videoUrl.equals(""))
                        return;
                    // Saves into Utils.twitterFolderName under sharechat_ plus the current epoch
                    // milliseconds and .mp4, so names collide only within the same millisecond.
                    Utils.downloadFile(videoUrl, Utils.twitterFolderName, activity, "sharechat_" + System.currentTimeMillis() + ".mp4");
                    // Skipped if downloadFile throws. The inner catch then keeps the link in the
                    // box for another try.
                    videoUrl = "";
                    binding.urlInput.setText("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
                Utils.showToast(activity, getResources().getString(R.string.error_occurred));
            }
        }
    }

    /**
     * Clears the box, then uses the CopyIntent extra if it is non-empty, otherwise the first
     * clipboard item. Either text is placed in the box only if it contains "sharechat", and both
     * MIME branches behave alike. A missing extra leaves copyIntent null, and a clip item with
     * null text fails on toString. The catch swallows either exception, so the box stays blank.
     */
    private void pasteFromClipboard() {
        try {
            binding.urlInput.setText("");
            String copyIntent = getIntent().getStringExtra("CopyIntent");
            if (copyIntent.equals("")) {
                if (clipboardManager.hasPrimaryClip()) {
                    if (clipboardManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                        ClipData.Item link = clipboardManager.getPrimaryClip().getItemAt(0);
                        if (link.getText().toString().contains("sharechat")) {
                            binding.urlInput.setText(link.getText().toString());
                        }
                    } else {
                        String link = clipboardManager.getPrimaryClip().getItemAt(0).getText().toString();
                        if (link.contains("sharechat")) {
                            binding.urlInput.setText(clipboardManager.getPrimaryClip().getItemAt(0).getText().toString());
                        }
                    }
                }
            } else {
                if (copyIntent.contains("sharechat")) {
                    binding.urlInput.setText(copyIntent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * activity must already be assigned, since the clipboard manager comes from it. onResume looks
     * the manager up again anyway.
     */
    private void setupClickListeners() {
        clipboardManager = (ClipboardManager) activity.getSystemService(CLIPBOARD_SERVICE);

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        binding.infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                alertDialog.setTitle("How to Use ?");
                alertDialog.setMessage(getResources().getString(R.string.hwtouse));
                alertDialog.setPositiveButton("OK", null);
                alertDialog.create();
                alertDialog.show();
            }
        });

        binding.downloadButton.setOnClickListener(view -> onDownloadClick(view));

        binding.pasteButton.setOnClickListener(view -> onPasteClick(view));

    }

    /**
     * Empty text gives the enter-URL toast, and text that fails Patterns.WEB_URL gives the
     * valid-URL toast. Only matching text shows the progress dialog and reaches fetchVideoFromUrl,
     * where the host is checked.
     */
    private void onDownloadClick(View view) {
        String url = binding.urlInput.getText().toString();
        if (url.equals("")) {
            Utils.showToast(activity, getResources().getString(R.string.enter_url));
        } else if (!Patterns.WEB_URL.matcher(url).matches()) {
            Utils.showToast(activity, getResources().getString(R.string.enter_valid_url));
        } else {
            Utils.showProgressDialog(activity);
            fetchVideoFromUrl();
        }
    }

    private void onPasteClick(View view) {
        pasteFromClipboard();
    }

    /**
     * The parameters shadow the fields of the same names. The banner value "admob" adds a Google
     * medium rectangle, "fb" adds a 250-high Audience Network view, and anything else adds no
     * view. Both use the bannermainrs unit id and load only when SUBSCRIBED is exactly "FALSE";
     * otherwise an unloaded view is still added.
     */
    private void loadBannerAd(final ShareChatActivity activity, final LinearLayout bannerContainer) {
        AdRequest adRequest = null;
        // Created when either key is "admob". The AdMob banner branch needs the banner key to be
        // "admob", so the request passed to loadAd there is never null.
        if (prefManager.getString("banner").equalsIgnoreCase("admob") || prefManager.getString("interstitial").equalsIgnoreCase("admob")) {
            adRequest = new AdRequest.Builder().build();

        }

        if (prefManager.getString("banner").equalsIgnoreCase("admob")) {

            com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(ShareChatActivity.this);
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            adView.setAdUnitId(prefManager.getString("bannermainrs"));

            bannerContainer.addView(adView);
            if (prefManager.getString("SUBSCRIBED").equals("FALSE")) {
                adView.loadAd(adRequest);

            }
        }

        try {

            if (prefManager.getString("banner").equalsIgnoreCase("fb")) {
                com.facebook.ads.AdView adView = new com.facebook.ads.AdView(ShareChatActivity.this, prefManager.getString("bannermainrs"), com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250);
                bannerContainer.addView(adView);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println("Tomas_bannermain_Ad failed to load: " + adError.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                        // Visibility is set only here, after a Facebook banner loads. The AdMob
                        // branch leaves the container's visibility unchanged.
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

    /**
     * The interstitial key selects AdMob, Facebook or none. A shown ad defers closing to its
     * closed or dismissed callback, which reloads the shared ad and then calls exitWithoutAd.
     * Every other case exits at once. An AdMob exception caught before the listener is set leaves
     * the screen open.
     */
    @Override
    public void onBackPressed() {
        if (prefManager.getString("interstitial").equalsIgnoreCase("admob")) {
            try {
                if (TikTokFirstActivity.shouldShowInterstitial()) {
                    if (TikTokFirstActivity.admobInterstitial.isLoaded()) {
                        TikTokFirstActivity.admobInterstitial.show();

                        TikTokFirstActivity.admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                            }

                            @Override
                            public void onAdOpened() {
                                super.onAdOpened();
                            }

                            @Override
                            public void onAdClosed() {
                                TikTokFirstActivity.loadAdmobInterstitial();
                                exitWithoutAd();
                            }
                        });


                    } else {
                        exitWithoutAd();
                    }
                } else {
                    exitWithoutAd();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (prefManager.getString("interstitial").equalsIgnoreCase("fb")) {
            // The Facebook ad must be loaded and still valid before shouldShowInterstitial is
            // asked. Otherwise the screen closes immediately.
            if (TikTokFirstActivity.fbInterstitial.isAdLoaded() && !TikTokFirstActivity.fbInterstitial.isAdInvalidated()) {

                if (TikTokFirstActivity.shouldShowInterstitial()) {
                    TikTokFirstActivity.fbInterstitial.show();
                    TikTokFirstActivity.fbInterstitial.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            // Interstitial ad displayed callback

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Interstitial dismissed callback
                            TikTokFirstActivity.fbInterstitial.loadAd();
                            exitWithoutAd();
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Ad error callback

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Interstitial ad is loaded and ready to be displayed
                            if (ad == TikTokFirstActivity.fbInterstitial) {
                                System.out.println("Tomas_interstrialAd loaded. Click show to present!");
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

                } else {
                    exitWithoutAd();
                }
            } else {
                exitWithoutAd();
            }

        } else {

            exitWithoutAd();

        }

    }

    /**
     * prefManager is created before the layout and before loadBannerAd or any back press can read
     * it. activity is set before setupClickListeners uses it. MobileAds is initialised only for a
     * non-empty stored app id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AudienceNetworkAds.initialize(this);
        context = getApplicationContext();
        prefManager = new PrefManager(context);
        binding = DataBindingUtil.setContentView(ShareChatActivity.this, R.layout.activity_sharechat);
        activity = this;
        CommonClassForAPI.getInstance(activity);
        Utils.createDownloadDirs();
        setupClickListeners();

        if (!prefManager.getString("app_id_ad_unit_id").equals("")) {
            MobileAds.initialize(this, prefManager.getString("app_id_ad_unit_id"));
        }
        bannerContainer = findViewById(R.id.banner_containernewrelease);

        loadBannerAd(activity, bannerContainer);
    }

    @Override
    protected void onResume() {
        super.onResume();
        activity = this;
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Runs on every resume, so returning to the screen clears the box and refills it from the
        // intent extra or clipboard, discarding any typed text.
        pasteFromClipboard();
    }
    /**
     * Goes straight to the superclass back handling, bypassing this class's ad logic. Ad callbacks
     * can close the screen without triggering the interstitial path again.
     */
    public void exitWithoutAd() {
        super.onBackPressed();
    }
}
