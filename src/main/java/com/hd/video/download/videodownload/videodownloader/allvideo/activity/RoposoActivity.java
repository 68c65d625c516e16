/*
 * Lets the user paste or type a Roposo page link, fetches that page off the main thread with
 * Jsoup, reads the video address from its Open Graph meta tags and passes it to Utils.downloadFile
 * to be saved as an .mp4. Each time the screen resumes, the link box is refilled from the
 * launching intent's CopyIntent extra or from the clipboard. The download button checks the text
 * before fetchVideoFromUrl starts the callGetRoposoData task. PrefManager settings choose a
 * medium-rectangle banner from AdMob or Facebook Audience Network. Leaving the screen may first
 * show a shared interstitial held by TikTokFirstActivity, and exitWithoutAd does the actual close.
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
import com.hd.video.download.videodownload.videodownloader.databinding.ActivityRoposoBinding;

import java.io.IOException;
import java.net.URL;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class RoposoActivity extends AppCompatActivity {

    /**
     * Set to this in onCreate and again in onResume. It is the context given to the Utils dialogs,
     * toasts and downloads, and setupClickListeners reads the clipboard service through it, so it
     * must be assigned before that call.
     */
    RoposoActivity activity;
    private ClipboardManager clipboardManager;
    /**
     * Holds the address read from the fetched page. It is reset to an empty string once a download
     * has been handed off.
     */
    private String videoUrl;
    private ActivityRoposoBinding binding;
    /**
     * Static, so every instance of this screen shares it. Each onCreate replaces it with a new
     * PrefManager. loadBannerAd and onBackPressed both read it and depend on onCreate having run.
     */
    private static PrefManager prefManager;
    private Context context;
    private LinearLayout bannerContainer;

    /**
     * Runs after onDownloadClick has checked the text. new URL throws for text without a known
     * protocol; the catch hides the dialog and shows the enter-URL toast. A parsed URL whose host
     * lacks "roposo" gets the same toast. Only a matching host starts the background fetch, and
     * the progress dialog stays up until onPostExecute hides it.
     */
    private void fetchVideoFromUrl() {
        try {
            Utils.createDownloadDirs();
            URL link = new URL(binding.urlInput.getText().toString());
            if (link.getHost().contains("roposo")) {
                Utils.showProgressDialog(activity);
                new callGetRoposoData().execute(binding.urlInput.getText().toString());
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
     * doInBackground downloads and parses the page on a worker thread. onPostExecute then reads
     * the tags and starts the download on the UI thread, where the binding and toasts may be
     * touched.
     */
    class callGetRoposoData extends AsyncTask<String, Void, Document> {
        Document document;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Document doInBackground(String... strings) {
            try {
                // On an IOException the field stays null and null is returned. doc.select in
                // onPostExecute then throws a NullPointerException, which is caught there and
                // shown as the error toast.
                document = Jsoup.connect(strings[0]).get();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return document;
        }

        @Override
        protected void onPostExecute(Document doc) {
            // Hidden first so the dialog goes away on every outcome, including the early return
            // and both catches below.
            Utils.hideProgressDialog(activity);
            try {
                // Read the video address from the page's Open Graph tags
                Element videoTag = doc.select("meta[property=\"og:video\"]").last();
                videoUrl = videoTag == null ? "" : videoTag.attr("content");
                // If there is no og:video tag, or the last one has an empty content attribute,
                // the last og:video:url tag is tried instead.
                if (videoUrl == null || videoUrl.equals("")) {
                    // last() returns null when the page has no og:video:url tag. The attr call
                    // then throws, and control reaches the NullPointerException catch with the
                    // error toast.
                    videoUrl = doc.select("meta[property=\"og:video:url\"]").last().attr("content");
                }
                Log.e("onPostExecute: ", videoUrl);
                // An empty address ends the task silently, with no toast, and the link stays in
                // the box.
                if(videoUrl.equals(""))
                    return;
                try {
                    // The file name is roposo_ followed by the current epoch milliseconds, so only
                    // two downloads started in the same millisecond would share a name. The target
                    // folder is Utils.whatsappFolderName.
                    Utils.downloadFile(videoUrl, Utils.whatsappFolderName, activity, "roposo_" + System.currentTimeMillis() + ".mp4");
                    // Cleared only after downloadFile returns. If it throws, the inner catch
                    // leaves the link in the box so the user can try again.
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
     * Clears the box, then fills it from the CopyIntent extra when that is non-empty, otherwise
     * from the first clipboard item. In each case the text is used only if it contains "roposo".
     * Both MIME branches do the same thing. If the extra is absent, copyIntent is null and equals
     * throws. A clip item whose getText is null also throws. The catch swallows both, so the box
     * stays empty.
     */
    private void pasteFromClipboard() {
        try {
            binding.urlInput.setText("");
            String copyIntent = getIntent().getStringExtra("CopyIntent");
            if (copyIntent.equals("")) {
                if (clipboardManager.hasPrimaryClip()) {
                    if (clipboardManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                        ClipData.Item link = clipboardManager.getPrimaryClip().getItemAt(0);
                        if (link.getText().toString().contains("roposo")) {
                            binding.urlInput.setText(link.getText().toString());
                        }
                    } else {
                        String link = clipboardManager.getPrimaryClip().getItemAt(0).getText().toString();
                        if (link.contains("roposo")) {
                            binding.urlInput.setText(clipboardManager.getPrimaryClip().getItemAt(0).getText().toString());
                        }
                    }
                }
            } else {
                if (copyIntent.contains("roposo")) {
                    binding.urlInput.setText(copyIntent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs activity already assigned, because the clipboard manager is fetched through it.
     * onResume fetches the manager again before each paste.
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
     * Checks in order. Empty text gives the enter-URL toast. Text that does not fully match
     * Patterns.WEB_URL gives the valid-URL toast. Only a match shows the progress dialog and calls
     * fetchVideoFromUrl, which then checks the host.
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
     * The parameters shadow the fields of the same names. The banner key picks the network:
     * "admob" adds a Google medium rectangle, "fb" adds a 250-high Audience Network view, and any
     * other value adds nothing. Both use the bannermainrs unit id. An ad is requested only when
     * SUBSCRIBED equals exactly "FALSE"; otherwise the view is still added but never loads.
     */
    private void loadBannerAd(final RoposoActivity activity, final LinearLayout bannerContainer) {
        AdRequest adRequest = null;
        // Built when either banner or interstitial is "admob". The AdMob banner branch below runs
        // only when banner is "admob", so it never passes null to loadAd.
        if (prefManager.getString("banner").equalsIgnoreCase("admob") || prefManager.getString("interstitial").equalsIgnoreCase("admob")) {
            adRequest = new AdRequest.Builder().build();

        }

        if (prefManager.getString("banner").equalsIgnoreCase("admob")) {

            com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(RoposoActivity.this);
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            adView.setAdUnitId(prefManager.getString("bannermainrs"));

            bannerContainer.addView(adView);
            if (prefManager.getString("SUBSCRIBED").equals("FALSE")) {
                adView.loadAd(adRequest);

            }
        }

        try {

            if (prefManager.getString("banner").equalsIgnoreCase("fb")) {
                com.facebook.ads.AdView adView = new com.facebook.ads.AdView(RoposoActivity.this, prefManager.getString("bannermainrs"), com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250);
                bannerContainer.addView(adView);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println("Tomas_bannermain_Ad failed to load: " + adError.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                        // Only the Facebook path makes the container visible on load. The AdMob
                        // path never changes its visibility.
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
     * The interstitial key chooses the path. When an ad is shown, the screen closes only after
     * that ad is closed or dismissed, and the shared ad is reloaded first so it is ready next
     * time. Every other path calls exitWithoutAd at once. In the AdMob path, an exception thrown
     * before the listener is set is caught, and the press then leaves the screen open.
     */
    @Override
    public void onBackPressed() {
        if (prefManager.getString("interstitial").equalsIgnoreCase("admob")) {
            try {
                if (TikTokFirstActivity.shouldShowInterstitial()) {
                    if (TikTokFirstActivity.admobInterstitial.isLoaded()) {
                        TikTokFirstActivity.admobInterstitial.show();

                        // On this path the screen closes only from inside this listener, after
                        // loadAdmobInterstitial is called, not straight after the press.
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
            // The Facebook ad must be loaded and not invalidated before shouldShowInterstitial is
            // consulted. Otherwise the screen closes straight away.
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
     * Order matters here. The binding and activity must exist before setupClickListeners.
     * prefManager must exist before loadBannerAd and before any back press reads it. MobileAds is
     * initialised only when a non-empty app id is stored.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(RoposoActivity.this, R.layout.activity_roposo);

        activity = this;

        AudienceNetworkAds.initialize(activity);
        context = getApplicationContext();
        prefManager = new PrefManager(context);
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
        // Runs on every resume. The box is cleared and refilled each time the user returns, so any
        // typed text is discarded.
        pasteFromClipboard();
    }
    /**
     * Calls the superclass back handling directly and skips this class's ad logic. Ad callbacks
     * can therefore close the screen without re-entering onBackPressed.
     */
    public void exitWithoutAd() {
        super.onBackPressed();
    }
}
