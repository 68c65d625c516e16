/*
 * Turns a tweet link into a downloaded file. The link reaches the text field in one of three ways:
 * from the launching intent's CopyIntent extra, from the clipboard on each resume, or by typing.
 * The download button validates it, processUrl extracts the numeric tweet id from the path, and
 * fetchMedia sends it through CommonClassForAPI to a remote endpoint. The reply arrives in
 * responseObserver, which picks an image or the last listed video and hands its URL to
 * Utils.downloadFile. Banner ads are set up on create, and a back press may first show an
 * interstitial held statically by TikTokFirstActivity, chosen by values in the shared PrefManager.
 */
package com.hd.video.download.videodownload.videodownloader.allvideo.activity;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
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
import com.hd.video.download.videodownload.videodownloader.allvideo.model.TwitterResponse;
import com.hd.video.download.videodownload.videodownloader.allvideo.model.TwitterResponseModel;
import com.hd.video.download.videodownload.videodownloader.allvideo.util.Utils;
import com.hd.video.download.videodownload.videodownloader.databinding.ActivityTwitterBinding;

import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Screen that takes a tweet link, pulled from the launching intent or the clipboard, parses the
 * tweet id and downloads the returned media into Utils.twitterFolderName.
 */
public class TwitterActivity extends AppCompatActivity {
    private ActivityTwitterBinding binding;
    /**
     * Static, and created anew in every onCreate. showBannerAd and onBackPressed read the ad
     * settings from it, so it must be assigned before showBannerAd runs at the end of onCreate.
     */
    private static PrefManager prefManager;
    private LinearLayout bannerContainer;
    TwitterActivity activity;
    CommonClassForAPI apiClient;
    private Context context;
    private ClipboardManager clipboardManager;
    /**
     * Set in onNext to the first entry's URL, then replaced by the last entry's URL when the first
     * entry is not an image.
     */
    private String mediaUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_twitter);
        activity = this;

        AudienceNetworkAds.initialize(this);
        context = getApplicationContext();
        prefManager = new PrefManager(context);

        apiClient = CommonClassForAPI.getInstance(activity);

        // Makes sure the download folders exist before any download; processUrl calls it again
        // just before parsing.
        Utils.createDownloadDirs();

        setupClickListeners();

        // Mobile Ads is initialized here only when a non-empty app id is stored under
        // app_id_ad_unit_id.
        if (!"".equals(prefManager.getString("app_id_ad_unit_id"))) {
            MobileAds.initialize(this, prefManager.getString("app_id_ad_unit_id"));
        }
        bannerContainer = findViewById(R.id.banner_containernewrelease);
        showBannerAd(this, bannerContainer);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.activity = this;
        // The clipboard is read again on every resume, so coming back after copying a link fills
        // the field. Because checkClipboard clears the field first, any typed text is discarded.
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        checkClipboard();
    }

    private void setupClickListeners() {
        clipboardManager = (ClipboardManager) activity.getSystemService(CLIPBOARD_SERVICE);
        binding.imBack.setOnClickListener(v -> onBackPressed());

        // Shows the how-to text in a dialog whose single OK button only dismisses it.
        binding.imInfo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("How to Use ?");
                builder.setMessage(getResources().getString(R.string.hwtouse));
                builder.setPositiveButton("OK", null);
                builder.create();
                builder.show();
            }
        });

        binding.downloadButton.setOnClickListener(this::onDownloadClick);
        binding.pasteButton.setOnClickListener(this::onPasteClick);
    }

    private void onDownloadClick(View view) {
        String enterUrl = binding.etText.getText().toString();
        // Checks run in order. An empty field gives the enter_url toast, and text that
        // Patterns.WEB_URL does not match gives enter_valid_url. Only a matching URL shows the
        // progress dialog and continues in processUrl.
        if (enterUrl.equals("")) {
            Utils.showToast(activity, getResources().getString(R.string.enter_url));
        } else if (!Patterns.WEB_URL.matcher(enterUrl).matches()) {
            Utils.showToast(activity, getResources().getString(R.string.enter_valid_url));
        } else {
            Utils.showProgressDialog(activity);
            processUrl();
        }
    }

    private void onPasteClick(View view) {
        checkClipboard();
    }

    private void processUrl() {
        try {
            Utils.createDownloadDirs();
            // new URL throws MalformedURLException for text with no protocol, such as
            // twitter.com/user/status/1, which WEB_URL still accepts. The catch below then hides
            // the dialog and shows enter_url.
            URL url = new URL(binding.etText.getText().toString());

            // The host test is a substring check, so both twitter.com and mobile.twitter.com pass.
            if (url.getHost().contains("twitter.com")) {
                Long id = getTweetId(binding.etText.getText().toString());

                // When no id can be parsed, the dialog is only hidden and no message is shown.
                if (id != null) {
                    fetchMedia(String.valueOf(id));
                } else {
                    Utils.hideProgressDialog(activity);
                }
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

    private Long getTweetId(String url) {
        try {
            return Long.parseLong(url.split("\\/")[5].split("\\?")[0]);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns straight away. The result is delivered to responseObserver, and with no network the
     * dialog is hidden and only a toast is shown.
     */
    private void fetchMedia(String tweetId) {
        try {
            // A new Utils instance is built just to ask about connectivity.
            if (new Utils(activity).isNetworkConnected()) {
                if (apiClient != null) {
                    Utils.showProgressDialog(activity);
                    // The endpoint address is fixed and only the tweet id changes from call to
                    // call. The same observer field is passed to every request.
                    apiClient.callTwitterApi(responseObserver, "https://twittervideodownloaderpro.com/twittervideodownloadv2/index.php", tweetId);
                }
            } else {
                Utils.hideProgressDialog(activity);
                Utils.showToast(activity, getResources().getString(R.string.no_net_conn));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the field, then fills it from the intent's CopyIntent extra when that is non-empty,
     * or otherwise from the first clipboard item. In either case text is placed only if it
     * contains twitter.com, and any exception is printed and leaves the field empty.
     */
    private void checkClipboard() {
        try {
            binding.etText.setText("");
            String copyIntent = getIntent().getStringExtra("CopyIntent");
            String clipText;
            if (copyIntent.equals("")) {
                if (clipboardManager.hasPrimaryClip()) {
                    if (!(clipboardManager.getPrimaryClipDescription()).hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                        clipText = clipboardManager.getPrimaryClip().getItemAt(0).getText().toString();
                        if (clipText.contains("twitter.com")) {
                            binding.etText.setText(clipboardManager.getPrimaryClip().getItemAt(0).getText().toString());
                        }
                    } else {
                        ClipData.Item item = clipboardManager.getPrimaryClip().getItemAt(0);
                        clipText = item.getText().toString();
                        if (clipText.contains("twitter.com")) {
                            binding.etText.setText(item.getText().toString());
                        }
                    }
                }
            } else {
                if (copyIntent.contains("twitter.com")) {
                    binding.etText.setText(copyIntent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the endpoint's reply; each of its three callbacks hides the progress dialog.
     */
    private DisposableObserver<TwitterResponse> responseObserver = new DisposableObserver<TwitterResponse>() {
        @Override
        public void onComplete() {
            Utils.hideProgressDialog(activity);
        }

        @Override
        public void onError(Throwable e) {
            Utils.hideProgressDialog(activity);
            e.printStackTrace();
        }

        @Override
        public void onNext(TwitterResponse twitterResponse) {
            Utils.hideProgressDialog(activity);
            try {
                // The first entry's type decides the branch. An image is saved under the file name
                // taken from its own URL. Otherwise the last entry is used, so with three video
                // entries the one at index 2 is downloaded. An empty list or a missing type throws
                // here, and the catch shows no_media_on_tweet.
                mediaUrl = twitterResponse.getVideos().get(0).getUrl();
                if ((twitterResponse.getVideos().get(0).getType()).equals("image")) {
                    Utils.downloadFile(mediaUrl, Utils.twitterFolderName, activity, getFileName(mediaUrl, "image"));
                    binding.etText.setText("");
                } else {
                    int mediaSize = twitterResponse.getVideos().size();
                    mediaUrl = twitterResponse.getVideos().get(mediaSize - 1).getUrl();
                    Utils.downloadFile(mediaUrl, Utils.twitterFolderName, activity, getFileName(mediaUrl, "mp4"));
                    binding.etText.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Utils.showToast(activity, getResources().getString(R.string.no_media_on_tweet));
            }
        }
    };

    /**
     * The AdRequest is built only when AdMob is the banner or interstitial network; otherwise it
     * stays null. A banner of the configured network is added to the container either way, but it
     * loads only when SUBSCRIBED equals FALSE.
     */
    private void showBannerAd(TwitterActivity activity, LinearLayout container) {
        AdRequest adRequest;

        if ((prefManager.getString("banner").equalsIgnoreCase("admob")) || (prefManager.getString("interstitial").equalsIgnoreCase("admob"))) {
            adRequest = new AdRequest.Builder().build();
        } else {
            adRequest = null;
        }


        if (prefManager.getString("banner").equalsIgnoreCase("admob")) {

            com.google.android.gms.ads.AdView mAdView = new com.google.android.gms.ads.AdView(TwitterActivity.this);
            mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            mAdView.setAdUnitId(prefManager.getString("bannermainrs"));
            container.addView(mAdView);
            if (prefManager.getString("SUBSCRIBED").equals("FALSE")) {
                mAdView.loadAd(adRequest);
            }
        }
        try {
            if (prefManager.getString("banner").equalsIgnoreCase("fb")) {
                com.facebook.ads.AdView adView = new com.facebook.ads.AdView(TwitterActivity.this, prefManager.getString("bannermainrs"), com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250);
                container.addView(adView);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println("Dev_bannermain" + "_Ad failed to load: " + adError.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // The container is made visible only once the Audience Network banner has
                        // loaded.
                        container.setVisibility(View.VISIBLE);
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
     * Leaving the screen may first show the shared interstitial from TikTokFirstActivity. With the
     * admob setting, a loaded ad that shouldShowInterstitial allows is shown, and the back itself
     * happens in onAdClosed after a new ad is requested; otherwise the screen closes at once. The
     * fb setting does the same with the Audience Network ad and closes at once when that ad is
     * unloaded or invalidated. Any other setting goes straight back.
     */
    @Override
    public void onBackPressed() {

        if (prefManager.getString("interstitial").equalsIgnoreCase("admob")) {
            try {
                if (TikTokFirstActivity.shouldShowInterstitial()) {
                    if (TikTokFirstActivity.admobInterstitial.isLoaded()){
                        TikTokFirstActivity.admobInterstitial.show();
                        // The listener is attached right after show, and its close callback
                        // reloads the shared ad before performing the deferred back.
                        TikTokFirstActivity.admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                            @Override
                            public void onAdLoaded() {
                                // Code to be executed when an ad finishes loading.
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError adError) {
                                // Code to be executed when an ad request fails.
                            }

                            @Override
                            public void onAdOpened() {
                                // Code to be executed when an ad opens an overlay that covers the screen.
                            }

                            @Override
                            public void onAdClosed() {
                                TikTokFirstActivity.loadAdmobInterstitial();
                                superBackPressed();
                            }
                        });
                    } else {

                        superBackPressed();

                    }
                }else
                {
                    superBackPressed();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (prefManager.getString("interstitial").equalsIgnoreCase("fb")) {
            if (!TikTokFirstActivity.fbInterstitial.isAdLoaded() || TikTokFirstActivity.fbInterstitial.isAdInvalidated()) {
                superBackPressed();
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
                            superBackPressed();
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Interstitial ad is loaded and ready to be displayed
                            if (ad == TikTokFirstActivity.fbInterstitial) {
                                System.out.println("Dev_interstrialAd" + " loaded. Click show to present!");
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
                    superBackPressed();
                }
            }


        } else {
            superBackPressed();
        }

    }

    /**
     * Lets the anonymous ad listeners run the default back behaviour, since super inside them
     * would refer to the listener's own superclass.
     */
    public void superBackPressed() {
        super.onBackPressed();
    }

    public String getFileName(String url, String type) {
        if (type.equals("image")) {
            try {
                URL urlObj = new URL(url);
                File fileObj = new File(urlObj.getPath());
                String fileName = "" + fileObj.getName();
                return fileName;
            } catch (MalformedURLException ex) {
                ex.printStackTrace();
                return System.currentTimeMillis() + ".jpg";
            }
        } else {
            try {
                URL urlObj = new URL(url);
                File fileObj = new File(urlObj.getPath());
                String fileName = "" + fileObj.getName();
                return fileName;
            } catch (MalformedURLException ex) {
                ex.printStackTrace();
                return System.currentTimeMillis() + ".mp4";
            }
        }
    }


}
