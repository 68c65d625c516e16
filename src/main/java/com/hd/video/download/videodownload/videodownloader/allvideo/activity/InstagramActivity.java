/*
 * Lets the user paste an Instagram post link, checks it, fetches the post as JSON with the saved
 * session cookies, and downloads every image or video in it. When the user is logged in, it also
 * shows a sideways row of users with stories and a three-column grid of one user's story items.
 * initViews wires the clicks and list layouts once binding, activity and apiClient exist. onResume
 * refills the input from the launching intent's "CopyIntent" extra or the clipboard. Requests go
 * through CommonClassForAPI and report to three DisposableObserver fields, which hide the progress
 * indicators and fill the adapters; onDestroy disposes them.
 */
package com.hd.video.download.videodownload.videodownloader.allvideo.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hd.video.download.videodownload.videodownloader.R;
import com.hd.video.download.videodownload.videodownloader.SplashScreenActivity;
import com.hd.video.download.videodownload.videodownloader.TikTokFirstActivity;
import com.hd.video.download.videodownload.videodownloader.allvideo.adapter.StoriesListAdapter;
import com.hd.video.download.videodownload.videodownloader.allvideo.adapter.UserListAdapter;
import com.hd.video.download.videodownload.videodownloader.allvideo.api.CommonClassForAPI;
import com.hd.video.download.videodownload.videodownloader.allvideo.interfaces.UserListInterface;
import com.hd.video.download.videodownload.videodownloader.allvideo.model.Edge;
import com.hd.video.download.videodownload.videodownloader.allvideo.model.EdgeSidecarToChildren;
import com.hd.video.download.videodownload.videodownloader.allvideo.model.ResponseModel;
import com.hd.video.download.videodownload.videodownloader.allvideo.model.story.FullDetailModel;
import com.hd.video.download.videodownload.videodownloader.allvideo.model.story.StoryModel;
import com.hd.video.download.videodownload.videodownloader.allvideo.model.story.TrayModel;
import com.hd.video.download.videodownload.videodownloader.allvideo.util.SharePrefs;
import com.hd.video.download.videodownload.videodownloader.allvideo.util.Utils;
import com.hd.video.download.videodownload.videodownloader.databinding.ActivityInstagramBinding;

import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.List;

/**
 * Implements UserListInterface so that UserListAdapter, which gets this activity as its listener,
 * can report tray taps back to onTrayItemClick.
 */
public class InstagramActivity extends AppCompatActivity implements UserListInterface {
    /**
     * Self-reference used as the Context for dialogs, toasts, preferences and adapters; it is null
     * until onCreate assigns it, and onResume sets it again.
     */
    private InstagramActivity activity;
    private ActivityInstagramBinding binding;
    private ClipboardManager clipboardManager;
    /**
     * imageUrl and videoUrl hold the URL of the item currently being downloaded inside
     * jsonObserver.onNext, and are reset to "" after each download.
     */
    private String imageUrl;
    private String videoUrl;
    /**
     * Obtained in onCreate; each fetch method checks it for null and sends nothing when it is
     * missing.
     */
    CommonClassForAPI apiClient;
    UserListAdapter userListAdapter;
    StoriesListAdapter storiesAdapter;

