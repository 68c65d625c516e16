/*
 * Robolectric tests of the six link-downloader screens, each opened from home through
 * Screens.fromHome. checkRules covers the shared paste and refusal rules. Each test then points a
 * link at a LocalServer that answers as the site or its API, and download() waits for the
 * DownloadManager request whose URL and file name assertRequest checks. Requests pile up in the
 * shadow DownloadManager across a test, so counts and request indexes are cumulative. Other tests
 * cover links that are refused, no network, and the info dialog and back button on every screen.
 */
package com.hd.video.download.videodownload.videodownloader.allvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.hd.video.download.videodownload.videodownloader.LocalServer;
import com.hd.video.download.videodownload.videodownloader.PrefManager;
import com.hd.video.download.videodownload.videodownloader.R;
import com.hd.video.download.videodownload.videodownloader.Screens;
import com.hd.video.download.videodownload.videodownloader.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The link downloaders, each opened from the home screen: paste rules, the error toasts, and a
 * good link that ends in a DownloadManager request for the media URL found in the reply.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkDownloadersTest {
    /**
     * The application context supplies the clipboard, the string resources, the DownloadManager
     * and the connectivity service.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void instagramDownloadsEachCarouselChild() throws Exception {
        Activity screen = Screens.fromHome(R.id.instagramButton, InstagramActivity.class).get();
        checkRules(screen, R.id.textInput, R.id.loginButton, () -> click(screen, R.id.pasteButton),
                "https://www.instagram.com/p/abc/", "https://twitter.com/u/status/1", R.string.enter_valid_url);
        try (LocalServer site = new LocalServer(0, false)) {
            // A carousel with a video child and an image child whose two display_resources differ;
            // the image download must pick the last one, big.jpg.
            site.reply("/p/abc/", "application/json", "{\"graphql\":{\"shortcode_media\":{\"edge_sidecar_to_children\":{\"edges\":["
                    + "{\"node\":{\"is_video\":true,\"video_url\":\"https://cdn.example/v/clip1.mp4?x=1\"}},"
                    + "{\"node\":{\"is_video\":false,\"display_resources\":[{\"src\":\"https://cdn.example/i/small.jpg\"},"
                    + "{\"src\":\"https://cdn.example/i/big.jpg\"}]}}]}}}}");
            // The link keeps the site's host with the local server's port. Its igshid query is
            // dropped, and the app fetches the post path with ?__a=1.
            download(screen, R.id.textInput, R.id.loginButton, "http://www.instagram.com:" + site.port() + "/p/abc/?igshid=q", 2);
            assertEquals("GET /p/abc/?__a=1 ", site.requests.get(0));
        }
        // The file name is the URL's last path segment without its query: clip1.mp4?x=1 gives
        // clip1.mp4.
        assertRequest(0, "https://cdn.example/v/clip1.mp4?x=1", "clip1.mp4");
        assertRequest(1, "https://cdn.example/i/big.jpg", "big.jpg");
        // A successful download clears the field.
        assertEquals("", text(screen, R.id.textInput));
    }

    @Test
    public void facebookDownloadsLastOgVideo() throws Exception {
        Activity screen = Screens.fromHome(R.id.facebookButton, FacebookActivity.class).get();
        checkRules(screen, R.id.urlInput, R.id.downloadButton, () -> click(screen, R.id.pasteButton),
                "https://www.facebook.com/watch/?v=1", "https://vimeo.com/1", R.string.enter_valid_url);
        try (LocalServer site = new LocalServer(0, false)) {
            // Two og:video tags; the last one, clip9, is the one requested.
            site.reply("/watch/1", "text/html", "<html><head><meta property=\"og:video\" content=\"https://video.example/v/first\">"
                    + "<meta property=\"og:video\" content=\"https://video.example/v/clip9\"></head></html>");
            download(screen, R.id.urlInput, R.id.downloadButton, "http://www.facebook.com:" + site.port() + "/watch/1", 1);
        }
        // The video URL has no extension, so .mp4 is added: clip9 gives clip9.mp4.
        assertRequest(0, "https://video.example/v/clip9", "clip9.mp4");
        // A link without a scheme, which Jsoup refuses off the main thread, still ends the wait.
        type(screen, R.id.urlInput, "www.facebook.com/watch/?v=1");
        click(screen, R.id.downloadButton);
        // The please-wait dialog must close even though the fetch failed.
        Screens.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void twitterDownloadsImageOrLastVideoAndReportsNoMedia() throws Exception {
        Activity screen = Screens.fromHome(R.id.twitterButton, TwitterActivity.class).get();
        checkRules(screen, R.id.etText, R.id.downloadButton, () -> click(screen, R.id.pasteButton),
                "https://twitter.com/u/status/5", "https://www.facebook.com/x", R.string.enter_url);
        String api = "/twittervideodownloadv2/index.php";
        try (LocalServer site = new LocalServer(443, true)) {
            site.reply(api, "application/json", "{\"videos\":[{\"url\":\"https://video.example/t/pic.jpg\",\"type\":\"image\"}]}");
            // The ?s=20 query is dropped, and only the status id from the path is posted, as id=5.
            download(screen, R.id.etText, R.id.downloadButton, "https://twitter.com/u/status/5?s=20", 1);
            assertEquals("POST " + api + " id=5", site.requests.get(0));
            // An entry of type image is downloaded under its own last segment, pic.jpg.
            assertRequest(0, "https://video.example/t/pic.jpg", "pic.jpg");

            site.reply(api, "application/json", "{\"videos\":[{\"url\":\"https://video.example/t/low.mp4\",\"type\":\"video\"},"
                    + "{\"url\":\"https://video.example/t/high.mp4\",\"type\":\"video\"}]}");
            // Links on mobile.twitter.com are accepted too; of two videos, the last one (high.mp4)
            // is taken.
            download(screen, R.id.etText, R.id.downloadButton, "https://mobile.twitter.com/u/status/6", 2);
            assertRequest(1, "https://video.example/t/high.mp4", "high.mp4");

            site.reply(api, "application/json", "{\"videos\":[]}");
            // Clearing toasts first means an earlier toast cannot end the wait below.
            ShadowToast.reset();
            type(screen, R.id.etText, "https://twitter.com/u/status/7");
            click(screen, R.id.downloadButton);
            String noMedia = app.getString(R.string.no_media_on_tweet);
            Screens.waitFor(() -> noMedia.equals(ShadowToast.getTextOfLatestToast()));
            // A tweet with no media adds no request.
            assertEquals(2, downloads().getRequestCount());
        }
    }

    @Test
    public void tiktokUsesContentApiWithAndWithoutWatermarkElseThePage() throws Exception {
        // The controller is kept because on this screen a pause and resume stands in for the paste
        // button, taking the clipboard when the screen comes back.
        ActivityController<TikTokActivity> controller = Screens.fromHome(R.id.tiktokButton, TikTokActivity.class);
        Activity screen = controller.get();
        // A refusal of 0 makes checkRules expect TikTok's literal "Enter Valid Url" toast.
        checkRules(screen, R.id.urlInput, R.id.downloadWithWatermarkButton, () -> controller.pause().resume(),
                "https://www.tiktok.com/@u/video/7", "https://vimeo.com/1", 0);
        try (LocalServer api = new LocalServer(80, false); LocalServer site = new LocalServer(0, false)) {
            String link = "http://www.tiktok.com:" + site.port() + "/@u/video/7";
            // The content API has no reply yet (404): the page's __NEXT_DATA__ is used instead.
            site.reply("/@u/video/7", "text/html", "<html><script id=\"__NEXT_DATA__\" type=\"application/json\">"
                    + "{\"props\":{\"pageProps\":{\"videoData\":{\"itemInfos\":{\"video\":{\"urls\":[\"https://video.example/tt/page7\"]}}}}}}"
                    + "</script></html>");
            download(screen, R.id.urlInput, R.id.downloadWithWatermarkButton, link, 1);
            // From the page fallback, the file is named tiktok_ followed by digits.
            assertRequest(0, "https://video.example/tt/page7", "tiktok_\\d+\\.mp4");
            // The link is posted to the content API URL-encoded, as url=.
            assertEquals("POST /ccprojects/tiktok/api/getContent/ url=" + java.net.URLEncoder.encode(link, "UTF-8"), api.requests.get(0));

            api.reply("/ccprojects/tiktok/api/getContent/", "application/json", "{\"status\":\"200\",\"data\":{\"id\":\"7\","
                    + "\"videoUrl\":\"https://video.example/tt/wm7\",\"noWatermarkUrl\":\"https://video.example/tt/nowm7\"}}");
            download(screen, R.id.urlInput, R.id.downloadWithWatermarkButton, link, 2);
            // The watermark download is named from the last segment of videoUrl plus .mp4: wm7
            // gives wm7.mp4.
            assertRequest(1, "https://video.example/tt/wm7", "wm7\\.mp4");
            download(screen, R.id.urlInput, R.id.downloadWithoutWatermarkButton, link, 3);
            // The no-watermark download is named from the data id, an underscore and digits:
            // 7_<digits>.mp4.
            assertRequest(2, "https://video.example/tt/nowm7", "7_\\d+\\.mp4");
            // With the API answering, the page is not fetched again; only the first fallback
            // reached the site.
            assertEquals(1, site.requests.size());
        }
        // With the API gone, a link without a scheme reaches the page fetch, which Jsoup refuses.
        type(screen, R.id.urlInput, "www.tiktok.com/@u/video/7");
        click(screen, R.id.downloadWithWatermarkButton);
        // The please-wait dialog must close after the refused page fetch.
        Screens.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void shareChatDownloadsOgVideoSecureUrl() throws Exception {
        Activity screen = Screens.fromHome(R.id.sharechatButton, ShareChatActivity.class).get();
        checkRules(screen, R.id.urlInput, R.id.downloadButton, () -> click(screen, R.id.pasteButton),
                "https://sharechat.com/video/1", "https://www.roposo.com/v/1", R.string.enter_url);
        try (LocalServer site = new LocalServer(0, false)) {
            // The page has both tags; og:video:secure_url wins over og:video.
            site.reply("/video/1", "text/html", "<html><head><meta property=\"og:video\" content=\"https://video.example/sc/plain\">"
                    + "<meta property=\"og:video:secure_url\" content=\"https://video.example/sc/secure\"></head></html>");
            download(screen, R.id.urlInput, R.id.downloadButton, "http://sharechat.com:" + site.port() + "/video/1", 1);
        }
        assertRequest(0, "https://video.example/sc/secure", "sharechat_\\d+\\.mp4");
    }

    @Test
    public void roposoDownloadsOgVideoElseOgVideoUrl() throws Exception {
        Activity screen = Screens.fromHome(R.id.roposoButton, RoposoActivity.class).get();
        checkRules(screen, R.id.urlInput, R.id.downloadButton, () -> click(screen, R.id.pasteButton),
                "https://www.roposo.com/v/1", "https://sharechat.com/video/1", R.string.enter_url);
        try (LocalServer site = new LocalServer(0, false)) {
            // When og:video has content it wins over og:video:url.
            site.reply("/v/1", "text/html", "<html><head><meta property=\"og:video\" content=\"https://video.example/rp/one\">"
                    + "<meta property=\"og:video:url\" content=\"https://video.example/rp/other\"></head></html>");
            // An og:video with empty content falls back to og:video:url.
            site.reply("/v/2", "text/html", "<html><head><meta property=\"og:video\" content=\"\">"
                    + "<meta property=\"og:video:url\" content=\"https://video.example/rp/two\"></head></html>");
            // A missing og:video falls back to og:video:url as well.
            site.reply("/v/3", "text/html", "<html><head><meta property=\"og:video:url\" content=\"https://video.example/rp/three\"></head></html>");
            download(screen, R.id.urlInput, R.id.downloadButton, "http://www.roposo.com:" + site.port() + "/v/1", 1);
            download(screen, R.id.urlInput, R.id.downloadButton, "http://www.roposo.com:" + site.port() + "/v/2", 2);
            download(screen, R.id.urlInput, R.id.downloadButton, "http://www.roposo.com:" + site.port() + "/v/3", 3);
        }
        assertRequest(0, "https://video.example/rp/one", "roposo_\\d+\\.mp4");
        assertRequest(1, "https://video.example/rp/two", "roposo_\\d+\\.mp4");
        assertRequest(2, "https://video.example/rp/three", "roposo_\\d+\\.mp4");
    }

    @Test
    public void refusedLinksGetTheirToastAndLeaveNoPleaseWaitDialog() {
        String enterUrl = app.getString(R.string.enter_url);
        toastsAndNoPleaseWaitDialog(new Object[][] {
                {R.id.twitterButton, TwitterActivity.class, R.id.etText, R.id.downloadButton, "https://www.example.com/video/1", enterUrl},
                {R.id.twitterButton, TwitterActivity.class, R.id.etText, R.id.downloadButton, "https://twitter.com/nasa", null},
                {R.id.sharechatButton, ShareChatActivity.class, R.id.urlInput, R.id.downloadButton, "https://www.example.com/video/1", enterUrl},
                {R.id.roposoButton, RoposoActivity.class, R.id.urlInput, R.id.downloadButton, "https://www.example.com/video/1", enterUrl}});
    }

    @Test
    public void withNoNetworkTwitterAndTikTokToastAndLeaveNoPleaseWaitDialog() {
        // With no active network, Twitter toasts its string resource and TikTok a literal text,
        // and neither leaves the dialog showing.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        toastsAndNoPleaseWaitDialog(new Object[][] {
                {R.id.twitterButton, TwitterActivity.class, R.id.etText, R.id.downloadButton,
                        "https://twitter.com/nasa/status/1111111111111111111", app.getString(R.string.no_net_conn)},
                {R.id.tiktokButton, TikTokActivity.class, R.id.urlInput, R.id.downloadWithWatermarkButton,
                        "https://www.tiktok.com/@a/video/123", "No Internet Connection"}});
    }

    @Test
    public void infoShowsHowToUseAndBackLeavesWhenNoInterstitialIsLoaded() {
        // The ad stand-in never loads, so the AdMob interstitial the home screen creates is not loaded.
        new PrefManager(app).putString("interstitial", "admob");
        // The splash runs first so that the settings it writes are in place before each screen
        // opens.
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        Object[][] screens = {
                {R.id.instagramButton, InstagramActivity.class, R.id.infoButton, R.id.backButton},
                {R.id.facebookButton, FacebookActivity.class, R.id.helpButton, R.id.backButton},
                {R.id.twitterButton, TwitterActivity.class, R.id.imInfo, R.id.imBack},
                {R.id.tiktokButton, TikTokActivity.class, R.id.helpButton, R.id.backButton},
                {R.id.sharechatButton, ShareChatActivity.class, R.id.infoButton, R.id.backButton},
                {R.id.roposoButton, RoposoActivity.class, R.id.infoButton, R.id.backButton}};
        for (Object[] s : screens) {
            @SuppressWarnings("unchecked")
            Activity screen = Screens.fromHome((Integer) s[0], (Class<Activity>) s[1]).get();
            click(screen, (Integer) s[2]);
            Dialog info = ShadowDialog.getLatestDialog();
            assertTrue(info.isShowing());
            // Every screen's info button shows a dialog whose message is the hwtouse string.
            assertEquals(app.getString(R.string.hwtouse), ((TextView) info.findViewById(android.R.id.message)).getText().toString());
            info.dismiss();
            click(screen, (Integer) s[3]);
            // The back button must finish each screen, since the interstitial never loaded.
            assertTrue(s[1] + " stays", screen.isFinishing());
        }
    }

    /**
     * Paste takes only the screen's own links; an empty field, text that is no web URL and another
     * site's link get their toasts (refusal 0: TikTok's literal "Enter Valid Url").
     */
    private void checkRules(Activity screen, int field, int download, Runnable paste, String own, String other, int refusal) {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Another site's link on the clipboard is not pasted, and the field stays empty.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", other));
        paste.run();
        assertEquals("", text(screen, field));
        // The screen's own link is pasted into the field unchanged.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", own));
        paste.run();
        assertEquals(own, text(screen, field));
        // Each refusal is checked by typing the text straight into the field: empty gives
        // enter_url, text that is no web URL gives enter_valid_url, and another site's link gives
        // the screen's own refusal.
        assertEquals(app.getString(R.string.enter_url), toastAfterDownload(screen, field, download, ""));
        assertEquals(app.getString(R.string.enter_valid_url), toastAfterDownload(screen, field, download, "not a link"));
        assertEquals(refusal == 0 ? "Enter Valid Url" : app.getString(refusal), toastAfterDownload(screen, field, download, other));
        // None of the refused inputs reached DownloadManager.
        assertEquals(0, downloads().getRequestCount());
    }

    /** Each row {home button, screen, field, download button, link, toast}: the toast shows, the dialog does not. */
    @SuppressWarnings("unchecked")
    private void toastsAndNoPleaseWaitDialog(Object[][] rows) {
        for (Object[] r : rows) {
            Activity screen = Screens.fromHome((Integer) r[0], (Class<Activity>) r[1]).get();
            // r[5] may be null, meaning that no toast may appear.
            assertEquals(r[5], toastAfterDownload(screen, (Integer) r[2], (Integer) r[3], (String) r[4]));
            assertFalse(r[4] + " on " + r[1], ShadowDialog.getLatestDialog().isShowing());
        }
    }

    private String toastAfterDownload(Activity screen, int field, int download, String link) {
        // The reset makes a null result mean that this tap showed no toast.
        ShadowToast.reset();
        type(screen, field, link);
        click(screen, download);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Types the link, taps download and waits for the count-th DownloadManager request. */
    private void download(Activity screen, int field, int button, String link, int count) {
        type(screen, field, link);
        click(screen, button);
        // count is the total for the whole test, so the second download of a test waits for 2.
        Screens.waitFor(() -> downloads().getRequestCount() == count);
    }

    /** The request-th request fetches url into the download folder under a name matching fileName. */
    private void assertRequest(int request, String url, String fileName) {
        ShadowDownloadManager.ShadowRequest r = shadowOf(downloads().getRequest(request));
        assertEquals(url, r.getUri().toString());
        // Collapses the double slashes that come from joining paths. fileName is then matched as a
        // regex, which is why callers escape dots and write \\d+ for the digits.
        String destination = r.getDestination().getPath().replace("//", "/");
        assertTrue(destination, destination.matches(".*/Download/videodownload/" + fileName));
    }

    private ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Running the main looper after the tap makes the toasts and dialogs it posts visible at
        // once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity screen, int id, String s) {
        ((EditText) screen.findViewById(id)).setText(s);
    }

    private static String text(Activity screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }
}
