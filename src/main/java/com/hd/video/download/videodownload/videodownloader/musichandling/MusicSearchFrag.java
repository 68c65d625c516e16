/*
 * Lets the user search for songs, lists the results, and either plays a chosen one through the
 * hosting MainActivity or downloads its audio with the system DownloadManager. A confirmed query
 * runs Searchtask with the query text, and its result page fills searchResults, which the adapter
 * displays. The adapter's item callbacks come back as onVideoClicked and onDownloadRequested with
 * a list position. Downloads of watch pages first go through ExtractUrlTask to get an audio stream
 * URL, and downloadSong then enqueues the file under Downloads/videodownload. Ad networks are
 * chosen by PrefManager keys, and banners load only when SUBSCRIBED equals FALSE; onCreate must
 * run before onCreateView because it sets context and prefManager.
 */
package com.hd.video.download.videodownload.videodownloader.musichandling;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.hd.video.download.videodownload.videodownloader.MainActivity;
import com.hd.video.download.videodownload.videodownloader.PrefManager;
import com.hd.video.download.videodownload.videodownloader.R;
import com.hd.video.download.videodownload.videodownloader.asynctask.ExtractUrlTask;
import com.hd.video.download.videodownload.videodownloader.asynctask.Searchtask;
import com.mancj.materialsearchbar.MaterialSearchBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import javax.net.ssl.HttpsURLConnection;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.stream.AudioStream;

public class MusicSearchFrag extends Fragment implements MaterialSearchBar.OnSearchActionListener, MudicSearchAdapter.OnVideoListener {
    /**
     * Starts with a separator so it can be appended directly to the public Downloads directory
     * path when building folder and file paths.
     */
    public static final String downloadFolder = File.separator + "videodownload";
    /**
     * Static, but replaced in every onCreate with a PrefManager built on the new activity context.
     */
    private static PrefManager prefManager;
    /**
     * Set to the most recently created fragment in onCreate and not cleared in this class.
     */
    public static MusicSearchFrag instance = null;
    MaterialSearchBar searchBar;
    /**
     * Within one view this is the same list object the adapter holds; it is cleared and refilled
     * in place, so notifyDataSetChanged is enough to refresh the list.
     */
    ArrayList<SearchMusicModel> searchResults;
    MudicSearchAdapter adapter;
    RecyclerView recyclerView;
    public ProgressBar progressBar;
    /**
     * Gates onLoadResource: while false, each resource the WebView loads starts a MusicDataSearch
     * thread.
     */
    public Boolean searchStopped;
    public String title;
    private Context context;
    private WebView webView;
    private AdView adView;
    private AdRequest adRequest;
    private LinearLayout bannerContainer;
    private com.facebook.ads.AdView fbAdView;

