/*
 * Runs a music search and playback screen: it hosts a search fragment, a sliding-up player panel
 * that drives one MediaPlayer, a navigation drawer, and AdMob or Facebook Audience Network ads
 * chosen by stored preferences. Tracks come either from a search result list, where links
 * containing watch?v= are first resolved to an audio stream URL by ExtractUrlTask, or from a list
 * of downloaded files played from storage. currentIndex, playSource and the two lists are shared
 * by the panel buttons, the completion listener and the notification broadcast receiver, so every
 * track change goes through the same next/previous helpers. Next, previous and back can first show
 * an interstitial, and the actual step runs in the ad's close callback. onCreate must assign
 * prefManager and run setupLayout before setupSlidingViews, because the static ad helpers and the
 * panel setup read fields those steps fill in.
 */
package com.hd.video.download.videodownload.videodownloader;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.navigation.NavigationView;
import com.hd.video.download.videodownload.videodownloader.Services.OnClearFromRecentService;
import com.hd.video.download.videodownload.videodownloader.asynctask.ExtractUrlTask;
import com.hd.video.download.videodownload.videodownloader.downloadedfiles.ViewMusicFrag;
import com.hd.video.download.videodownload.videodownloader.downloadedfiles.ViewMusicModel;
import com.hd.video.download.videodownload.videodownloader.musichandling.MusicSearchFrag;
import com.hd.video.download.videodownload.videodownloader.musichandling.SearchMusicModel;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.DialogOnAnyDeniedMultiplePermissionsListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.extractor.stream.AudioStream;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {
    /**
     * Static, so it keeps its value across activity instances. The close dialog's close button
     * resets it to 1, while its other tap handler and its back-key handler each increment it; the
     * back-key handler tests its parity.
     */
    public static int dismissCount = 1;
    /**
     * Used as the link for the Rate us item and as the text of the fallback share item; this class
     * never assigns it.
     */
    public static String appUrl = "";


    //Admob
    public static InterstitialAd interstitialAd;
    /**
     * Assigned in onCreate. The static helpers shouldShowInterstitial and loadAdmobInterstitial
     * dereference it, so they must not run before an instance of this activity has been created.
     */
    private static PrefManager prefManager;
    /**
     * Counts calls to shouldShowInterstitial; it starts at 1 and rises by one on each unsubscribed
     * call, whichever branch decides the result.
     */
    private static int adCounter = 1;
    /**
     * Built in onCreate only when banner or interstitial is set to admob, then reused for every
     * interstitial reload.
     */
    private static AdRequest adRequest;
    //FaceBook
    public static com.facebook.ads.InterstitialAd fbInterstitial;

    /**
     * Public handle on the panel's drag container, hidden in setupSlidingViews when the rd
     * condition holds.
     */
    public LinearLayout dragViewContainer;
    //Media Player
    NotificationManager notificationManager;
    boolean playing;

    /**
     * Set by playFromSearch and stays null until then; next, previous, download and the
     * notification titles index it with currentIndex while playSource is not fromStorage.
     */
    public ArrayList<SearchMusicModel> searchSongs;
    /**
     * Filled by playFromStorage; indexed by currentIndex while playSource is fromStorage.
     */
    ArrayList<ViewMusicModel> downloadedSongs;
    /**
     * Holds fromUrl or fromStorage and decides which list currentIndex points into; an empty value
     * means nothing has played yet.
     */
    String playSource = "";
    /**
     * -1 until a track is chosen; playNextFromStorage uses that value to return without doing
     * anything.
     */
    int currentIndex = -1;
    /**
     * Length in milliseconds of the prepared track, copied from the player after each prepare.
     */
    public int duration = 0;
    ImageView slidingDownload;
    ImageView slidingArrow;
    TextView slidingTitle;
    ImageView slidingPlay;
    ImageView slidingPrev;
    ImageView slidingNext;
    ProgressBar slidingProgressBar;
    SeekBar slidingSeekbar;
    TextView slidingRemainingTime;
    TextView slidingStartingTime;
    MediaPlayer mediaPlayer;
    ProgressDialog loadingDialog;
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    Toolbar toolbar;
    public SlidingUpPanelLayout slidingLayout;
    Thread progressThread;
    Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            slidingSeekbar.setProgress(mediaPlayer.getCurrentPosition());
            slidingStartingTime.setText(formatTime(mediaPlayer.getCurrentPosition()));
            String remainingTime = formatTime(duration - mediaPlayer.getCurrentPosition());
            slidingRemainingTime.setText("-" + remainingTime);
        }
    };
    //Facebook Ads
    private AdView bannerAd;
    private AdLoader adLoader;
    /**
     * Holds the last AdMob native ad so populateNativeAdInDialog can show it again; a newly loaded
     * ad destroys and replaces it.
     */
    private UnifiedNativeAd nativeAdmobAd;
    private FrameLayout adPlaceholder;
    private LinearLayout nativeAdContainer;
    private LinearLayout nativeAdLayout;
    private NativeAd fbNativeAd;
    private Dialog closeAppDialog;
    /**
     * Read together with dismissCount by the close dialog's back-key handler; every handler here
     * sets it to false.
     */
    private Boolean pendingExit = false;
    /**
     * Application context, used for ad loaders, toasts and inflation so they do not hold this
     * activity.
     */
    private Context appContext;
    private TextView goProText;


    /**
     * Decides whether the next interstitial may be shown. Subscribed users get false without
     * touching adCounter. Otherwise adCounter is tested and then incremented. With a stored
     * frequency N greater than 0, a call returns true when the counter is a multiple of N: for N =
     * 3 and a counter starting at 1, the calls return false, false, true, then repeat. N of 0 or
     * less always gives false. The last branch uses a fixed period of 2, so the calls alternate
     * false, true. A frequency that is not a number makes parseInt throw NumberFormatException to
     * the caller.
     */
    public static boolean shouldShowInterstitial() {

        if (prefManager.getString("SUBSCRIBED").equals("TRUE")) {
            return false;
        } else {
            if (prefManager.getString("ADMOB_INTERSTITIAL_FREQUENCY") != "") {
                if (Integer.parseInt(prefManager.getString("ADMOB_INTERSTITIAL_FREQUENCY")) > 0) {
                    if (adCounter % Integer.parseInt(prefManager.getString("ADMOB_INTERSTITIAL_FREQUENCY")) == 0) {
                        adCounter++;
                        return true;
                    } else {
                        adCounter++;
                        return false;
                    }
                } else {
                    adCounter++;
                    return false;
                }
            } else {
                if (adCounter % 2 == 0) {
                    adCounter++;
                    return true;
                } else {
                    adCounter++;
                    return false;
                }
            }
        }

    }

    /**
     * NotificationChannel exists only from API 26, hence the version check. Creating a channel
     * whose id already exists does not add a second one, so calling this again is harmless.
     * notificationManager is assigned only here, which is why onDestroy uses it behind the same
     * version check.
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("channel1", "Acme Studio", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }

    /**
     * Asks for read and write storage access through Dexter. If all are granted nothing else
     * happens. Otherwise a dialog offers two choices: Cancel finishes the activity, and the other
     * button opens this app's system settings page so the user can grant access by hand.
     */
    private void requestStoragePermissions() {
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            return;
                        }
                        //open settings if needed
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setTitle("Storage Permissions Required");
                        builder.setMessage("Please Allow Storage Permission From Settings");
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                finish();
                            }
                        }).setPositiveButton("Allow Permission", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // A package: URI built from this app's own package name makes the
                                // settings intent open this app's details page and not the general
                                // settings list.
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        });
                        builder.show();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        // Continuing the token lets the system permission prompt appear again
                        // without first showing an explanation.
                        permissionToken.continuePermissionRequest();
                    }

                }).check();

        DialogOnAnyDeniedMultiplePermissionsListener.Builder
                .withContext(this).withTitle("Storage permission")
                .withMessage("Storage Permission Are Required").withButtonText(android.R.string.ok).build();

    }


    /**
     * Replaces whatever is in the main container without a tag and without a back stack entry. The
     * absence of the MyFrag tag is what onBackPressed and onOptionsItemSelected use to tell this
     * fragment from the downloaded-files fragment.
     */
    private void showFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragmentMain, fragment);
        ft.commit();
    }

    /**
     * Keeps the arrow icon in step with the panel: down when expanded, up when collapsed. It reads
     * the layout's current state, not newState, and leaves the icon unchanged for dragging,
     * anchored or hidden states.
     */
    private void setupPanelListener() {
        slidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                if (slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    slidingArrow.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                } else if (slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    slidingArrow.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
                }
            }
        });
    }

    /**
     * Needs slidingLayout, which setupLayout assigns, so it must run after it. Only the dragView
     * area starts a drag of the panel. The same rd condition used for the toolbar title and the
     * files menu item hides the drag container here.
     */
    private void setupSlidingViews() {
        slidingLayout.setDragView(R.id.dragView);
        dragViewContainer = findViewById(R.id.dragViewr);
        if (prefManager.getString("rd").contains("1") && SplashScreenActivity.rdStatus == 1) {
            try {
                dragViewContainer.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        slidingDownload = findViewById(R.id.SlidingDownload);
        slidingArrow = findViewById(R.id.SlidingArrow);
        slidingTitle = findViewById(R.id.SlidingTitle);
        slidingPlay = findViewById(R.id.SlidingPlay);
        slidingPrev = findViewById(R.id.SlidingPrev);
        slidingNext = findViewById(R.id.SlidingNext);
        slidingProgressBar = findViewById(R.id.SlidingProgressBar);
        slidingSeekbar = findViewById(R.id.SlidingSeekbar);
        slidingRemainingTime = findViewById(R.id.SlidingRemainingTime);
        slidingStartingTime = findViewById(R.id.SlidingStartingTime);

        // All six panel controls share this activity's onClick, which switches on the view id.
        slidingTitle.setOnClickListener(this);
        slidingArrow.setOnClickListener(this);
        slidingPlay.setOnClickListener(this);
        slidingDownload.setOnClickListener(this);
        slidingNext.setOnClickListener(this);
        slidingPrev.setOnClickListener(this);


        // Only touches made by the user seek the player. The polling thread's setProgress calls
        // arrive with fromUser false, so they do not feed back into seekTo.
        slidingSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mediaPlayer != null && fromUser) {
                    mediaPlayer.seekTo(progress);
                    int currentPos = mediaPlayer.getCurrentPosition();
                    int total = mediaPlayer.getDuration();
                    slidingStartingTime.setText(formatTime(currentPos));
                    slidingRemainingTime.setText(formatTime(total - currentPos));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Interrupting makes the thread's sleep throw; its catch then returns, so the loop
                // stops overwriting the seek bar while the user drags. Only the most recently
                // started thread is held in progressThread. Until startProgressUpdates has run,
                // progressThread is null and there is nothing to interrupt.
                if (progressThread != null) {
                    progressThread.interrupt();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Restarts polling after a drag. If the player is paused, the new thread's loop
                // condition fails at once and the thread ends.
                startProgressUpdates();
            }
        });
    }

    /**
     * Wires the toolbar, drawer, navigation menu and the activity's single MediaPlayer, then
     * builds the close dialog. The drawer is locked closed and its indicator disabled, so the
     * hamburger icon is not shown. Must run before setupSlidingViews and setupPanelListener
     * because it assigns slidingLayout.
     */
    @SuppressLint("ResourceAsColor")
    private void setupLayout() {
        slidingLayout = findViewById(R.id.sliding_layout);
        drawerLayout = findViewById(R.id.drawer);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        toolbar = findViewById(R.id.toolbar);
        navigationView = findViewById(R.id.Navigatiom);
        navigationView.setNavigationItemSelectedListener(this);
        if (prefManager.getString("rd").contains("1") && SplashScreenActivity.rdStatus == 1) {
            toolbar.setTitle("Youtube Downloader");
        } else {
            toolbar.setTitle("Songs Downloader");
        }

        setSupportActionBar(toolbar);
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.opennav, R.string.closenav);
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        // One player serves the whole activity. Every track change calls reset on it before a new
        // data source is set, and onDestroy releases it.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        //initializing media player
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // On completion the button returns to the play icon. Only storage playback moves
                // on by itself, and playNextFromStorage wraps from the last file back to the
                // first; search playback stops after each track.
                slidingPlay.setImageResource(R.drawable.ic_play_circle_filled_blue_24dp);
                if (playSource.equals("fromStorage")) {
                    playNextFromStorage();
                }

            }
        });
        // Relies on prefManager and appContext, which onCreate sets before calling setupLayout.
        setupCloseAppDialog();
    }

    /**
     * The interstitial is held in a static field that outlives a single activity, so any previous
     * instance is destroyed before a new one is built. The placement id comes from the same
     * interstitialmainr preference that onCreate uses as the AdMob unit id.
     */
    private void initFbInterstitial() {
        if (fbInterstitial != null) {
            fbInterstitial.destroy();
            fbInterstitial = null;
        }

        fbInterstitial = new com.facebook.ads.InterstitialAd(this, prefManager.getString("interstitialmainr"));
        fbInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                fbInterstitial.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                if (ad == fbInterstitial)
                    System.out.println("Alex_" + "interstrialInterstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                if (ad == fbInterstitial)
                    System.out.println("Alex_" + "interstrialAd loaded. Click show to present!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }


            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                System.out.println("Alex_" + "interstrial_" + "onLoggingImpression");
            }
        });
        // Loads only when SUBSCRIBED is exactly FALSE; any other stored value, including an empty
        // one, leaves the ad unloaded, so isAdLoaded stays false and callers skip it.
        if (prefManager.getString("SUBSCRIBED").equals("FALSE")) {
            fbInterstitial.loadAd();
        }
    }

    /**
     * Stores the index and list before loading, because onPrepared reads
     * searchSongs.get(currentIndex) for the notification title. The spinner replaces the play
     * button until onPrepared swaps them back, and the panel is expanded to show the player.
     */
    public void playFromSearch(int position, ArrayList<SearchMusicModel> list) {
        currentIndex = position;
        searchSongs = list;
        playSource = "fromUrl";
        slidingTitle.setText(list.get(position).getTitle());
        slidingProgressBar.setVisibility(View.VISIBLE);
        slidingPlay.setVisibility(View.GONE);
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        mediaPlayer.reset();
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        String url = searchSongs.get(currentIndex).getUrl();
        // The regex "\\\\" matches one literal backslash, so escaped slashes are cleaned: a\/b
        // becomes a/b. The watch?v= test below is made on the raw url, the loading on the cleaned
        // one.
        String urlNew = url.replaceAll("\\\\", "");
        if (url.contains("watch?v=")) {
            playFromYoutubeUrl(urlNew);
        } else {
            prepareAndPlay(urlNew);
        }


    }

    /**
     * Hands the link to ExtractUrlTask and, in its onPostExecute, passes the resolved audio stream
     * URL to prepareAndPlay. The anonymous subclass keeps a reference to this activity until the
     * task finishes.
     */
    @SuppressLint("StaticFieldLeak")
    private void playFromYoutubeUrl(String urlNew) {
        ExtractUrlTask extractUrlTask = new ExtractUrlTask() {
            @Override
            public void onPostExecute(AudioStream audioStream) {
                System.out.println("Alex_" + "audioStream.getUrl()" + audioStream.getUrl());
                prepareAndPlay(audioStream.getUrl());
                super.onPostExecute(audioStream);
            }
        };
        extractUrlTask.execute(urlNew);
    }

    /**
     * Loads a local file with the blocking prepare call, so playback starts before this method
     * returns and no spinner is shown. If setDataSource or prepare throws IOException the error is
     * only logged: the title is already updated, but the player stays reset and no notification is
     * posted.
     */
    public void playFromStorage(ArrayList<ViewMusicModel> list, int position) {
        currentIndex = position;
        playSource = "fromStorage";
        downloadedSongs = list;
        slidingTitle.setText(list.get(position).getTitle());
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            mediaPlayer.reset();
        }

        try {
            // reset runs here whether or not the player was playing, since the earlier block
            // resets only a playing player.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(String.valueOf(downloadedSongs.get(position).getPath()));
            mediaPlayer.prepare();
            duration = mediaPlayer.getDuration();
            slidingSeekbar.setMax(mediaPlayer.getDuration());
            slidingPlay.setImageResource(R.drawable.ic_pause_circle_filled_blue_24dp);
            mediaPlayer.start();
            startProgressUpdates();
            CreateNotification.showNotification(MainActivity.this, String.valueOf(downloadedSongs.get(position).getTitle()), R.drawable.ic_pause_circle_filled_blue_24dp, currentIndex, 10);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts an asynchronous prepare and returns; the rest happens in onPrepared. The player was
     * created on the main thread, so its prepared event is delivered through the main looper and
     * cannot arrive before this method has set the listener. Each call replaces the listener set
     * by the previous one.
     */
    public void prepareAndPlay(String url) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {

                // The seek bar's maximum is the track length in milliseconds, so seek bar
                // positions and player positions use the same unit.
                duration = mediaPlayer.getDuration();
                slidingSeekbar.setMax(mediaPlayer.getDuration());
                slidingProgressBar.setVisibility(View.GONE);
                loadingDialog.dismiss();
                slidingPlay.setImageResource(R.drawable.ic_pause_circle_filled_blue_24dp);
                slidingPlay.setVisibility(View.VISIBLE);
                mediaPlayer.start();
                startProgressUpdates();
                // The title shown in the notification comes from whichever list playSource
                // selects, using currentIndex.
                CreateNotification.showNotification(MainActivity.this, playSource.equals("fromStorage") ? downloadedSongs.get(currentIndex).getTitle() : searchSongs.get(currentIndex).getTitle(), R.drawable.ic_pause_circle_filled_blue_24dp, currentIndex, 10);
                playing = true;
            }
        });
    }

    /**
     * Each call starts a new polling thread. Every 50 ms it posts a seek bar and time update to
     * the UI thread while the player is playing. The loop ends when playback stops, when
     * mediaPlayer is nulled in onDestroy, or on interrupt. The previous thread is interrupted
     * first, so one thread polls at a time, and an update run after onDestroy does nothing.
     */
    public void startProgressUpdates() {
        // Interrupting the old thread first keeps only one thread writing to the seek bar after
        // every play, seek or track change.
        if (progressThread != null) {
            progressThread.interrupt();
        }
        try {
            progressThread = new Thread() {
                @Override
                public void run() {
                    // Checked before each 50 ms pause, so the loop ends within one pause after
                    // playback is paused or finished.
                    while (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        try {
                            sleep(50);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mediaPlayer == null) {
                                        return;
                                    }
                                    // Position and duration are read on the UI thread at the
                                    // moment of the update, not captured by the background thread.
                                    int currentPos = mediaPlayer.getCurrentPosition();
                                    int total = mediaPlayer.getDuration();
                                    slidingSeekbar.setProgress(currentPos);
                                    slidingStartingTime.setText(formatTime(currentPos));
                                    slidingRemainingTime.setText(formatTime(total - currentPos));
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                }
            };
            progressThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns milliseconds into minutes:seconds with integer division, padding seconds under 10 with
     * a zero. For 125400 ms: 125 seconds, 2 minutes, 5 seconds, giving 2:05. Minutes are not
     * wrapped into hours, so 3725000 ms gives 62:05.
     */
    public String formatTime(int millis) {
        int seconds = millis / 1000;
        int minutes = seconds / 60;
        seconds = seconds % 60;

        if (seconds < 10) {
            return minutes + ":0" + seconds;
        }
        return minutes + ":" + seconds;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        String link = appUrl;
        if (item.getItemId() == (R.id.more_apps)) {
            // More apps opens only when computeStoreFlag returns 1; otherwise a No More Apps toast
            // is shown.
            if (computeStoreFlag() == 1) {
                startActivity(new Intent(appContext, MoreAppsActivity.class));
            } else {
                Toast.makeText(appContext, "No More Apps", Toast.LENGTH_SHORT).show();
            }
        } else if (item.getItemId() == R.id.rate_us) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } else if (item.getItemId() == R.id.share) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // Shares this app's store page link, built from its own package name.
            shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
            shareIntent.setType("text/plain");
            startActivity(Intent.createChooser(shareIntent, "Share via"));
        } else if (item.getItemId() == R.id.privacypolicy) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacy/home")));
        } else {
            // Any other item id shares appUrl as text with a fixed subject through a chooser.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/html");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Songs");
            shareIntent.putExtra(Intent.EXTRA_TEXT, link);
            startActivity(Intent.createChooser(shareIntent, "Share"));
        }
        return false;
    }


    /**
     * Gives the ad callbacks in onBackPressed a way to reach the default back behaviour, which the
     * override would otherwise intercept again.
     */
    public void superBackPressed() {
        super.onBackPressed();
    }


    /**
     * Handles the six panel controls. Next and previous first consult the interstitial setting:
     * when an ad is shown, the track change is deferred to the ad's close callback, which also
     * reloads the ad. When no ad is ready or none is due, the track changes at once.
     */
    @SuppressLint("StaticFieldLeak")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.SlidingNext:
                // In the AdMob branch shouldShowInterstitial runs before the isLoaded check, so
                // adCounter advances even when no ad is ready.
                if (prefManager.getString("interstitial").equalsIgnoreCase("admob")) {
                    try {
                        if (shouldShowInterstitial()) {
                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                                // This listener replaces the one set in onCreate, so it must
                                // reload the ad itself as well as change the track.
                                interstitialAd.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdLoaded() {
                                    }

                                    @Override
                                    public void onAdClosed() {
                                        loadAdmobInterstitial();
                                        if (playSource.equals("fromStorage")) {
                                            playNextFromStorage();
                                        } else {
                                            playNextSong();
                                        }
                                    }

                                    @Override
                                    public void onAdOpened() {
                                    }

                                    @Override
                                    public void onAdFailedToLoad(int errorCode) {
                                    }

                                    @Override
                                    public void onAdLeftApplication() {
                                    }
                                });
                            } else {
                                if (playSource.equals("fromStorage")) {
                                    playNextFromStorage();
                                } else {
                                    playNextSong();
                                }
                                return;
                            }
                        } else {
                            if (playSource.equals("fromStorage")) {
                                playNextFromStorage();
                            } else {
                                playNextSong();
                            }
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (prefManager.getString("interstitial").equalsIgnoreCase("fb")) {
                    // In the Facebook branch the loaded check comes first, so adCounter advances
                    // only while an ad is ready and not invalidated.
                    if (fbInterstitial.isAdLoaded() && !fbInterstitial.isAdInvalidated()) {
                        if (shouldShowInterstitial()) {
                            fbInterstitial.show();
                            fbInterstitial.setAdListener(new InterstitialAdListener() {

                                @Override
                                public void onInterstitialDisplayed(Ad ad) {
                                }

                                @Override
                                public void onInterstitialDismissed(Ad ad) {
                                    fbInterstitial.loadAd();
                                    if (playSource.equals("fromStorage")) {
                                        playNextFromStorage();
                                    } else {
                                        playNextSong();
                                    }
                                }

                                @Override
                                public void onError(Ad ad, AdError adError) {
                                }

                                @Override
                                public void onAdLoaded(Ad ad) {
                                    // Interstitial ad is loaded and ready to be displayed
                                    if (ad == fbInterstitial)
                                        System.out.println("Alex_" + "interstrialAd loaded. Click show to present!");
                                }

                                @Override
                                public void onAdClicked(Ad ad) {
                                }

                                @Override
                                public void onLoggingImpression(Ad ad) {
                                    // Ad impression logged callback
                                }

                            });
                        } else {
                            if (playSource.equals("fromStorage")) {
                                playNextFromStorage();
                            } else {
                                playNextSong();
                            }
                            return;
                        }
                    } else {
                        if (playSource.equals("fromStorage")) {
                            playNextFromStorage();
                        } else {
                            playNextSong();
                        }
                        return;
                    }
                } else {
                    if (playSource.equals("fromStorage")) {
                        playNextFromStorage();
                    } else {
                        playNextSong();
                    }
                    return;
                }
                // Falls through: while an interstitial is shown (or on an error), playback is toggled
            case R.id.SlidingPlay:
                // Toggles playback and keeps the button icon and the notification icon the same:
                // paused shows play, playing shows pause. Resuming restarts the polling thread,
                // since the earlier one has ended.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();

                    slidingPlay.setImageResource(R.drawable.ic_play_circle_filled_blue_24dp);
                    CreateNotification.showNotification(MainActivity.this, playSource.equals("fromStorage") ? downloadedSongs.get(currentIndex).getTitle() : searchSongs.get(currentIndex).getTitle(),
                            R.drawable.ic_play_circle_filled_blue_24dp, currentIndex, 10);
                } else {
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                        startProgressUpdates();
                        slidingPlay.setImageResource(R.drawable.ic_pause_circle_filled_blue_24dp);
                        try {
                            CreateNotification.showNotification(MainActivity.this, playSource.equals("fromStorage") ? downloadedSongs.get(currentIndex).getTitle() : searchSongs.get(currentIndex).getTitle(),
                                    R.drawable.ic_pause_circle_filled_blue_24dp, currentIndex, 10);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case R.id.SlidingPrev:
                // Mirrors the Next case. None of its branches returns, and the break below ends
                // the case, so Previous never runs the play toggle.
                if (prefManager.getString("interstitial").equalsIgnoreCase("admob")) {
                    try {
                        if (shouldShowInterstitial()) {

                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                                interstitialAd.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdLoaded() {
                                    }

                                    @Override
                                    public void onAdClosed() {
                                        loadAdmobInterstitial();
                                        if (playSource.equals("fromStorage")) {
                                            playPreviousFromStorage();
                                        } else {
                                            playPreviousSong();
                                        }
                                    }

                                    @Override
                                    public void onAdOpened() {
                                    }

                                    @Override
                                    public void onAdFailedToLoad(int errorCode) {
                                    }

                                    @Override
                                    public void onAdLeftApplication() {
                                    }
                                });
                            } else {
                                if (playSource.equals("fromStorage")) {
                                    playPreviousFromStorage();
                                } else {
                                    playPreviousSong();
                                }
                            }
                        } else {
                            if (playSource.equals("fromStorage")) {
                                playPreviousFromStorage();
                            } else {
                                playPreviousSong();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (prefManager.getString("interstitial").equalsIgnoreCase("fb")) {
                    if (fbInterstitial.isAdLoaded() && !fbInterstitial.isAdInvalidated()) {
                        if (shouldShowInterstitial()) {
                            fbInterstitial.show();
                            fbInterstitial.setAdListener(new InterstitialAdListener() {

                                @Override
                                public void onInterstitialDisplayed(Ad ad) {
                                }

                                @Override
                                public void onInterstitialDismissed(Ad ad) {
                                    fbInterstitial.loadAd();
                                    if (playSource.equals("fromStorage")) {
                                        playPreviousFromStorage();
                                    } else {
                                        playPreviousSong();
                                    }
                                }

                                @Override
                                public void onError(Ad ad, AdError adError) {
                                }

                                @Override
                                public void onAdLoaded(Ad ad) {
                                    // Interstitial ad is loaded and ready to be displayed
                                    if (ad == fbInterstitial)
                                        System.out.println("Alex_" + "interstrialAd loaded. Click show to present!");
                                }

                                @Override
                                public void onAdClicked(Ad ad) {
                                }

                                @Override
                                public void onLoggingImpression(Ad ad) {
                                    // Ad impression logged callback
                                }

                            });
                        } else {
                            if (playSource.equals("fromStorage")) {
                                playPreviousFromStorage();
                            } else {
                                playPreviousSong();
                            }
                        }
                    } else {
                        if (playSource.equals("fromStorage")) {
                            playPreviousFromStorage();
                        } else {
                            playPreviousSong();
                        }
                    }
                } else {
                    if (playSource.equals("fromStorage")) {
                        playPreviousFromStorage();
                    } else {
                        playPreviousSong();
                    }
                }
                break;
            case R.id.SlidingDownload:
                Toast.makeText(this, "Preparing Download", Toast.LENGTH_SHORT).show();
                // Downloading needs a search list. A watch?v= link is resolved through
                // ExtractUrlTask and then handed to MusicSearchFrag.instance, which must exist at
                // that point. A song played from storage has its index in downloadedSongs instead.
                if (searchSongs == null || playSource.equals("fromStorage")) {
                    Toast.makeText(this, "No Audio Selected", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The watch?v= link is split on v= and the part after it is stored; the cleaned
                // link itself is what the extraction task receives.
                StringBuilder wholeUrl = new StringBuilder();
                String url = searchSongs.get(currentIndex).getUrl();
                String urlNew = url.replaceAll("\\\\", "");
                if (url.contains("watch?v=")) {
                    try {
                            String[] parts = url.split("v=");
                            wholeUrl.append(parts[1]);
                            ExtractUrlTask extractUrlTask = new ExtractUrlTask() {
                                @Override
                                public void onPostExecute(AudioStream audioStream) {
                                    MusicSearchFrag.instance.downloadSong((searchSongs.get(currentIndex).getTitle()), audioStream.getUrl());
                                    super.onPostExecute(audioStream);
                                }
                            };
                            extractUrlTask.execute(urlNew);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Links without watch?v= go straight to the search fragment's download method
                    // with the backslashes already removed.
                    MusicSearchFrag.instance.downloadSong((searchSongs.get(currentIndex).getTitle()), urlNew);
                }
                break;
            case R.id.SlidingArrow:
                // Toggles the panel between expanded and collapsed; dragging, anchored or hidden
                // states are left as they are. The title below behaves the same way.
                if (slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                } else if (slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                }
                break;
            case R.id.SlidingTitle:
                if (slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                } else if (slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                }
                break;
        }
    }

    /**
     * Moves one step back in the search list without wrapping: at index 0 it shows a toast and
     * keeps the current track. A null or empty list makes it return at once. The new track then
     * loads through the same extraction or direct path as playFromSearch.
     */
    private void playPreviousSong() {
        if (searchSongs == null || searchSongs.size() <= 0) {
            return;
        }
        if (currentIndex == 0) {
            Toast.makeText(this, "Already Playing 1st Song", Toast.LENGTH_SHORT).show();
            return;
        } else {
            currentIndex--;
        }
        slidingTitle.setText(searchSongs.get(currentIndex).getTitle());
        mediaPlayer.pause();
        mediaPlayer.reset();
        slidingProgressBar.setVisibility(View.VISIBLE);
        slidingPlay.setVisibility(View.GONE);
        String url = searchSongs.get(currentIndex).getUrl();

        String urlNew = url.replaceAll("\\\\", "");
        if (url.contains("watch?v=")) {
            playFromYoutubeUrl(urlNew);
        } else {
            prepareAndPlay(urlNew);
        }
    }

    /**
     * Steps back through the downloaded files. At index 0 it shows the toast and still runs the
     * load below, so the first file starts again from the beginning. Loading is synchronous, like
     * playFromStorage.
     */
    private void playPreviousFromStorage() {
        if (currentIndex == 0) {
            Toast.makeText(this, "Already Playing 1st Sonog", Toast.LENGTH_SHORT).show();
        } else {
            currentIndex--;
        }
        slidingTitle.setText(downloadedSongs.get(currentIndex).getTitle());
        mediaPlayer.pause();
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(String.valueOf(downloadedSongs.get(currentIndex).getPath()));
            mediaPlayer.prepare();
            duration = mediaPlayer.getDuration();
            slidingSeekbar.setMax(mediaPlayer.getDuration());
            slidingPlay.setImageResource(R.drawable.ic_pause_circle_filled_blue_24dp);
            mediaPlayer.start();
            startProgressUpdates();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves forward through the search list and wraps: with three results, index 2 goes to 0. A
     * null or empty list returns without changes. The player is paused and reset only if it is
     * playing, and the load below resets it again anyway.
     */
    @SuppressLint("StaticFieldLeak")
    private void playNextSong() {
        if (searchSongs == null || searchSongs.size() <= 0) {
            return;
        }
        if (currentIndex == searchSongs.size() - 1) {
            currentIndex = 0;
        } else {
            currentIndex++;
        }

        slidingTitle.setText(searchSongs.get(currentIndex).getTitle());
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            mediaPlayer.reset();
        }
        slidingProgressBar.setVisibility(View.VISIBLE);
        slidingPlay.setVisibility(View.GONE);
        String url = searchSongs.get(currentIndex).getUrl();
        String urlNew = url.replaceAll("\\\\", "");
        if (url.contains("watch?v=")) {
            playFromYoutubeUrl(urlNew);
        } else {
            prepareAndPlay(urlNew);
        }
    }

    /**
     * Called by the completion listener and by Next while playing from storage. It returns when
     * nothing has been chosen yet (index -1) or the list is missing or empty. At the last file it
     * wraps to the first: with four files, index 3 goes to 0.
     */
    public void playNextFromStorage() {
        if (currentIndex == -1 || downloadedSongs == null || downloadedSongs.size() <= 0) {
            return;
        }
        if (currentIndex == downloadedSongs.size() - 1) {
            currentIndex = 0;
        } else {
            currentIndex++;
        }
        slidingTitle.setText(downloadedSongs.get(currentIndex).getTitle());

        mediaPlayer.pause();
        mediaPlayer.reset();

        try {
            mediaPlayer.setDataSource(String.valueOf(downloadedSongs.get(currentIndex).getPath()));
            mediaPlayer.prepare();
            duration = mediaPlayer.getDuration();
            slidingSeekbar.setMax(mediaPlayer.getDuration());
            slidingPlay.setImageResource(R.drawable.ic_pause_circle_filled_blue_24dp);
            mediaPlayer.start();
            startProgressUpdates();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 1 or 0 to gate the More apps screen. It stores 1 under rd, reads rd back, and then
     * clears the flag if developer options are on or the installer is not com.android.vending.
     * Example: an app installed from a file has no installer, getInstallerPackage returns an empty
     * string, and the result is 0. Any exception is swallowed, so the result is whatever state was
     * reached before it. The stored rd value is also read by the panel and menu setup.
     */
    private int computeStoreFlag() {
        prefManager.putString("rd", "1");
        int storeCheckState = 0;

        try {


            if (prefManager.getString("rd").contains("1")) {
                storeCheckState = 1;
            }

            if (storeCheckState == 1 && getDevelopmentSettingsEnabled().equalsIgnoreCase("1")) {
                storeCheckState = 0;
            }

            if (storeCheckState == 1 && !getInstallerPackage().equalsIgnoreCase("com.android.vending")) {
                storeCheckState = 0;

            }
        } catch (Exception e) {
        }

        return storeCheckState;
    }

    private String getInstallerPackage() {
        PackageManager pm = getPackageManager();
        String installerPackageName = pm.getInstallerPackageName(getPackageName());
        // The installer name is null when no store recorded the install; mapping it to an empty
        // string lets the caller compare it without a null check.
        return installerPackageName == null ? "" : installerPackageName;
    }

    @SuppressLint({"NewApi", "ObsoleteSdkInt"})
    private String getDevelopmentSettingsEnabled() {

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN) {
            return String.valueOf(Settings.Secure.getInt(getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return String.valueOf(Settings.Secure.getInt(getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0));
        } else {
            return String.valueOf(0);
        }
    }

    /**
     * Unregisters the ad from any earlier views, then inflates a fresh layout into the dialog's
     * container and fills it. The call-to-action button is made invisible, not gone, so the layout
     * keeps its space. Only the title and the button are registered as clickable; the media and
     * icon views are passed separately for the SDK to fill.
     */
    private void populateFbNativeAd(NativeAd nativeAd, Dialog closeAppDialog) {
        nativeAd.unregisterView();
        nativeAdContainer = closeAppDialog.findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(appContext);
        nativeAdLayout = (LinearLayout) inflater.inflate(R.layout.native_ad_layout_1r, nativeAdContainer, false);
        nativeAdContainer.addView(nativeAdLayout);
        LinearLayout adChoicesContainer = closeAppDialog.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(appContext, nativeAd, true);
        // Index 0 puts the AdChoices view first in its container.
        adChoicesContainer.addView(adChoicesView, 0);
        AdIconView nativeAdIcon = nativeAdLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdLayout.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = nativeAdLayout.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = nativeAdLayout.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = nativeAdLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = nativeAdLayout.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = nativeAdLayout.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(nativeAdLayout, nativeAdMedia, nativeAdIcon, clickableViews);
    }


    /**
     * Builds, once per activity, the bottom-aligned close dialog with a transparent background,
     * and starts loading its native ad. The dialog is cancelable, but its key listener below
     * consumes back presses itself.
     */
    private void setupCloseAppDialog() {

        closeAppDialog = new Dialog(this, R.style.Theme_Dialog);
        closeAppDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        closeAppDialog.setCancelable(true);
        closeAppDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        closeAppDialog.setContentView(R.layout.closeapp_dialog);


        Window window = closeAppDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        wlp.gravity = Gravity.BOTTOM;
        // Clearing the dim flag leaves the screen behind the dialog at full brightness.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);

        goProText = closeAppDialog.findViewById(R.id.text_view_go_pro);


        closeAppDialog.findViewById(R.id.relativeLayout_close_rate_gialog).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Dismissing through this view resets the counter to 1.
                MainActivity.dismissCount = 1;
                pendingExit = false;
                closeAppDialog.dismiss();
            }
        });

        goProText = closeAppDialog.findViewById(R.id.text_view_go_pro);
        // Tapping this view dismisses the dialog and finishes the activity.
        goProText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismissCount++;
                pendingExit = false;
                closeAppDialog.dismiss();
                finish();
            }
        });


        closeAppDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returns true for every key, so the dialog never falls back to its own key
                // handling. Back finishes the activity only when dismissCount is even and
                // pendingExit is true; otherwise it just dismisses. Both paths increment
                // dismissCount.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (dismissCount % 2 == 0 && pendingExit) {
                        dismissCount++;
                        pendingExit = false;
                        closeAppDialog.dismiss();
                        finish();
                    } else {
                        dismissCount++;
                        pendingExit = false;
                        closeAppDialog.dismiss();
                    }
                }
                return true;


            }
        });


        // Native ads load only when native_ads_enabled is yes; the native preference then picks
        // AdMob or Facebook, and both use the nativeid preference as the unit id.
        if (prefManager.getString("native_ads_enabled").equalsIgnoreCase("yes")) {
            if (prefManager.getString("native").equalsIgnoreCase("admob")) {
                adPlaceholder = closeAppDialog.findViewById(R.id.fl_adplaceholder);
                AdLoader.Builder builder = new AdLoader.Builder(appContext, prefManager.getString("nativeid"));
                builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // Destroying the previous ad before keeping the new one releases its
                        // resources; the placeholder is cleared so only one ad view is shown.
                        if (nativeAdmobAd != null) {
                            nativeAdmobAd.destroy();
                        }
                        nativeAdmobAd = unifiedNativeAd;
                        @SuppressLint("InflateParams") UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unifiedr, null);
                        populateAdmobNativeAd(unifiedNativeAd, adView);
                        adPlaceholder.removeAllViews();
                        adPlaceholder.addView(adView);
                    }
                });
                // Video ads start muted.
                VideoOptions videoOptions = new VideoOptions.Builder()
                        .setStartMuted(true)
                        .build();
                NativeAdOptions adOptions = new NativeAdOptions.Builder()
                        .setVideoOptions(videoOptions)
                        .build();
                builder.withNativeAdOptions(adOptions);
                AdListener adListener = new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                    }
                };
                builder.withAdListener(adListener);
                adLoader = builder.build();
                // As with interstitials, loading happens only when SUBSCRIBED is exactly FALSE.
                if (prefManager.getString("SUBSCRIBED").equals("FALSE")) {
                    adLoader.loadAd(new AdRequest.Builder().build());
                }

            }
            if (prefManager.getString("native").equalsIgnoreCase("fb")) {
                fbNativeAd = new NativeAd(appContext, prefManager.getString("nativeid"));
                fbNativeAd.setAdListener(new NativeAdListener() {

                    @Override
                    public void onMediaDownloaded(Ad ad) {
                        // Native ad finished downloading all assets
                        System.out.println("Alex_" + "Native ad finished downloading all assets.");
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Native ad failed to load
                        System.out.println("Alex_" + "Native ad failed to load: " + adError.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Native ad is loaded and ready to be displayed
                        System.out.println("Alex_" + "Native ad is loaded and ready to be displayed!");
                        // Ignores callbacks for any ad object other than the current one.
                        if (fbNativeAd == null || fbNativeAd != ad) {
                            return;
                        }
                        populateFbNativeAd(fbNativeAd, closeAppDialog);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Native ad clicked
                        System.out.println("Alex_" + "Native ad clicked!");
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Native ad impression
                        System.out.println("Alex_" + "Native ad impression logged!");
                    }
                });
                if ((prefManager.getString("SUBSCRIBED").equals("FALSE"))) {
                    fbNativeAd.loadAd();
                }
            }
        }


    }

    /**
     * Handles back in priority order: an expanded or anchored panel is collapsed first, then an
     * open drawer is closed, and only then may an interstitial run before the default back action.
     * When an ad is shown, the default back runs in its close callback. The frequency check used
     * here is the static shouldShowInterstitial of another activity class, so it does not advance
     * this class's adCounter.
     */
    @Override
    public void onBackPressed() {
        if (slidingLayout != null && (slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED
                || slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            Fragment fragment = this.getSupportFragmentManager().findFragmentByTag("MyFrag");
            // This branch covers the search fragment; the else branch covers the downloaded-files
            // fragment, which the default back then pops off the back stack. Both branches run the
            // same ad sequence.
            if (fragment == null || !fragment.isVisible()) {
                if (prefManager.getString("interstitial").equalsIgnoreCase("admob")) {
                    try {
                        if (TikTokFirstActivity.shouldShowInterstitial()) {
                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                                // Replaces the listener set in onCreate, so it reloads the ad
                                // itself before going back.
                                interstitialAd.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        loadAdmobInterstitial();
                                        superBackPressed();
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
                            } else {
                                superBackPressed();
                            }
                        } else {
                            superBackPressed();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (prefManager.getString("interstitial").equalsIgnoreCase("fb")) {
                        if (fbInterstitial.isAdLoaded() && !fbInterstitial.isAdInvalidated()) {
                            if (TikTokFirstActivity.shouldShowInterstitial()) {
                                fbInterstitial.show();
                                fbInterstitial.setAdListener(new InterstitialAdListener() {

                                    @Override
                                    public void onInterstitialDisplayed(Ad ad) {
                                    }

                                    @Override
                                    public void onInterstitialDismissed(Ad ad) {
                                        fbInterstitial.loadAd();
                                        superBackPressed();
                                    }

                                    @Override
                                    public void onError(Ad ad, AdError adError) {
                                    }

                                    @Override
                                    public void onAdLoaded(Ad ad) {
                                        // Interstitial ad is loaded and ready to be displayed
                                        if (ad == fbInterstitial)
                                            System.out.println("Alex_" + "interstrialAd loaded. Click show to present!");
                                    }

                                    @Override
                                    public void onAdClicked(Ad ad) {
                                    }

                                    @Override
                                    public void onLoggingImpression(Ad ad) {
                                        // Ad impression logged callback
                                    }

                                });
                            } else {
                                superBackPressed();
                            }
                        } else {
                            superBackPressed();
                        }
                } else {
                    superBackPressed();
                }
            } else {
                if (prefManager.getString("interstitial").equalsIgnoreCase("admob")) {
                    try {
                        if (TikTokFirstActivity.shouldShowInterstitial()) {

                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                                interstitialAd.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        loadAdmobInterstitial();
                                        superBackPressed();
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


                            } else {
                                superBackPressed();
                            }
                        } else {
                            superBackPressed();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (prefManager.getString("interstitial").equalsIgnoreCase("fb")) {
                    if (fbInterstitial.isAdLoaded() && !fbInterstitial.isAdInvalidated()) {
                        if (TikTokFirstActivity.shouldShowInterstitial()) {
                            fbInterstitial.show();
                            fbInterstitial.setAdListener(new InterstitialAdListener() {

                                @Override
                                public void onInterstitialDisplayed(Ad ad) {
                                }

                                @Override
                                public void onInterstitialDismissed(Ad ad) {
                                    fbInterstitial.loadAd();
                                    superBackPressed();
                                }

                                @Override
                                public void onError(Ad ad, AdError adError) {
                                }

                                @Override
                                public void onAdLoaded(Ad ad) {
                                    // Interstitial ad is loaded and ready to be displayed
                                    if (ad == fbInterstitial)
                                        System.out.println("Alex_" + "interstrialAd loaded. Click show to present!");
                                }

                                @Override
                                public void onAdClicked(Ad ad) {
                                }

                                @Override
                                public void onLoggingImpression(Ad ad) {
                                    // Ad impression logged callback
                                }

                            });
                        } else {
                            superBackPressed();
                        }
                    } else {
                        superBackPressed();
                    }
                } else {
                    superBackPressed();
                }
            }
        }
    }

    /**
     * Shows ads that are already loaded in the given dialog without starting a new load. The AdMob
     * view is rebuilt only if an ad is held, and the Facebook ad is used only if it exists.
     */
    public void populateNativeAdInDialog(Dialog closeAppDialog) {
        if (prefManager.getString("native").equalsIgnoreCase("admob")) {

            adPlaceholder = closeAppDialog.findViewById(R.id.fl_adplaceholder);

            if (nativeAdmobAd != null) {
                @SuppressLint("InflateParams") UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unifiedr, null);
                populateAdmobNativeAd(nativeAdmobAd, adView);
                adPlaceholder.removeAllViews();
                adPlaceholder.addView(adView);
            }

        }
        if (prefManager.getString("native").equalsIgnoreCase("fb") && fbNativeAd != null) {
            populateFbNativeAd(fbNativeAd, closeAppDialog);

        }


    }

    /**
     * Binds each asset of the native ad to its view, hiding a view when its asset is null. The
     * icon is set to gone so its space collapses, while the other views become invisible and keep
     * their space. setNativeAd is called only after every view is filled and registered.
     */
    private void populateAdmobNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        com.google.android.gms.ads.formats.MediaView mediaView = adView.findViewById(R.id.ad_media);

        // Stretches image children of the MediaView to fill it.
        mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // Adjusting view bounds and using FIT_XY makes images placed in the media view
                // stretch to fill it.
                if (child instanceof ImageView) {
                    ImageView imageView = (ImageView) child;
                    imageView.setAdjustViewBounds(true);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });

        adView.setMediaView(mediaView);

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }


        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);

        // Get the video controller for the ad.
        VideoController vc = nativeAd.getVideoController();

        // Only ads with video content get lifecycle callbacks.
        if (vc.hasVideoContent()) {

            // Create a new VideoLifecycleCallbacks object and pass it to the VideoController.
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }

    }

    /**
     * Static, so ad callbacks and other classes can trigger a reload. It needs interstitialAd,
     * which onCreate creates only when interstitial is set to admob, and adRequest; it loads only
     * when SUBSCRIBED is exactly FALSE.
     */
    public static void loadAdmobInterstitial() {
        if (prefManager.getString("SUBSCRIBED").equals("FALSE")) {
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Sets up everything in dependency order: content view, then preferences, then permissions and
     * ad SDKs, then layout, panel, fragment and notifications. The steps that read preferences
     * must follow the PrefManager creation, and the panel setup must follow setupLayout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AudienceNetworkAds.initialize(this);
        appContext = getApplicationContext();
        prefManager = new PrefManager(appContext);
        // Sets whatsapp_counter to 1 only if it reads 0, so an existing count is never
        // overwritten.
        if (prefManager.getInt("whatsapp_counter") == 0) {
            prefManager.putInt("whatsapp_counter", 1);
        }

        requestStoragePermissions();
        FacebookSdk.sdkInitialize(getApplicationContext());
        // MobileAds is initialised only when an app id has been stored.
        if (!prefManager.getString("app_id_ad_unit_id").equals("")) {
            MobileAds.initialize(this, prefManager.getString("app_id_ad_unit_id"));
        }
        if (prefManager.getString("banner").equalsIgnoreCase("admob") || prefManager.getString("interstitial").equalsIgnoreCase("admob")) {
            adRequest = new AdRequest.Builder().build();
        }
        if (prefManager.getString("interstitial").equalsIgnoreCase("admob")) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(prefManager.getString("interstitialmainr"));
            // This listener reloads the ad after it closes; the click and back handlers replace it
            // with listeners that also run their deferred action.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    loadAdmobInterstitial();
                }
            });
            loadAdmobInterstitial();
        }

        setupLayout();
        setupSlidingViews();

        // Created here but shown nowhere in this class; onPrepared dismisses it after each
        // asynchronous prepare.
        loadingDialog = new ProgressDialog(this, R.style.Theme_Dialog);
        loadingDialog.setMessage("Loading...");
        // The search fragment is the first content of the main container.
        showFragment(new MusicSearchFrag());
        setupPanelListener();

        try {
            prefManager.getString("banner").equalsIgnoreCase("fb");
            if (prefManager.getString("interstitial").equalsIgnoreCase("fb")) {
                initFbInterstitial();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The notification channel, the TRACKS_TRACKS receiver and the clear-from-recent service
        // are all set up only on API 26 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            registerReceiver(actionReceiver, new IntentFilter("TRACKS_TRACKS"));
            startService(new Intent(getBaseContext(), OnClearFromRecentService.class));
        }
    }

    /**
     * Inflates the menu and hides the files item under the same rd condition used for the panel
     * and toolbar title. Returning true shows the menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem menuItem = menu.findItem(R.id.files);
        if (prefManager.getString("rd").contains("1") && SplashScreenActivity.rdStatus == 1) {
            try {
                menuItem.setVisible(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    /**
     * Stops and releases the player and sets the field to null, which ends the polling loop and
     * its queued updates. Notifications are cancelled only on API 26 and later, where
     * notificationManager was assigned.
     */
    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.cancelAll();
        }

        try {
            // The receiver is registered only on API 26 and later, while this unregister runs
            // always; on older versions it throws, and the catch keeps destruction going.
            unregisterReceiver(actionReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }

        // The static Facebook interstitial would otherwise outlive this activity, so it is
        // destroyed and cleared here.
        if (fbInterstitial != null) {
            fbInterstitial.destroy();
            fbInterstitial = null;
        }
        super.onDestroy();
    }

    /**
     * Handles the notification's buttons through the actionname extra: previous, play/pause and
     * next act like the panel buttons but never show interstitials. Any other action name is
     * ignored.
     */
    BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onReceive(Context context, Intent intent) {

            String actionName = intent.getExtras().getString("actionname");

            switch (actionName) {
                case "actionprevious":
                    if (playSource.equals("fromStorage")) {
                        playPreviousFromStorage();
                    } else {
                        playPreviousSong();
                    }
                    break;
                case "actionplay":
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        slidingPlay.setImageResource(R.drawable.ic_play_circle_filled_blue_24dp);
                        String sName;
                        if (playSource.equals("fromStorage")) {
                            sName = downloadedSongs.get(currentIndex).getTitle();
                        } else {
                            sName = searchSongs.get(currentIndex).getTitle();
                        }
                        CreateNotification.showNotification(MainActivity.this, sName, R.drawable.ic_play_circle_filled_blue_24dp, currentIndex, 10);
                        // playing follows the paused or playing state set from the notification,
                        // in the same way onPrepared sets it to true.
                        playing = false;
                    } else {
                        if (mediaPlayer != null) {
                            mediaPlayer.start();
                            startProgressUpdates();
                            slidingPlay.setImageResource(R.drawable.ic_pause_circle_filled_blue_24dp);
                            String sName;
                            if (playSource.equals("fromStorage")) {
                                sName = downloadedSongs.get(currentIndex).getTitle();
                            } else {
                                sName = searchSongs.get(currentIndex).getTitle();
                            }
                            CreateNotification.showNotification(MainActivity.this, sName, R.drawable.ic_pause_circle_filled_blue_24dp, currentIndex, 10);
                            playing = true;
                        }
                    }
                    break;
                case "actionnext":
                    if (playSource.equals("fromStorage")) {
                        playNextFromStorage();
                    } else {
                        playNextSong();
                    }
                    break;
            }

        }
    };

    /**
     * The files item opens the downloaded-files fragment tagged MyFrag with slide animations, and
     * adds it to the back stack so back returns to the search fragment. If that fragment is
     * already visible nothing happens. Every item returns true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == (R.id.files)) {
            Fragment fragment = this.getSupportFragmentManager().findFragmentByTag("MyFrag");
            if (fragment != null && fragment.isVisible()) {
                return true;
            }

            FragmentManager fm = this.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

            ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);

            ft.replace(R.id.fragmentMain, new ViewMusicFrag(), "MyFrag").addToBackStack(null).commit();

        }
        return true;
    }

}
