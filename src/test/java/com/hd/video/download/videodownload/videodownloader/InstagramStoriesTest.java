/*
 * Checks the Instagram screen's login, story trays, per-user stories, downloads and logout against
 * a LocalServer on port 443 that answers three API paths with fixed JSON. Login runs through
 * LoginActivity's WebView: the test sets cookies and calls the WebViewClient's onPageFinished by
 * hand. It then hands LoginActivity's result back to the Instagram screen, as Android would on
 * return. Login state lives in SharePrefs and CookieManager, which a test seeds directly when it
 * must start logged in. Every test opens the screen from home with Screens.fromHome and uses
 * Screens.waitFor for the lists filled from the network.
 */
package com.hd.video.download.videodownload.videodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hd.video.download.videodownload.videodownloader.allvideo.activity.InstagramActivity;
import com.hd.video.download.videodownload.videodownloader.allvideo.activity.LoginActivity;
import com.hd.video.download.videodownload.videodownloader.allvideo.util.SharePrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Instagram login through the web page, the story trays and a user's stories, and logout. */
@RunWith(RobolectricTestRunner.class)
public class InstagramStoriesTest {
    /**
     * Two tray users, alice with pk 111 and bob with pk 222. The pk values select the
     * full_detail_info paths served in serveApi, and the order puts alice in row 0 and bob in row
     * 1.
     */
    private static final String TRAY = "{\"tray\":["
            + "{\"user\":{\"pk\":111,\"username\":\"alice\",\"profile_pic_url\":\"https://i.instagram.com/p/alice.jpg\"}},"
            + "{\"user\":{\"pk\":222,\"username\":\"bob\",\"profile_pic_url\":\"https://i.instagram.com/p/bob.jpg\"}}]}";
    /**
     * Bob's reel has a video item (media_type 2) with two video_versions, HD first, and an image
     * item (media_type 1) with three candidates. The widest candidate, big.jpg at 1080, is neither
     * first nor last, so downloading big.jpg shows the choice is by size and not by position.
     */
    private static final String BOB_STORIES = "{\"user_detail\":{\"user\":{\"pk\":222,\"username\":\"bob\"}},\"reel_feed\":{\"items\":["
            + "{\"media_type\":2,\"image_versions2\":{\"candidates\":[{\"url\":\"https://i.instagram.com/s/cover.jpg\",\"width\":640,\"height\":1136}]},"
            + "\"video_versions\":[{\"url\":\"https://i.instagram.com/s/clip_hd.mp4\",\"width\":720,\"height\":1280},"
            + "{\"url\":\"https://i.instagram.com/s/clip_sd.mp4\",\"width\":480,\"height\":854}]},"
            + "{\"media_type\":1,\"image_versions2\":{\"candidates\":[{\"url\":\"https://i.instagram.com/s/small.jpg\",\"width\":320,\"height\":400},"
            + "{\"url\":\"https://i.instagram.com/s/big.jpg\",\"width\":1080,\"height\":1350},"
            + "{\"url\":\"https://i.instagram.com/s/mid.jpg\",\"width\":640,\"height\":800}]}}]}}";

    /**
     * One image item, so the stories grid holds a single row after alice is tapped.
     */
    private static final String ALICE_STORIES = "{\"reel_feed\":{\"items\":[{\"media_type\":1,"
            + "\"image_versions2\":{\"candidates\":[{\"url\":\"https://i.instagram.com/s/a.jpg\",\"width\":640,\"height\":800}]}}]}}";

    /**
     * A new server is built for each test, and stopApi closes it so the next test can bind port
     * 443 again.
     */
    private LocalServer api;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void serveApi() throws Exception {
        // Replies are keyed by path only, so these three answer whatever query the app adds.
        api = new LocalServer(443, true)
                .reply("/api/v1/feed/reels_tray/", "application/json", TRAY)
                .reply("/api/v1/users/222/full_detail_info/", "application/json", BOB_STORIES)
                .reply("/api/v1/users/111/full_detail_info/", "application/json", ALICE_STORIES);
    }

    @After
    public void stopApi() {
        api.close();
    }

