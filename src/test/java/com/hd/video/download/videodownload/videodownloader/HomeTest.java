/*
 * Drives the home screen, the exit screen, the more-apps list, the update screen and the songs
 * screen's drawer and exit dialog under Robolectric. Each case is checked by the intent it starts,
 * the views it shows or hides, or the toast it raises. The more-apps tests answer the app's https
 * request from a LocalServer on port 443. They use Screens.waitFor so the off-thread load and
 * image fetch finish before the asserts run. Static state shared between tests,
 * AppOpenManager.appOpenAd and MainActivity.dismissCount, is set by each test just before the step
 * that reads it.
 */
package com.hd.video.download.videodownload.videodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.material.navigation.NavigationView;
import com.hd.video.download.videodownload.videodownloader.allvideo.activity.FacebookActivity;
import com.hd.video.download.videodownload.videodownloader.allvideo.activity.RoposoActivity;
import com.hd.video.download.videodownload.videodownloader.allvideo.activity.ShareChatActivity;
import com.hd.video.download.videodownload.videodownloader.allvideo.activity.TikTokActivity;
import com.hd.video.download.videodownload.videodownloader.allvideo.activity.TwitterActivity;
import com.hd.video.download.videodownload.videodownloader.allvideo.activity.WhatsappActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Home, exit, more apps, update screen and MainActivity's drawer. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * This is the path the more-apps screen posts to, and the key LocalServer answers on, so a
     * query string does not change the match.
     */
    private static final String APPS = "/moreapps/moreapps.php";

    @Test
    public void everyOtherHomeButtonOpensItsScreen() {
        TikTokFirstActivity home = Robolectric.buildActivity(TikTokFirstActivity.class).setup().get();
        // buttons and screens are parallel arrays: index i pairs a home button with the activity
        // class it must start. For example, index 6, songsButton, expects MainActivity.
        int[] buttons = {R.id.facebookButton, R.id.twitterButton, R.id.tiktokButton, R.id.sharechatButton,
                R.id.roposoButton, R.id.whatsappButton, R.id.songsButton, R.id.downloadsButton};
        Class<?>[] screens = {FacebookActivity.class, TwitterActivity.class, TikTokActivity.class, ShareChatActivity.class,
                RoposoActivity.class, WhatsappActivity.class, MainActivity.class, DownloadsActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // getNextStartedActivity takes the intent off the queue, so each loop turn sees only
            // the start caused by its own click.
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void backOpensExitScreenWhoseCardFinishesTheTaskAndClearsTheAppOpenAd() {
        TikTokFirstActivity home = Robolectric.buildActivity(TikTokFirstActivity.class).setup().get();
        home.onBackPressed();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ExitSecondActivity.class.getName(), next.getComponent().getClassName());

        // The exit screen is built from the very intent home started, so it gets whatever extras
        // home put on it.
        ExitSecondActivity exit = Robolectric.buildActivity(ExitSecondActivity.class, next).setup().get();
        // A stub ad with empty callback and show methods lets the card click run without loading a
        // real ad. The assertNull below then shows the click drops this reference.
        AppOpenManager.appOpenAd = new AppOpenAd() {
            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            }

            @Override
            public void show(Activity activity) {
            }
        };
        exit.findViewById(R.id.selectionnew).performClick();
        assertTrue(exit.isFinishing());
        assertNull(AppOpenManager.appOpenAd);
    }

    @Test
    public void moreAppsPostsThePackageAndListsTheAppsWhoseTapOpensTheirLink() throws Exception {
        try (LocalServer server = new LocalServer(443, true)) {
            // The reply holds success 1 and a two-entry mirar array built by app(). Only the
            // second row's text, image file and url are checked below.
            server.reply(APPS, "application/json", "{\"success\":1,\"mirar\":["
                    + app("1", "Alpha", "First app", "https://store.example/alpha", "alpha.png")
                    + "," + app("2", "Beta", "Second app", "https://store.example/beta", "beta.jpg") + "]}");
            MoreAppsActivity screen = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
            RecyclerView list = screen.findViewById(R.id.recyclerView);
            // Waiting for two children proves both entries were parsed and bound. Each wait round
            // also idles the main looper, so the background reply gets delivered.
            Screens.waitFor(() -> list.getChildCount() == 2);

            // Recorded requests read "METHOD uri body", so this checks for a POST to the apps path
            // whose form body begins with pkg= followed by the app's own package name.
            assertTrue(server.requests.get(0).startsWith("POST " + APPS + " pkg=" + screen.getPackageName()));
            assertEquals(View.GONE, screen.findViewById(R.id.shimmer_view_container).getVisibility());
            assertEquals(View.GONE, screen.findViewById(R.id.noMatchesLL).getVisibility());
            View row = list.getChildAt(1);
            assertEquals("Beta", ((TextView) row.findViewById(R.id.name)).getText().toString());
            assertEquals("Second app", ((TextView) row.findViewById(R.id.appdesc)).getText().toString());
            // The row's image is requested as GET /moreapps/moreappsimg/ plus the img field, here
            // beta.jpg. No reply is registered for it, so LocalServer answers 404, and the test
            // only checks that the request was made.
            Screens.waitFor(() -> server.requests.stream().anyMatch(r -> r.startsWith("GET /moreapps/moreappsimg/beta.jpg")));

            // tap sends a down and up touch at the row's corner through the list itself, so
            // anything listening for touches on the RecyclerView sees the tap.
            tap(list, row);
            Intent opened = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(Uri.parse("https://store.example/beta"), opened.getData());
        }
    }

    @Test
    public void moreAppsShowsNoMatchesForAnEmptyListAndAToastForAFailedReply() throws Exception {
        try (LocalServer server = new LocalServer(443, true)) {
            // An empty mirar array with success 1 must show the no-matches layout and still hide
            // the shimmer.
            server.reply(APPS, "application/json", "{\"success\":1,\"mirar\":[]}");
            MoreAppsActivity empty = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
            Screens.waitFor(() -> empty.findViewById(R.id.noMatchesLL).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, empty.findViewById(R.id.shimmer_view_container).getVisibility());

            // Registering the same path again replaces the JSON reply in the map. A second screen
            // then gets a non-JSON body and must raise the error toast.
            server.reply(APPS, "text/html", "<html>maintenance</html>");
            Robolectric.buildActivity(MoreAppsActivity.class).setup();
            Screens.waitFor(() -> "Something went wrong. Try again!".equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void updateScreenShowsTheNewVersionAndOpensTheStoredLink() {
        // The update link is read from preferences under newappurl, not from the intent. The
        // intent only carries the version, shown as "New Version: v" plus the extra.
        new PrefManager(RuntimeEnvironment.getApplication()).putString("newappurl", "https://store.example/new");
        Intent start = new Intent().putExtra("newversion", "2.4");
        AppUpdaterActivity screen = Robolectric.buildActivity(AppUpdaterActivity.class, start).setup().get();
        assertEquals("New Version: v2.4", ((TextView) screen.findViewById(R.id.version)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.laterButton).getVisibility());

        screen.findViewById(R.id.updateButton).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://store.example/new"), opened.getData());
    }

    @Test
    public void drawerActionsStartTheirIntentsAndMoreAppsNeedsAStoreInstall() {
        Robolectric.buildActivity(SplashScreenActivity.class).setup(); // the launcher sets the store page
        MainActivity main = Screens.fromHome(R.id.songsButton, MainActivity.class).get();
        NavigationView drawer = main.findViewById(R.id.Navigatiom);

        // Before an installer is recorded, more_apps only shows a toast and starts nothing. Once
        // the installer name is set, the same menu item opens MoreAppsActivity.
        drawer.getMenu().performIdentifierAction(R.id.more_apps, 0);
        assertEquals("No More Apps", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        main.getPackageManager().setInstallerPackageName(main.getPackageName(), "com.android.vending");
        drawer.getMenu().performIdentifierAction(R.id.more_apps, 0);
        assertEquals(MoreAppsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        drawer.getMenu().performIdentifierAction(R.id.rate_us, 0);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + main.getPackageName()), rate.getData());

        drawer.getMenu().performIdentifierAction(R.id.share, 0);
        // Share is wrapped in a chooser, so the ACTION_SEND intent sits in the started intent's
        // EXTRA_INTENT extra.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));

        drawer.getMenu().performIdentifierAction(R.id.privacypolicy, 0);
        assertEquals(Uri.parse("https://policy.example/privacy/home"), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void exitDialogCloseKeepsTheSongsScreenAndExitFinishesIt() throws Exception {
        MainActivity main = Screens.fromHome(R.id.songsButton, MainActivity.class).get();
        // setupCloseAppDialog builds the dialog, but nothing in the app shows it: take it from its field.
        Field field = MainActivity.class.getDeclaredField("closeAppDialog");
        // setAccessible lets the test read the field whatever access modifier it has.
        field.setAccessible(true);
        Dialog dialog = (Dialog) field.get(main);

        // Starting from 4, the close button must leave 1 and the exit button then 2, so the
        // asserts catch a count that only adds one to its old value.
        MainActivity.dismissCount = 4;
        dialog.show();
        dialog.findViewById(R.id.relativeLayout_close_rate_gialog).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        assertEquals(1, MainActivity.dismissCount);

        dialog.show();
        dialog.findViewById(R.id.text_view_go_pro).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());
        assertEquals(2, MainActivity.dismissCount);
    }

    /**
     * Builds one JSON entry with fields id, name, appdesc, url and img, plus mainapp fixed at "0".
     * Values are inserted unescaped, so they must not contain quotes.
     */
    private static String app(String id, String name, String desc, String url, String img) {
        return String.format("{\"id\":\"%s\",\"name\":\"%s\",\"appdesc\":\"%s\",\"url\":\"%s\",\"img\":\"%s\",\"mainapp\":\"0\"}",
                id, name, desc, url, img);
    }

    /**
     * Touches 5 pixels inside the row's top-left corner; getLeft and getTop are relative to the
     * list, which receives the events. The up comes 10 ms after the down.
     */
    static void tap(RecyclerView list, View row) {
        long now = SystemClock.uptimeMillis();
        float x = row.getLeft() + 5, y = row.getTop() + 5;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }
}
