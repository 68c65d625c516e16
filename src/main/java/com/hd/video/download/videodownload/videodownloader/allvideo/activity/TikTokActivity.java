/*
 * Screen that takes a video page link, typed or auto-filled from the CopyIntent extra or the
 * clipboard, and saves the video through Utils.downloadFile into Utils.instagramFolderName. Either
 * download button sets the shared withWatermark flag, checks the text as a web URL and calls
 * fetchVideo, which needs "tiktok" in the text and asks CommonClassForAPI through videoObserver.
 * When that request errors, callGetTikTokData scrapes the page's __NEXT_DATA__ JSON for the first
 * video URL; with the flag cleared it then runs GetDownloadLinkWithoutWatermark, which builds a
 * play URL from a "vid:" id. Ad networks for the banner and the back-press interstitial come from
 * PrefManager string keys.
 */
package com.hd.video.download.videodownload.videodownloader.allvideo.activity;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.hd.video.download.videodownload.videodownloader.PrefManager;
import com.hd.video.download.videodownload.videodownloader.R;
import com.hd.video.download.videodownload.videodownloader.TikTokFirstActivity;
import com.hd.video.download.videodownload.videodownloader.allvideo.api.CommonClassForAPI;
import com.hd.video.download.videodownload.videodownloader.allvideo.model.TiktokModel;
import com.hd.video.download.videodownload.videodownloader.allvideo.util.Utils;
import com.hd.video.download.videodownload.videodownloader.databinding.ActivityTikTokBinding;