    /**
     * Converts the banner container's width from pixels to dp for the adaptive banner, e.g. 1080
     * px at density 2.625 gives 411 dp after the int cast truncates 411.4. It reads
     * bannerContainer, so it must run after onCreateView has set that field.
     */
    private AdSize createAdSize() {
        Display display = this.getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = this.bannerContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context,adWidth);
    }

    /**
     * Builds a fresh Audience Network banner with the same "bannermains" unit id key the AdMob
     * banner uses, adds it to bannerContainer, and shows the container once the ad arrives.
     */
    private void loadFbBannerAd() {
        // Destroy the first ad if it exists
        if (fbAdView != null) {
            fbAdView.destroy();
            fbAdView = null;
        }

        fbAdView = new com.facebook.ads.AdView(context,prefManager.getString("bannermains"), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(fbAdView);

        fbAdView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                bannerContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Only logs errors of the current banner, not of one that was already destroyed
                // and replaced.
                if (ad == fbAdView) {
                    System.out.println("Taylor_bannermain_Ad failed to load: " + adError.getErrorMessage());
                }
            }

            @Override
            public void onAdClicked(Ad ad) {}

            @Override
            public void onLoggingImpression(Ad ad) {}
        });
        // Loads only when SUBSCRIBED is exactly FALSE, case-sensitive, unlike the case-insensitive
        // checks on the ad network names.
        if (prefManager.getString("SUBSCRIBED").equals("FALSE")) {
            fbAdView.loadAd();
        }
    }

    /**
     * Creates a WebView that is not added to any layout here; its client passes every loaded
     * resource URL, together with the current page URL and title, to a new MusicDataSearch thread.
     */
    private void setupWebView() {
        // A view made again replaces the WebView of the last one, which is destroyed first.
        if (webView != null) {
            webView.destroy();
        }
        webView = new WebView(getContext());
        HttpsURLConnection.getDefaultSSLSocketFactory();
        // Resetting the flag turns resource scanning back on for the new WebView.
        searchStopped = false;
        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Delegates to the String overload below, which returns the default response, so
                // requests load normally.
                return shouldInterceptRequest(view,request.getUrl().toString());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onLoadResource(final WebView view,final String url){
                // Page URL and title are read here, in the callback, and handed to the new thread
                // as plain strings.
                final String pageUrl= view.getUrl();
                String pageTitle=view.getTitle();
                if (!searchStopped){
                    // One thread per resource, so a page that loads many scripts and images starts
                    // as many threads.
                    new MusicDataSearch(getActivity(),url,pageUrl,pageTitle) {}.start();
                }
            }
        });


        webView.setWebChromeClient(new WebChromeClient() {


            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
            }
        });
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // Audience Network is initialized here so it is set up before onCreateView builds any
        // Facebook banner.
        AudienceNetworkAds.initialize(getContext());
        // Cached context used for ads, toasts and prefManager throughout the fragment.
        context = getActivity();
        prefManager=new PrefManager(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_search, container, false);
        bannerContainer = 	view.findViewById(R.id.banner_container);
        // One AdRequest is built when either ad slot is set to AdMob; in this class only the
        // banner below uses it.
        if (prefManager.getString("banner").equalsIgnoreCase("admob") || prefManager.getString("interstitial").equalsIgnoreCase("admob")){
            adRequest = new AdRequest.Builder().build();
        }
        if (prefManager.getString("banner").equalsIgnoreCase("admob")){
            adView = new AdView(context);
            // createAdSize runs before the view is attached, so the container width is usually 0
            // at this point and the screen width is used.
            AdSize adSize = createAdSize();
            adView.setAdSize(adSize);
            adView.setAdUnitId(prefManager.getString("bannermains"));
            bannerContainer.addView(adView);
            if (prefManager.getString("SUBSCRIBED").equals("FALSE")) {
                adView.loadAd(adRequest);
            }
        }
        progressBar = view.findViewById(R.id.progressbar);
        searchBar = view.findViewById(R.id.searchBar);
        recyclerView = view.findViewById(R.id.RecyclerView);
        searchBar.setOnSearchActionListener(this);


        searchResults = new ArrayList<>();
        // This fragment is passed as the adapter's listener for its item callbacks.
        adapter = new MudicSearchAdapter(searchResults, getContext(), this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Called on every onCreateView, so a WebView from an earlier view is destroyed and
        // replaced.
        setupWebView();

        // Failures while setting up the Facebook banner, including a missing preference value, are
        // caught so the view is still returned.
        try {
            if (prefManager.getString("banner").equalsIgnoreCase("fb")){
                loadFbBannerAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public void onDestroy() {
        // Release the ad views and the WebView with the fragment so they are not kept after
        // destruction.
        if (fbAdView != null) {
            fbAdView.destroy();
            fbAdView = null;
        }
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Plays the tapped result through MainActivity.playFromSearch, possibly after an interstitial.
     * When the network is admob or fb, MainActivity says an ad is due and the ad is ready, it is
     * shown and playback waits for its close callback, which also loads the next ad; every other
     * path plays at once.
     */
    @Override
    public void onVideoClicked(int position) {

        String title = searchResults.get(position).getTitle();
        if (prefManager.getString("interstitial").equalsIgnoreCase("admob")){
            // Any exception in this branch is only printed, and then no playback starts for this
            // tap.
            try {
                if (MainActivity.shouldShowInterstitial()) {
                    if (MainActivity.interstitialAd.isLoaded()) {
                        MainActivity.interstitialAd.show();
                        MainActivity.interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                            @Override
                            public void onAdLeftApplication() {
                            }

                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                            }

                            @Override
                            public void onAdLoaded() {}

                            @Override
                            public void onAdOpened() {
                            }

                            @Override
                            public void onAdClosed() {
                                // Reloading before playing lets a new ad be ready for a later tap.
                                MainActivity.loadAdmobInterstitial();
                                ((MainActivity) Objects.requireNonNull(getActivity())).playFromSearch(position, searchResults);
                            }
                        });
                    } else {
                        ((MainActivity) Objects.requireNonNull(getActivity())).playFromSearch(position, searchResults);
                    }
                } else {
                    ((MainActivity) Objects.requireNonNull(getActivity())).playFromSearch(position, searchResults);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else  if (prefManager.getString("interstitial").equalsIgnoreCase("fb")){
            // Here readiness is checked before shouldShowInterstitial, the reverse of the AdMob
            // branch, so shouldShowInterstitial is not called when no valid ad is loaded.
            if (MainActivity.fbInterstitial.isAdLoaded() && !MainActivity.fbInterstitial.isAdInvalidated()) {
                if (MainActivity.shouldShowInterstitial() ) {
                    MainActivity.fbInterstitial.show();
                    MainActivity.fbInterstitial.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            // Interstitial ad displayed callback
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Loads the next ad before playback so one can be ready for a later
                            // tap.
                            MainActivity.fbInterstitial.loadAd();
                            ((MainActivity) Objects.requireNonNull(getActivity())).playFromSearch(position, searchResults);
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Ad error callback
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Interstitial ad is loaded and ready to be displayed
                            if (ad == MainActivity.fbInterstitial) {

                                System.out.println("Taylor_interstrialAd loaded. Click show to present!");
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
                    ((MainActivity) Objects.requireNonNull(getActivity())).playFromSearch(position, searchResults);
                }
            } else {
                ((MainActivity) Objects.requireNonNull(getActivity())).playFromSearch(position, searchResults);
            }

        }else {
            ((MainActivity) Objects.requireNonNull(getActivity())).playFromSearch(position, searchResults);
        }
    }

    @Override
    public void onButtonClicked(int buttonCode) {

    }

    @Override
    public void onSearchStateChanged(boolean enabled) {

    }

    /**
     * Hides the list and shows the progress bar, empties the results at once, then runs Searchtask
     * with the query text. onPostExecute appends the page's items, or shows a toast when the page
     * is null, and then restores the list.
     */
    @SuppressLint("StaticFieldLeak")
    @Override
    public void onSearchConfirmed(CharSequence text) {
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        searchResults.clear();
        adapter.notifyDataSetChanged();

        new Searchtask() {

            @Override
            public void onPreExecute() {
                super.onPreExecute();


            }

            @Override
            public void onPostExecute(final ListExtractor.InfoItemsPage<InfoItem> infoPage) {
                // A null page means no result page came back; an empty non-null page shows no
                // toast and leaves the list empty.
                if(infoPage!=null) {
                    for (InfoItem item : infoPage.getItems()) {
                        // SearchMusicModel keeps only title, url and thumbnailUrl: the item's
                        // name, watch page URL and thumbnail URL.
                        searchResults.add(new SearchMusicModel(item.getName(), item.getUrl(),item.getName(),item.getThumbnailUrl(),item.getThumbnailUrl(),item.getName()));
                    }
                }
                else{
                    Toast.makeText(context, "No Any Songs Found, Try to Search other Name", Toast.LENGTH_SHORT).show();

                }
                adapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                super.onPostExecute(infoPage);
            }

        }.execute(text.toString());
    }

    /**
     * Saves url as Downloads/videodownload/<title>.mp3 through DownloadManager unless a file at
     * that path already exists. mkdirs returns false both when creation fails and when the folder
     * already exists, so the log line also appears on every download after the first one.
     */
    public void downloadSong(String title, String url) {
        try {
            webView.stopLoading();
            File folder = new File(Environment.getExternalStorageDirectory() + File.separator
                    + Environment.DIRECTORY_DOWNLOADS + downloadFolder);
            if (!folder.mkdirs()) {
                Log.e("iaminm", "Directory not created_search");
            }

            // The same sanitized name is used for the existence check and the enqueue destination,
            // so both refer to one file.
            String fileName = toFileName(title);
            File songFile = new File(Environment.getExternalStorageDirectory() + File.separator
                    + Environment.DIRECTORY_DOWNLOADS + downloadFolder + "/" + fileName + ".mp3");
            if (songFile.exists()) {
                Toast.makeText(getContext(), "File Already Downloaded", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), "Downloaded Started", Toast.LENGTH_SHORT).show();
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                        .setTitle(title)
                        .setDescription("Downloading")
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                DownloadManager downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                // The destination is given relative to the public Downloads directory, matching
                // the absolute path checked above.
                downloadManager.enqueue(request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                        downloadFolder + File.separator + fileName + ".mp3").setAllowedOverMetered(true)
                        .setVisibleInDownloadsUi(true)
                        .setAllowedOverRoaming(true));
            }

        } catch (Exception e) {
            // Any exception while building the path or enqueueing the request ends here and is
            // reported with a toast.
            e.printStackTrace();
            Toast.makeText(getContext(), "Download Failed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * String.valueOf turns a null title into the text "null". Slashes and backslashes become
     * underscores so the title stays one path segment, e.g. "AC/DC" becomes "AC_DC".
     */
    private static String toFileName(String title) {
        return String.valueOf(title).replace('/', '_').replace('\\', '_');
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onDownloadRequested(int position) {
        Toast.makeText(getContext(), "Preparing Download " + searchResults.get(position).getTitle(), Toast.LENGTH_SHORT).show();
        String url = searchResults.get(position).getUrl();
        String unescapedUrl = url.replaceAll("\\\\", "");
        if (!url.contains("watch?v=")) {

            downloadSong(searchResults.get(position).getTitle(), unescapedUrl);
        } else {
            new ExtractUrlTask() {
                @Override
                public void onPostExecute(AudioStream audioStream) {

                    // The title is read from searchResults again when the task finishes, so it is
                    // that of whatever item sits at position at that moment.
                    downloadSong(searchResults.get(position).getTitle(), audioStream.getUrl());
                    super.onPostExecute(audioStream);
                }
            }.execute(unescapedUrl);

        }
    }
}