    /**
     * Must run after binding and activity are set, because it reads both and may start
     * loadStories, which needs apiClient.
     */
    private void initViews() {
        this.clipboardManager = (ClipboardManager) this.activity.getSystemService(CLIPBOARD_SERVICE);
        this.binding.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                InstagramActivity.this.onBackPressed();
            }
        });
        this.binding.infoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(InstagramActivity.this.activity);
                alertDialog.setTitle("How to Use ?");
                alertDialog.setMessage(InstagramActivity.this.getResources().getString(R.string.hwtouse));
                alertDialog.setPositiveButton("OK", null);
                alertDialog.create();
                alertDialog.show();
            }
        });
        this.binding.loginButton.setOnClickListener(view -> {
            onDownloadClicked(view);
        });

        binding.pasteButton.setOnClickListener(view -> {
            onPasteClicked(view);
        });
        // Span count 1 with horizontal orientation gives a single row of user trays that scrolls
        // sideways.
        final GridLayoutManager uLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        this.binding.userList.setLayoutManager(uLayoutManager);
        this.binding.userList.setNestedScrollingEnabled(false);
        uLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // Restores stories mode from the stored login flag, so a returning logged-in user sees the
        // trays without passing through LoginActivity again.
        if (SharePrefs.getInstance(activity).getBoolean(SharePrefs.KEY_LOGGED_IN)) {
            showStoriesMode();
            loadStories();
            binding.loginSwitch.setChecked(true);
        } else {
            binding.loginSwitch.setChecked(false);
        }

        this.binding.loginTitle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(InstagramActivity.this.activity, LoginActivity.class);
                // Request code 100 is the only one onActivityResult acts on.
                InstagramActivity.this.startActivityForResult(intent, 100);
            }
        });

        // Works as a toggle: when logged out it opens LoginActivity, and when logged in it asks
        // for confirmation before logging out.
        this.binding.loginInstagramLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!SharePrefs.getInstance(activity).getBoolean(SharePrefs.KEY_LOGGED_IN)) {
                    Intent intent = new Intent(InstagramActivity.this.activity, LoginActivity.class);
                    InstagramActivity.this.startActivityForResult(intent, 100);
                } else {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(InstagramActivity.this.activity);
                    builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Clears the login flag and every stored credential and cookie value,
                            // so later requests send empty ds_user_id and sessionid values.
                            SharePrefs.getInstance(InstagramActivity.this.activity).putBoolean(SharePrefs.KEY_LOGGED_IN, false);
                            SharePrefs.getInstance(InstagramActivity.this.activity).putString(SharePrefs.KEY_USERNAME, "");
                            SharePrefs.getInstance(InstagramActivity.this.activity).putString(SharePrefs.KEY_PASSWORD, "");
                            SharePrefs.getInstance(InstagramActivity.this.activity).putString(SharePrefs.KEY_SESSION_ID, "");
                            SharePrefs.getInstance(InstagramActivity.this.activity).putString(SharePrefs.KEY_DS_USER_ID, "");
                            if (SharePrefs.getInstance(InstagramActivity.this.activity).getBoolean(SharePrefs.KEY_LOGGED_IN)) {
                                binding.loginSwitch.setChecked(true);
                            } else {
                                // Puts the screen back into its logged-out state by hiding both
                                // lists and restoring the login title and the "view stories" text.
                                binding.loginSwitch.setChecked(false);
                                binding.userList.setVisibility(View.GONE);
                                binding.storiesList.setVisibility(View.GONE);
                                binding.viewStoriesText.setText(activity.getResources().getText(R.string.view_stories));
                                binding.loginTitle.setVisibility(View.VISIBLE);
                            }
                            dialog.cancel();
                        }
                    });
                    builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    android.app.AlertDialog alert = builder.create();
                    alert.setTitle(getResources().getString(R.string.do_u_want_to_download_media_from_pvt));
                    alert.show();
                }
            }
        });
        // The stories grid uses three vertical columns, unlike the single sideways row of the user
        // list.
        final GridLayoutManager sLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        this.binding.storiesList.setLayoutManager(sLayoutManager);
        this.binding.storiesList.setNestedScrollingEnabled(false);
        sLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    }

    /**
     * Checks run in this order: empty text, then Patterns.WEB_URL, then the host check in
     * startDownload. For example, "abc" fails the second check and shows the valid-URL toast.
     */
    private void onDownloadClicked(View view) {
        String url = binding.textInput.getText().toString();
        if (url.equals("")) {
            Utils.showToast(activity, getResources().getString(R.string.enter_url));
        } else if (!Patterns.WEB_URL.matcher(url).matches()) {
            Utils.showToast(activity, getResources().getString(R.string.enter_valid_url));
        } else {
            startDownload();
        }
    }

    private void onPasteClicked(View view) {
        pasteFromClipboard();
    }

    private void startDownload() {
        try {
            Utils.createDownloadDirs();
            URL url = new URL(this.binding.textInput.getText().toString());
            String host = url.getHost();
            Log.e("initViews: ", host);
            if(host.equals("www.instagram.com")) {
                fetchPostData(this.binding.textInput.getText().toString());
            } else {
                Utils.showToast(activity, getResources().getString(R.string.enter_valid_url));
            }
        } catch(Exception ex) {
            ex.printStackTrace();
            Utils.showToast(activity, getResources().getString(R.string.enter_valid_url));
        }
    }

    /**
     * Clears the input, then prefers the "CopyIntent" extra. Only when that extra is an empty
     * string does it read the first clipboard item. Text is kept only if it contains
     * "instagram.com". Any exception is printed, and the field stays empty.
     */
    private void pasteFromClipboard() {
        try {
            this.binding.textInput.setText("");
            String copyIntent = getIntent().getStringExtra("CopyIntent");
            if (copyIntent.equals("")) {
                if (this.clipboardManager.hasPrimaryClip()) {
                    ClipDescription description = this.clipboardManager.getPrimaryClipDescription();
                    ClipData clip = this.clipboardManager.getPrimaryClip();
                    // Both branches take the first item's text and apply the same "instagram.com"
                    // test; they differ only in the plain-text MIME check.
                    if (description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                        ClipData.Item item = clip.getItemAt(0);
                        if (item.getText().toString().contains("instagram.com")) {
                            this.binding.textInput.setText(item.getText().toString());
                        }
                    } else {
                        String text = clip.getItemAt(0).getText().toString();
                        if (text.contains("instagram.com")) {
                            this.binding.textInput.setText(text);
                        }
                    }
                }
            } else if (copyIntent.contains("instagram.com")) {
                this.binding.textInput.setText(copyIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the post JSON into ResponseModel with Gson. A non-null sidecar means a multi-item
     * post, so each child is downloaded in turn; otherwise the post itself is the single item.
     * Videos use getVideoUrl and images use their last display resource. File names come from the
     * URL path, and the input is cleared after each download. Parse errors are only printed.
     */
    private DisposableObserver<JsonObject> jsonObserver = new DisposableObserver<JsonObject>() {

        @Override
        public void onNext(JsonObject jsonObject) {
            // The progress dialog is hidden before parsing, so it closes even when the JSON does
            // not match the model.
            Utils.hideProgressDialog(activity);
            try {
                Log.e("onNext: ", jsonObject.toString());
                Type type = new TypeToken<ResponseModel>() {
                }.getType();
                ResponseModel responseModel = (new Gson()).fromJson(jsonObject.toString(), type);
                EdgeSidecarToChildren edgeSidecarToChildren = responseModel.getGraphql().getShortcodeMedia().getEdgeSidecarToChildren();
                if (edgeSidecarToChildren != null) {
                    List<Edge> postList = edgeSidecarToChildren.getEdges();
                    for (int i = 0; i < postList.size(); i++) {
                        if (postList.get(i).getNode().isVideo()) {
                            videoUrl = postList.get(i).getNode().getVideoUrl();
                            Utils.downloadFile(videoUrl, Utils.tiktokFolderName, activity, videoFileName(videoUrl));
                            binding.textInput.setText("");
                            videoUrl = "";
                        } else {
                            // Takes the last entry of the display resources; with three entries
                            // this is index 2.
                            imageUrl = postList.get(i).getNode().getDisplayResources().get((postList.get(i).getNode().getDisplayResources().size() - 1)).getSrc();
                            Utils.downloadFile(imageUrl, Utils.tiktokFolderName, activity, imageFileName(imageUrl));
                            imageUrl = "";
                            binding.textInput.setText("");
                        }
                    }
                } else {
                    if (responseModel.getGraphql().getShortcodeMedia().isVideo()) {
                        videoUrl = responseModel.getGraphql().getShortcodeMedia().getVideoUrl();
                        Utils.downloadFile(videoUrl, Utils.tiktokFolderName, activity, videoFileName(videoUrl));
                        videoUrl = "";
                        binding.textInput.setText("");
                    } else {
                        imageUrl = responseModel.getGraphql().getShortcodeMedia().getDisplayResources().get(responseModel.getGraphql().getShortcodeMedia().getDisplayResources().size() - 1).getSrc();
                        Utils.downloadFile(imageUrl, Utils.tiktokFolderName, activity, imageFileName(imageUrl));
                        imageUrl = "";
                        binding.textInput.setText("");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable e) {
            // Hides the dialog on failure too; otherwise the spinner started in fetchPostData
            // would stay on screen.
            Utils.hideProgressDialog(activity);
            e.printStackTrace();
        }

        @Override
        public void onComplete() {
            Utils.hideProgressDialog(activity);
        }
    };

    private void fetchPostData(String url) {
        // "?__a=1" asks for the post as JSON
        url = normalizeUrl(url) + "?__a=1";
        try {
            if (new Utils(activity).isNetworkConnected()) {
                if (apiClient != null) {
                    // Shows the progress dialog only once a request is actually sent; jsonObserver
                    // hides it in onNext, onError or onComplete.
                    Utils.showProgressDialog(activity);
                    apiClient.getPostData(jsonObserver, url, "ds_user_id=" + SharePrefs.getInstance(activity).getString(SharePrefs.KEY_DS_USER_ID) +
                            "; " + "sessionid=" + SharePrefs.getInstance(activity).getString(SharePrefs.KEY_SESSION_ID));
                }
            } else {
                Utils.showToast(activity, getResources().getString(R.string.no_net_conn));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the tray of users with stories using the same cookie string. The loading bar is
     * shown here and hidden by storyObserver.
     */
    private void loadStories() {
        try {
            if (new Utils(activity).isNetworkConnected()) {
                if (apiClient != null) {
                    binding.loadingBar.setVisibility(View.VISIBLE);
                    apiClient.getStories(storyObserver, "ds_user_id=" + SharePrefs.getInstance(activity).getString(SharePrefs.KEY_DS_USER_ID) +
                            "; " + "sessionid=" + SharePrefs.getInstance(activity).getString(SharePrefs.KEY_SESSION_ID));
                }
            } else {
                Utils.showToast(activity, getResources().getString(R.string.no_net_conn));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches one user's story items by id, with results going to fullDetailObserver; the id comes
     * from onTrayItemClick.
     */
    private void loadUserStories(String id) {
        try {
            if (new Utils(activity).isNetworkConnected()) {
                if (apiClient != null) {
                    binding.loadingBar.setVisibility(View.VISIBLE);
                    apiClient.getUserStories(fullDetailObserver, id, "ds_user_id=" + SharePrefs.getInstance(activity).getString(SharePrefs.KEY_DS_USER_ID) +
                            "; " + "sessionid=" + SharePrefs.getInstance(activity).getString(SharePrefs.KEY_SESSION_ID));
                }
            } else {
                Utils.showToast(activity, getResources().getString(R.string.no_net_conn));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Drops the query string from the URL
    private String normalizeUrl(String url) {
        try {
            URI uri = new URI(url);
            uri = new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), null, uri.getFragment());
            return uri.toString();
        } catch (Exception e) {
            e.printStackTrace();
            Utils.showToast(activity, getResources().getString(R.string.enter_valid_url));
        }
        // Reached only after the catch has shown the invalid-URL toast.
        return "";
    }

    /**
     * Builds a new UserListAdapter for each emission from the returned trays, passing activity
     * both as the Context and as the UserListInterface listener. The list is made visible before
     * the adapter is set.
     */
    private DisposableObserver<StoryModel> storyObserver = new DisposableObserver<StoryModel>() {

        @Override
        public void onNext(StoryModel model) {
            binding.userList.setVisibility(View.VISIBLE);
            binding.loadingBar.setVisibility(View.GONE);
            try {
                userListAdapter = new UserListAdapter(activity, model.getTrays(), activity);
                binding.userList.setAdapter(userListAdapter);
                userListAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable e) {
            binding.loadingBar.setVisibility(View.GONE);
            e.printStackTrace();
        }

        @Override
        public void onComplete() {
            binding.loadingBar.setVisibility(View.GONE);
        }
    };

    @Override
    public void onTrayItemClick(int position, TrayModel tray) {
        // The tray user's numeric id is passed as a string.
        loadUserStories(String.valueOf(tray.getUser().getId()));
    }

    /**
     * Fills the three-column stories grid with the reel feed items of the chosen user, replacing
     * any earlier user's adapter.
     */
    private DisposableObserver<FullDetailModel> fullDetailObserver = new DisposableObserver<FullDetailModel>() {

        @Override
        public void onNext(FullDetailModel model) {
            binding.storiesList.setVisibility(View.VISIBLE);
            binding.loadingBar.setVisibility(View.GONE);
            try {
                storiesAdapter = new StoriesListAdapter(activity, model.getReelFeed().getItems());
                binding.storiesList.setAdapter(storiesAdapter);
                storiesAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable e) {
            binding.loadingBar.setVisibility(View.GONE);
            e.printStackTrace();
        }

        @Override
        public void onComplete() {
            binding.loadingBar.setVisibility(View.GONE);
        }
    };

    /**
     * Changes only the header text and hides the login title; the lists become visible only when
     * the observers deliver data.
     */
    public void showStoriesMode() {
        binding.viewStoriesText.setText(activity.getResources().getString(R.string.stories));
        binding.loginTitle.setVisibility(View.GONE);
    }

    /**
     * Acts only on request 100 with RESULT_OK, and then trusts the stored login flag rather than
     * the returned intent to decide the switch state and whether to load stories.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
                data.getStringExtra("key");
                if (SharePrefs.getInstance(activity).getBoolean(SharePrefs.KEY_LOGGED_IN)) {
                    binding.loginSwitch.setChecked(true);
                    showStoriesMode();
                    loadStories();
                } else {
                    binding.loginSwitch.setChecked(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets binding, activity and apiClient before initViews, because initViews can call
     * loadStories, which reads all three.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_instagram);
        activity = this;
        apiClient = CommonClassForAPI.getInstance(this);
        Utils.createDownloadDirs();
        this.initViews();
    }

    /**
     * Disposing the observers stops responses that arrive after this point from being delivered to
     * views of a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        jsonObserver.dispose();
        storyObserver.dispose();
        fullDetailObserver.dispose();
    }

    /**
     * Runs on every return to the screen. Because pasteFromClipboard clears the field first, text
     * typed before leaving is replaced by the intent extra or clipboard contents, or left empty.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.activity = this;
        this.clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        pasteFromClipboard();
    }

    /**
     * The "interstitial" preference value, compared without case, picks AdMob, Facebook or no ad.
     * An ad is shown only when shouldShowInterstitial agrees and the ad is ready; the Facebook ad
     * must also not be invalidated. Otherwise the screen closes at once. When an ad is shown, the
     * screen closes only after the ad is dismissed, and the next ad is loaded at that point.
     */
    @Override
    public void onBackPressed() {
        if(SplashScreenActivity.prefManager.getString("interstitial").equalsIgnoreCase("admob")) {
            try {
                if (TikTokFirstActivity.shouldShowInterstitial()) {
                    if (TikTokFirstActivity.admobInterstitial.isLoaded()) {
                        TikTokFirstActivity.admobInterstitial.show();
                        // The listener is attached after show(); only onAdClosed acts, reloading
                        // the shared interstitial and then closing this screen.
                        TikTokFirstActivity.admobInterstitial.setAdListener(new AdListener() {
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                            }

                            public void onAdLoaded() {
                            }

                            public void onAdOpened() {
                            }

                            public void onAdClosed() {
                                TikTokFirstActivity.loadAdmobInterstitial();
                                finishAfterAd();
                            }
                        });
                    } else {
                        finishAfterAd();
                    }
                } else {
                    finishAfterAd();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if(SplashScreenActivity.prefManager.getString("interstitial").equalsIgnoreCase("fb")) {
            if ( TikTokFirstActivity.fbInterstitial.isAdLoaded() && !TikTokFirstActivity.fbInterstitial.isAdInvalidated()) {
                if (TikTokFirstActivity.shouldShowInterstitial()) {
                    TikTokFirstActivity.fbInterstitial.show();
                    TikTokFirstActivity.fbInterstitial.setAdListener(new InterstitialAdListener() {
                        public void onInterstitialDismissed(Ad ad) {
                            // Loads the next Facebook interstitial before closing, so a later
                            // screen can show one.
                            TikTokFirstActivity.fbInterstitial.loadAd();
                            finishAfterAd();
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            if (ad == TikTokFirstActivity.fbInterstitial) {
                                System.out.println("Sam_interstrialAd loaded. Click show to present!");
                            }
                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }
                    });
                } else {
                    finishAfterAd();
                }
            } else {
                finishAfterAd();
            }
        } else {
            finishAfterAd();
        }
    }

    /**
     * Calls the superclass onBackPressed, which closes the screen without re-entering the ad logic
     * of the override.
     */
    public void finishAfterAd() {
        super.onBackPressed();
    }

    public String imageFileName(String uri) {
        try {
            URL url = new URL(uri);
            String path = url.getPath();
            File file = new File(path);
            String filename = file.getName();
            return filename;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return (System.currentTimeMillis() + ".png");
        }
    }

    /**
     * Works the same way as imageFileName, but falls back to the current time in milliseconds plus
     * ".mp4".
     */
    public String videoFileName(String uri) {
        try {
            URL url = new URL(uri);
            String path = url.getPath();
            File file = new File(path);
            String filename = file.getName();
            return filename;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return (System.currentTimeMillis() + ".mp4");
        }
    }
}