import io.reactivex.observers.DisposableObserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class TikTokActivity extends AppCompatActivity {
    /**
     * Generated binding for activity_tik_tok; urlInput holds the link that every download path
     * reads, and most successful paths clear it.
     */
    private ActivityTikTokBinding binding;
    /**
     * Set to this in onCreate and again in onResume; the observer, the tasks, dialogs and toasts
     * use it as their Context.
     */
    TikTokActivity activity;
    CommonClassForAPI apiClient;
    /**
     * Set by the last download button pressed and read later, when the API reply or scraped page
     * arrives, so it picks which URL is saved at that moment.
     */
    boolean withWatermark=true;
    private String videoUrl;
    private Context appContext;
    private ClipboardManager clipboardManager;
    /**
     * Static, so every instance of this screen shares it and each onCreate replaces it; its
     * getString keys choose ad networks and subscription state.
     */
    private static PrefManager prefManager;
    private LinearLayout bannerContainer;

    /**
     * Receives the reply of the request started in requestVideoInfo. A reply is used only when
     * getStatus() equals the string "200"; any other status shows nothing and leaves the input as
     * it is.
     */
    private DisposableObserver<TiktokModel> videoObserver = new DisposableObserver<TiktokModel>() {
        @Override
        public void onNext(TiktokModel response) {
            Utils.hideProgressDialog(activity);
            try {
                if (response.getStatus().equals("200")) {
                    if (withWatermark) {
                        // With the flag set, the name comes from getFileNameFromUrl, e.g. a URL
                        // path ending /v/123 is saved as 123.mp4.
                        Utils.downloadFile(response.getData().getVideoUrl(),
                                Utils.instagramFolderName, activity, getFileNameFromUrl(response.getData().getVideoUrl()));
                        binding.urlInput.setText("");
                    } else {
                        // An empty no-watermark URL falls back to getVideoUrl named as above; a
                        // non-empty one is saved as the data id, an underscore, the current
                        // milliseconds and .mp4.
                        if (!response.getData().getNoWatermarkUrl().equals("")) {
                            Utils.downloadFile(response.getData().getNoWatermarkUrl(),
                                    Utils.instagramFolderName, activity, response.getData().getId() + "_" + System.currentTimeMillis() + ".mp4");
                            binding.urlInput.setText("");
                        } else {
                            Utils.downloadFile(response.getData().getVideoUrl(),
                                    Utils.instagramFolderName, activity, getFileNameFromUrl(response.getData().getVideoUrl()));
                            binding.urlInput.setText("");
                        }
                    }
                }
            } catch (Exception e) {
                // A null data object or URL throws into here and is only printed; the progress
                // dialog is already hidden.
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable e) {
            Utils.hideProgressDialog(activity);
            e.printStackTrace();

            Utils.showProgressDialog(activity);
            new callGetTikTokData().execute(binding.urlInput.getText().toString());

        }

        @Override
        public void onComplete() {
            Utils.hideProgressDialog(activity);
        }
    };
    /**
     * Second check after the URL pattern test: the text must contain "tiktok", matched
     * case-sensitively anywhere in it. The dialog shown here is later hidden by the observer, by
     * the scraping task, or by requestVideoInfo when offline.
     */
    private void fetchVideo() {
        try {
            // Repeated here, not only in onCreate, so the folders exist before each request.
            Utils.createDownloadDirs();
            if (binding.urlInput.getText().toString().contains("tiktok")) {
                Utils.showProgressDialog(activity);
                requestVideoInfo(binding.urlInput.getText().toString());
            } else {
                Utils.showToast(activity, "Enter Valid Url");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Runs on each resume. A non-empty CopyIntent extra takes priority over the clipboard;
     * otherwise the text of the first clip item is used. Either source is accepted only when it
     * contains "tiktok.com".
     */
    private void autoFillFromClipboard() {
        try {
            // Cleared first, so an old link does not stay in the field when neither source
            // matches.
            binding.urlInput.setText("");

            String copyIntent = getIntent().getStringExtra("CopyIntent");
            if (copyIntent.equals("")) {
                if (clipboardManager.hasPrimaryClip()) {
                    // Both branches read the text of item 0 and apply the same "tiktok.com" test;
                    // the MIME check only selects which expression does it.
                    if (!(clipboardManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN))) {
                        if (clipboardManager.getPrimaryClip().getItemAt(0).getText().toString().contains("tiktok.com")) {
                            binding.urlInput.setText(clipboardManager.getPrimaryClip().getItemAt(0).getText().toString());
                        }
                    } else {
                        ClipData.Item item = clipboardManager.getPrimaryClip().getItemAt(0);
                        if (item.getText().toString().contains("tiktok.com")) {
                            binding.urlInput.setText(item.getText().toString());
                        }
                    }
                }
            } else {
                if (copyIntent.contains("tiktok.com")) {
                    binding.urlInput.setText(copyIntent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The reply arrives through videoObserver, which reads the withWatermark flag set before this
     * call. Offline, it hides the dialog opened by fetchVideo and shows a toast.
     */
    private void requestVideoInfo(String url) {
        try {
            if (new Utils(activity).isNetworkConnected()) {
                if (apiClient != null) {
                    apiClient.callTiktokApi(videoObserver, url);
                }
            } else {
                Utils.hideProgressDialog(activity);
                Utils.showToast(activity, "No Internet Connection");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the four buttons; the two download buttons differ only in the flag value they set
     * before the shared validation.
     */
    private void setupViews() {
        clipboardManager = (ClipboardManager) activity.getSystemService(CLIPBOARD_SERVICE);

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        binding.helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the hwtouse string resource with a single OK button that just dismisses
                // the dialog.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                alertDialogBuilder.setTitle("How to Use ?");
                alertDialogBuilder.setMessage((getResources().getString(R.string.hwtouse)));
                alertDialogBuilder.setPositiveButton("OK", null);
                alertDialogBuilder.create();
                alertDialogBuilder.show();
            }
        });

        binding.downloadWithWatermarkButton.setOnClickListener(view -> downloadWithWatermark(view));

        binding.downloadWithoutWatermarkButton.setOnClickListener(view -> downloadWithoutWatermark(view));
    }

    /**
     * Empty text and text failing Patterns.WEB_URL each give their own toast; only text passing
     * both reaches fetchVideo. The flag is set first, even when validation then fails.
     */
    private void downloadWithWatermark(View view) {

        withWatermark=true;
        String url = binding.urlInput.getText().toString();
        if (url.equals("")) {
            Utils.showToast(activity, getResources().getString(R.string.enter_url));
        } else {
            if (!Patterns.WEB_URL.matcher(url).matches()) {
                Utils.showToast(activity, getResources().getString(R.string.enter_valid_url));
            } else {
                fetchVideo();
            }
        }
    }

    /**
     * Same checks as downloadWithWatermark, but the cleared flag sends both the API reply and the
     * scraping path down their no-watermark branches.
     */
    private void downloadWithoutWatermark(View view) {
        withWatermark=false;
        String url = binding.urlInput.getText().toString();
        if (url.equals("")) {
            Utils.showToast(activity, getResources().getString(R.string.enter_url));
        } else {
            if (!Patterns.WEB_URL.matcher(url).matches()) {
                Utils.showToast(activity, getResources().getString(R.string.enter_valid_url));
            } else {
                fetchVideo();
            }
        }
    }


    /**
     * The "banner" pref picks the network: "admob" adds a medium rectangle view, "fb" adds a
     * 250-high rectangle, any other value adds nothing. Both use the "bannermainrs" unit id, and
     * the view is added even when loading is skipped because SUBSCRIBED is not exactly "FALSE".
     */
    private void loadBannerAd(TikTokActivity activity, LinearLayout container) {

        AdRequest adRequest = null;
        com.google.android.gms.ads.AdView admobAdView;


        // Built when either banner or interstitial is admob, but only the admob banner below
        // passes it to loadAd.
        if (prefManager.getString("banner").equalsIgnoreCase("admob") || prefManager.getString("interstitial").equalsIgnoreCase("admob")) {
            adRequest = new AdRequest.Builder().build();
        }

        if (prefManager.getString("banner").equalsIgnoreCase("admob")) {

            admobAdView = new com.google.android.gms.ads.AdView(this);
            admobAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            admobAdView.setAdUnitId(prefManager.getString("bannermainrs"));
            container.addView(admobAdView);

            if (prefManager.getString("SUBSCRIBED").equals("FALSE")) {
                admobAdView.loadAd(adRequest);
            }
        }

        try {
            if (prefManager.getString("banner").equalsIgnoreCase("fb")) {
                com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, prefManager.getString("bannermainrs"), com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250);
                container.addView(adView);

                com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                        System.out.println("Alex_bannermain_Ad failed to load: " + adError.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Shows the container once the fb banner has loaded.
                        container.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }
                };
                adView.setAdListener(adListener);

                if (prefManager.getString("SUBSCRIBED").equals("FALSE")) {
                    adView.loadAd();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Leaving the screen may show the interstitial held in TikTokFirstActivity, chosen by the
     * "interstitial" pref. When one is shown, finishing waits for its close or dismiss callback,
     * which also reloads the ad for the next use; in every other branch the screen finishes at
     * once.
     */
    @Override
    public void onBackPressed() {
        if (prefManager.getString("interstitial").equalsIgnoreCase("admob")) {
            try {
                if (TikTokFirstActivity.shouldShowInterstitial()) {
                    if(TikTokFirstActivity.admobInterstitial.isLoaded()){
                        TikTokFirstActivity.admobInterstitial.show();
                        // The listener is attached right after show(); closing the ad reloads it
                        // and then finishes the screen.
                        TikTokFirstActivity.admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                            @Override

                            public void onAdClosed() {
                                TikTokFirstActivity.loadAdmobInterstitial();
                                finishActivity();
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                            }

                            @Override
                            public void onAdLoaded() {
                            }

                            @Override
                            public void onAdOpened() {
                            }
                        });
                    }else{
                        finishActivity();
                    }
                } else {
                    finishActivity();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (prefManager.getString("interstitial").equalsIgnoreCase("fb")) {
            // The fb path checks loaded and not invalidated before asking shouldShowInterstitial,
            // the reverse order of the admob path.
            if ((TikTokFirstActivity.fbInterstitial.isAdLoaded()) && !(TikTokFirstActivity.fbInterstitial.isAdInvalidated())) {
                if (TikTokFirstActivity.shouldShowInterstitial()) {
                    TikTokFirstActivity.fbInterstitial.show();

                    TikTokFirstActivity.fbInterstitial.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            // Interstitial displayed callback
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Interstitial dismissed callback
                            TikTokFirstActivity.fbInterstitial.loadAd();
                            finishActivity();
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Ad error callback
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Interstitial ad is loaded and ready to be displayed
                            if (ad == TikTokFirstActivity.fbInterstitial) {
                                System.out.println("Alex_interstrialAd loaded. Click show to present!");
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
                    finishActivity();
                }
            } else {
                finishActivity();
            }
        } else {
            finishActivity();
        }
    }
    /**
     * Order matters here: the binding must exist before setupViews, and prefManager must be set
     * before loadBannerAd reads it. The Audience Network SDK is initialized before any fb view is
     * built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_tik_tok);
        activity = this;
        AudienceNetworkAds.initialize(this);

        appContext = getApplicationContext();
        prefManager = new PrefManager(appContext);

        apiClient = CommonClassForAPI.getInstance(activity);
        Utils.createDownloadDirs();
        setupViews();

        // MobileAds is initialized only when a non-empty id is stored under app_id_ad_unit_id.
        if (!"".equals(prefManager.getString("app_id_ad_unit_id")))
            MobileAds.initialize(this, prefManager.getString("app_id_ad_unit_id"));

        bannerContainer = findViewById(R.id.banner_containernewrelease);

        loadBannerAd(TikTokActivity.this, bannerContainer);
    }
    @Override
    protected void onResume() {
        super.onResume();

        activity = this;
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        autoFillFromClipboard();
    }
    /**
     * Calls the superclass back handling directly, skipping the ad logic in the overridden
     * onBackPressed; the ad callbacks use it to close the screen.
     */
    public void finishActivity() {
        super.onBackPressed();
    }

    /**
     * Takes the last segment of the URL path, without query or fragment, and appends .mp4, e.g. a
     * path /v/123 gives 123.mp4. A malformed link instead yields the current milliseconds plus
     * .mp4.
     */
    public String getFileNameFromUrl(String fileLink) {
        try {
            URL url = new URL(fileLink);
            File f = new File(url.getPath());
            String fileName = f.getName() + ".mp4";
            return fileName;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        return System.currentTimeMillis() + ".mp4";
    }

    /**
     * Scraping fallback. If the fetch fails (a link Jsoup can't take included), doInBackground
     * returns null, and onPostExecute then stops at the caught NullPointerException with the error
     * toast.
     */
    class callGetTikTokData extends AsyncTask<String, Void, Document> {
        Document document;

        @Override
        protected Document doInBackground(String... strings) {
            try {
                // Runs off the main thread; only the first argument is used.
                document = Jsoup.connect(strings[0]).get();
            } catch (IOException | IllegalArgumentException e) {
                e.printStackTrace();
            }
            return document;
        }

        @Override
        protected void onPostExecute(Document document) {
            // Hides the dialog that videoObserver.onError showed before starting this task.
            Utils.hideProgressDialog(activity);
            String nextDataJson;
            try {
                // Uses the last matching script tag. A page without one gives null from last() and
                // ends the task with the error toast.
                nextDataJson = document.select("script[id=\"__NEXT_DATA__\"]").last().html();
                // An empty script ends quietly, with no toast and the input left as it is.
                if (nextDataJson.equals("")) {
                    return;
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
                Utils.showToast(activity, getResources().getString(R.string.error_occurred));
                return;
            }

            try {
                // Walks props, pageProps, videoData, itemInfos, video and urls, then takes the
                // first entry. Any missing key throws a JSONException that is only printed below,
                // so no toast appears.
                JSONObject rootObject = new JSONObject(nextDataJson);
                JSONObject props = rootObject.getJSONObject("props");
                JSONObject pageProps = props.getJSONObject("pageProps");
                JSONObject videoData = pageProps.getJSONObject("videoData");
                JSONObject itemInfos = videoData.getJSONObject("itemInfos");
                JSONObject video = itemInfos.getJSONObject("video");
                JSONArray urls = video.getJSONArray("urls");
                Object url = urls.get(0);
                // Kept in the field because GetDownloadLinkWithoutWatermark reads videoUrl rather
                // than taking a parameter.
                videoUrl = String.valueOf(url);
                if (withWatermark) {
                    // Saved as tiktok_ plus the current milliseconds and .mp4; this branch does
                    // not clear urlInput.
                    Utils.downloadFile(videoUrl,
                            Utils.instagramFolderName, activity, "tiktok_" + System.currentTimeMillis() + ".mp4");

                } else {
                    //download without watermark
                    GetDownloadLinkWithoutWatermark getDownloadLinkWithoutWatermark = new GetDownloadLinkWithoutWatermark();
                    // Started with no arguments; the task reads the videoUrl field set above.
                    getDownloadLinkWithoutWatermark.execute();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
    }

    // Reads the page until a "vid:" marker appears and builds a direct play URL from the id after it
    public String fetchWatermarkFreeUrl(String videoUrl) {
        // Does blocking network I/O, so it is called from
        // GetDownloadLinkWithoutWatermark.doInBackground. Returns the empty string when no usable
        // marker is found or any step throws.
        try {

            HttpURLConnection con = null;
            URL url = null;

            url = new URL(videoUrl);
            con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("GET");
            con.connect();
            // The code is read but not checked; for an error status getInputStream throws and the
            // catch returns "".
            con.getResponseCode();
            BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
            String inputLine;
            StringBuffer content = new StringBuffer();
            while ((inputLine = in.readLine()) != null) {
                content.append(inputLine);
                // The whole buffer is searched after each line, because the marker and its closing
                // "%" may arrive on different lines; lines are joined without separators.
                if (content.toString().contains("vid:")) {
                    try {
                        // indexOf finds the marker itself, so once contains matched this prefix
                        // test passes; the catch only guards the substring calls.
                        if (!content.substring(content.indexOf("vid:")).substring(0, 4).equals("vid:")) {
                            continue;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }
                    String idString = content.substring(content.indexOf("vid:"));
                    // The id ends at the first "%" after the marker. With no "%" yet, the next
                    // line is read.
                    if (idString.indexOf("%") < 0) {
                        continue;
                    }
                    // The id runs from after the four marker characters to the first "%", e.g.
                    // vid:ab_12%3A gives ab_12, and the filter below leaves ab12.
                    String result = idString.substring(4, idString.indexOf("%"));
                    result = result.replaceAll("[^A-Za-z0-9]", "");
                    result = result.trim();
                    in.close();
                    con.disconnect();
                    // The cleaned id becomes the video_id query parameter of a fixed play
                    // endpoint.
                    return "http://api2.musical.ly/aweme/v1/play/?video_id=" + result;
                }
            }
            in.close();
            con.disconnect();
            // Reaching end of stream without a marker followed by "%" gives the empty string.
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    /**
     * Moves fetchWatermarkFreeUrl off the main thread and hands its result to Utils.downloadFile
     * on the main thread.
     */
    private class GetDownloadLinkWithoutWatermark extends AsyncTask<String, String, String> {
        String downloadLink;

        @Override
        protected String doInBackground(String... strings) {
            try {
                downloadLink = fetchWatermarkFreeUrl(videoUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return downloadLink;
        }

        @Override
        protected void onPostExecute(String downloadLink) {
            try {
                // Whatever fetchWatermarkFreeUrl returned, the empty string included, is passed
                // on; a throw here shows the error toast instead of clearing.
                Utils.downloadFile(downloadLink,
                        Utils.instagramFolderName, activity, "tiktok_" + System.currentTimeMillis() + ".mp4");
                // Cleared after queuing, so the next scrape starts from a fresh value.
                videoUrl = "";
                binding.urlInput.setText("");

            } catch (Exception e) {
                Utils.showToast(activity, getResources().getString(R.string.error_occurred));
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