    @Test
    public void loginOnTheWebPageReturnsToStoriesModeAndLoadsTrays() {
        InstagramActivity instagram = Screens.fromHome(R.id.instagramButton, InstagramActivity.class).get();
        instagram.findViewById(R.id.loginTitle).performClick();
        ShadowActivity.IntentForResult request = shadowOf(instagram).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), request.intent.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, request.intent).setup().get();
        WebView webView = login.findViewById(R.id.webView);
        assertEquals("https://www.instagram.com/accounts/login/", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getDomStorageEnabled());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        String page = "https://www.instagram.com/";
        // The login page itself has no session cookies yet, then only one of the two: stay on it.
        client.onPageFinished(webView, page);
        // With only sessionid set the page must stay open. Only when ds_user_id is also present
        // does it finish with RESULT_OK and store both values in SharePrefs.
        CookieManager.getInstance().setCookie(page, "sessionid=s3ss10n");
        client.onPageFinished(webView, page);
        assertFalse(login.isFinishing());
        CookieManager.getInstance().setCookie(page, "ds_user_id=4242");
        client.onPageFinished(webView, page);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        SharePrefs prefs = SharePrefs.getInstance(context);
        assertTrue(prefs.getBoolean(SharePrefs.KEY_LOGGED_IN));
        assertEquals("s3ss10n", prefs.getString(SharePrefs.KEY_SESSION_ID));
        assertEquals("4242", prefs.getString(SharePrefs.KEY_DS_USER_ID));

        // receiveResult replays the login's code and data into the Instagram screen's result
        // handling.
        shadowOf(instagram).receiveResult(request.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertTrue(((SwitchCompat) instagram.findViewById(R.id.loginSwitch)).isChecked());
        assertEquals("Stories", ((TextView) instagram.findViewById(R.id.viewStoriesText)).getText().toString());
        assertEquals(View.GONE, instagram.findViewById(R.id.loginTitle).getVisibility());
        RecyclerView users = instagram.findViewById(R.id.userList);
        // The tray list fills from the reels_tray reply off the main thread, hence the wait.
        Screens.waitFor(() -> users.getChildCount() == 2);
        assertEquals("alice", ((TextView) users.getChildAt(0).findViewById(R.id.userName)).getText().toString());
        // A GET has an empty body, so the recorded "METHOD uri body" line ends in a trailing
        // space.
        assertTrue(api.requests.contains("GET /api/v1/feed/reels_tray/ "));
    }

    @Test
    public void tappingAUserShowsTheirStoriesWhoseDownloadsTakeTheVideoOrTheLargestImage() {
        // With KEY_LOGGED_IN already true the screen loads trays at once, without the web login.
        SharePrefs.getInstance(context).putBoolean(SharePrefs.KEY_LOGGED_IN, true);
        InstagramActivity instagram = Screens.fromHome(R.id.instagramButton, InstagramActivity.class).get();
        RecyclerView users = instagram.findViewById(R.id.userList);
        Screens.waitFor(() -> users.getChildCount() == 2);
        assertEquals("bob", ((TextView) users.getChildAt(1).findViewById(R.id.userName)).getText().toString());

        users.getChildAt(1).performClick();
        RecyclerView stories = instagram.findViewById(R.id.storiesList);
        Screens.waitFor(() -> stories.getChildCount() == 2);
        assertTrue(api.requests.contains("GET /api/v1/users/222/full_detail_info/ "));
        assertEquals(3, ((GridLayoutManager) stories.getLayoutManager()).getSpanCount());
        View video = stories.getChildAt(0);
        View image = stories.getChildAt(1);
        // The play icon marks the media_type 2 row and stays hidden for the image row.
        assertEquals(View.VISIBLE, video.findViewById(R.id.playIcon).getVisibility());
        assertEquals(View.GONE, image.findViewById(R.id.playIcon).getVisibility());

        // The video download takes the first video_versions entry, clip_hd.mp4, and saves it under
        // /videodownload/ with the URL's file name.
        video.findViewById(R.id.downloadButton).performClick();
        assertEquals("Download started", ShadowToast.getTextOfLatestToast());
        image.findViewById(R.id.downloadButton).performClick();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
        // Both clicks queue requests on Robolectric's DownloadManager shadow in click order, so
        // index 0 is the video and index 1 the image.
        assertEquals(2, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest clip = shadowOf(downloads.getRequest(0));
        assertEquals("https://i.instagram.com/s/clip_hd.mp4", clip.getUri().toString());
        assertTrue(clip.getDestination().toString().endsWith("/videodownload/clip_hd.mp4"));
        // big.jpg is the largest of the widths 320, 1080 and 640.
        assertEquals("https://i.instagram.com/s/big.jpg", shadowOf(downloads.getRequest(1)).getUri().toString());

        // Another user's tap replaces the grid with that user's stories.
        users.getChildAt(0).performClick();
        // One child means bob's two rows were replaced rather than added to.
        Screens.waitFor(() -> stories.getChildCount() == 1);
        assertTrue(api.requests.contains("GET /api/v1/users/111/full_detail_info/ "));
    }

    @Test
    public void logoutAfterYesClearsTheSessionAndHidesTheLists() {
        SharePrefs prefs = SharePrefs.getInstance(context);
        prefs.putBoolean(SharePrefs.KEY_LOGGED_IN, true);
        prefs.putString(SharePrefs.KEY_SESSION_ID, "s3ss10n");
        prefs.putString(SharePrefs.KEY_DS_USER_ID, "4242");
        String page = "https://www.instagram.com/";
        // Seeding the WebView cookies as well as the stored session lets the later login page
        // check show that logout clears cookies too.
        CookieManager.getInstance().setCookie(page, "sessionid=s3ss10n");
        CookieManager.getInstance().setCookie(page, "ds_user_id=4242");
        InstagramActivity instagram = Screens.fromHome(R.id.instagramButton, InstagramActivity.class).get();
        RecyclerView users = instagram.findViewById(R.id.userList);
        Screens.waitFor(() -> users.getChildCount() == 2);
        View loginLayout = instagram.findViewById(R.id.loginInstagramLayout);

        // "Cancel" keeps the session.
        loginLayout.performClick();
        // BUTTON_NEGATIVE is the Cancel choice. Idling the main looper lets the dismissal finish
        // before isShowing is checked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(prefs.getBoolean(SharePrefs.KEY_LOGGED_IN));
        assertEquals(View.VISIBLE, users.getVisibility());

        loginLayout.performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Stop downloading media from private accounts and log out?", shadowOf(ask).getTitle().toString());
        // Yes must reset the login flag, store empty strings for both session values, and return
        // the screen to its logged-out views.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.getBoolean(SharePrefs.KEY_LOGGED_IN));
        assertEquals("", prefs.getString(SharePrefs.KEY_SESSION_ID));
        assertEquals("", prefs.getString(SharePrefs.KEY_DS_USER_ID));
        assertFalse(((SwitchCompat) instagram.findViewById(R.id.loginSwitch)).isChecked());
        assertEquals(View.GONE, users.getVisibility());
        assertEquals(View.GONE, instagram.findViewById(R.id.storiesList).getVisibility());
        assertEquals(View.VISIBLE, instagram.findViewById(R.id.loginTitle).getVisibility());
        assertEquals("View stories", ((TextView) instagram.findViewById(R.id.viewStoriesText)).getText().toString());

        // Logged out, the same layout opens the login page.
        loginLayout.performClick();
        ShadowActivity.IntentForResult request = shadowOf(instagram).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), request.intent.getComponent().getClassName());
        // Logged out, loginLayout starts LoginActivity for a result with request code 100.
        assertEquals(100, request.requestCode);

        // The login page starts without the old account's cookies and waits for new ones.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, request.intent).setup().get();
        WebView webView = login.findViewById(R.id.webView);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // No cookies remain from the old account, so the first page finish must neither close the
        // page nor write a session.
        client.onPageFinished(webView, page);
        assertFalse(login.isFinishing());
        assertFalse(prefs.getBoolean(SharePrefs.KEY_LOGGED_IN));
        assertEquals("", prefs.getString(SharePrefs.KEY_SESSION_ID));
        CookieManager.getInstance().setCookie(page, "sessionid=n3w");
        CookieManager.getInstance().setCookie(page, "ds_user_id=77");
        client.onPageFinished(webView, page);
        assertTrue(login.isFinishing());
        assertEquals("n3w", prefs.getString(SharePrefs.KEY_SESSION_ID));
        assertEquals("77", prefs.getString(SharePrefs.KEY_DS_USER_ID));

        // Logged in again, the trays come back and a tapped user's stories show.
        shadowOf(instagram).receiveResult(request.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        // Two tray requests in all, one from the first load and one after the new result, show
        // that the result triggers a fresh load.
        Screens.waitFor(() -> Collections.frequency(api.requests, "GET /api/v1/feed/reels_tray/ ") == 2);
        Screens.waitFor(() -> users.getVisibility() == View.VISIBLE);
        users.getChildAt(1).performClick();
        RecyclerView stories = instagram.findViewById(R.id.storiesList);
        // An adapter on the stories list shows a story load ran; the row count is not checked
        // here.
        Screens.waitFor(() -> stories.getAdapter() != null);
        assertEquals(View.VISIBLE, stories.getVisibility());
    }
}
