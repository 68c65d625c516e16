/*
 * Drives the app under Robolectric with ad slots configured but no ad ever served. The first test
 * runs through three stored configurations. In each one it walks from splash to home, opens and
 * backs out of every home screen, then exits through the exit screen. The shared prefs make every
 * screen take its ad path. The second test starts the manifest's content providers, stores an
 * app-open unit id and counts the "Ads" log lines that record an unserved request. This shows one
 * request per return to the foreground, and none while in the background.
 */
package com.hd.video.download.videodownload.videodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Environment;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;

/** Ads as the stored prefs configure them, with none ever loaded, and the app-open ad. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /** Downloads first: once it is closed, the later screens still use the home screen's shared interstitial. */
    private static final int[] HOME_BUTTONS = {R.id.downloadsButton, R.id.instagramButton, R.id.facebookButton,
            R.id.twitterButton, R.id.tiktokButton, R.id.sharechatButton, R.id.roposoButton, R.id.whatsappButton,
            R.id.songsButton};

    /**
     * Checks that every screen still works and can be closed, whatever mix of providers and
     * subscription state is stored, even though no ad ever loads.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void withAdsConfiguredAndNoneLoadedEveryScreenStillActsAndCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The downloads screen lists files only with storage permission and mounted storage, so
        // both are set up first.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Builds the same path DownloadHelper uses, under the Downloads directory, so that the
        // gallery finds the file.
        File downloads = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS + DownloadHelper.downloadFolder);
        downloads.mkdirs();
        // One empty image file, so the gallery later shows exactly one tile.
        new File(downloads, "clip.jpg").createNewFile();

        PrefManager prefs = new PrefManager(app);
        // Enables native ads and sets the interstitial frequency to 1, so ad code is reached on
        // every screen opened.
        prefs.putString("native_ads_enabled", "yes");
        prefs.putString("ADMOB_INTERSTITIAL_FREQUENCY", "1");
        // Each row gives the provider for all three slots and the subscription flag. For a row {x,
        // FALSE}, where becomes "x/FALSE: ", which prefixes each assertion message.
        for (String[] config : new String[][]{{"admob", "FALSE"}, {"fb", "FALSE"}, {"admob", "TRUE"}}) {
            for (String slot : new String[]{"interstitial", "banner", "native"}) {
                prefs.putString(slot, config[0]);
            }
            prefs.putString("SUBSCRIBED", config[1]);
            String where = String.join("/", config) + ": ";

            // The splash's next started activity is the home intent, so home starts exactly as the
            // app would start it.
            SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            TikTokFirstActivity home = Robolectric.buildActivity(TikTokFirstActivity.class,
                    shadowOf(splash).getNextStartedActivity()).setup().get();
            for (int button : HOME_BUTTONS) {
                home.findViewById(button).performClick();
                Intent intent = shadowOf(home).getNextStartedActivity();
                // The target class comes from the intent. A new screen in HOME_BUTTONS needs no
                // change here.
                Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
                ActivityController<Activity> controller = Robolectric.buildActivity(type, intent).setup();
                Activity screen = controller.get();
                // Only the gallery gets an extra check: its single tile must still open the viewer
                // with ads configured.
                if (screen instanceof DownloadsActivity) {
                    RecyclerView grid = screen.findViewById(R.id.fragment_one_lvMain);
                    // Tiles are added asynchronously, so the test waits for the one file's tile to
                    // appear before tapping it.
                    Screens.waitFor(() -> grid.getChildCount() == 1);
                    HomeTest.tap(grid, grid.getChildAt(0));
                    assertEquals(where + "downloads tap", ViewImageActivity.class.getName(),
                            shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
                }
                // Back must finish the screen even though no interstitial is ready to show.
                screen.onBackPressed();
                assertTrue(where + type.getSimpleName() + " back", screen.isFinishing());
                // Tears the screen down fully, so it cannot affect the next button's screen.
                controller.pause().stop().destroy();
            }

            // Back on home starts the exit screen rather than finishing. Its intent is read from
            // home's started activities.
            home.onBackPressed();
            ExitSecondActivity exit = Robolectric.buildActivity(ExitSecondActivity.class,
                    shadowOf(home).getNextStartedActivity()).setup().get();
            // The exit card must close the exit screen in every configuration.
            exit.findViewById(R.id.selectionnew).performClick();
            assertTrue(where + "exit card", exit.isFinishing());
        }
    }

    /**
     * Checks that the app-open manager asks for an ad with the stored unit id on every foreground
     * entry, and never while in the background.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void appOpenManagerAsksForAnAdWithTheStoredIdEachTimeTheAppComesToTheForeground() throws Exception {
        // As the platform does at process start: create the content providers the manifest declares.
        Application app = RuntimeEnvironment.getApplication();
        // Asks the package manager for the declared providers and creates each one by reflection
        // with its ProviderInfo.
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(provider.name)).create(provider);
        }
        // The unit id must be stored before home starts, because the counted log text includes it.
        new PrefManager(app).putString("openappid", "open-unit");

        ActivityController<TikTokFirstActivity> home = Robolectric.buildActivity(TikTokFirstActivity.class).setup();
        // Counted after the first setup. More than zero proves a request was made with the stored
        // id.
        long first = openAdRequests();
        assertTrue(first > 0);
        // Moving home to the background and letting a second of main-looper time pass must log no
        // new request.
        home.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(first, openAdRequests());
        // Bringing home back must repeat the request.
        home.restart().start().resume();
        // Earlier tests' AppOpenManagers observe the same process lifecycle, so count per return.
        assertEquals(2 * first, openAdRequests());
    }

    /**
     * Counts every matching log line since the process began, which is why callers compare counts
     * and do not expect fixed totals.
     */
    private static long openAdRequests() {
        return ShadowLog.getLogsForTag("Ads").stream()
                .filter(log -> log.msg.equals("No app-open ad served for unit open-unit")).count();
    }
}
