/*
 * Robolectric tests that drive MainActivity's songs screen against a LocalServer serving one
 * results page and two watch pages, whose og:audio tags give the audio URLs that ShadowMediaPlayer
 * is told to treat as playable. Every test starts from the same setup: a fresh server, its base
 * URL handed to the app through a system property, and the screen opened from home. The helpers
 * search, row and waitPlaying type a query, tap rows and poll until the list, the player and the
 * sliding panel have settled, because search, stream resolution and preparation finish off the
 * test thread. The tests cover search, the panel and notification controls, song downloads, the
 * downloaded-songs list, the interstitial counter and formatTime. close() must stop playback and
 * drain the looper before the activity is destroyed.
 */
package com.hd.video.download.videodownload.videodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hd.video.download.videodownload.videodownloader.Services.OnClearFromRecentService;
import com.mancj.materialsearchbar.MaterialSearchBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.Arrays;

/** Song search, the sliding player, its notification, song downloads and downloaded songs. */
@RunWith(RobolectricTestRunner.class)
public class SongsTest {
    /**
     * The first result carries its title in a title attribute and has a relative img; the second
     * has only link text. The tests expect both title sources to give a row title ("Song One",
     * "Song Two"), and the relative img src to come back absolute against base.
     */
    private static final String RESULTS = "<html><body>"
            + "<a href=\"/one/watch?v=1\" title=\"Song One\"><img src=\"/img/1.jpg\"></a>"
            + "<a href=\"/two/watch?v=2\">Song Two</a></body></html>";

    private LocalServer server;
    private String base;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void openSongs() throws Exception {
        // Each watch page holds only a relative og:audio URL, so a row plays base + "/audio/1.mp3"
        // only if the app resolves that path against the page it fetched.
        server = new LocalServer(0, false).reply("/results", "text/html", RESULTS)
                .reply("/one/watch", "text/html", "<meta property=\"og:audio\" content=\"/audio/1.mp3\">")
                .reply("/two/watch", "text/html", "<meta property=\"og:audio\" content=\"/audio/2.mp3\">");
        // Built from server.port() rather than the 0 passed in, so it names the port the server
        // really listens on.
        base = "http://127.0.0.1:" + server.port();
        // Points the app's search and watch-page fetches at the local server; the request
        // assertion in the first test depends on this.
        System.setProperty("newpipe.base.url", base);
        playable(base + "/audio/1.mp3");
        playable(base + "/audio/2.mp3");
        // One storage root, as on a device (Robolectric gives the public folders another one).
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // The controller is kept so that close() and the seek-bar test can destroy the activity
        // themselves.
        controller = Screens.fromHome(R.id.songsButton, MainActivity.class);
        activity = controller.get();
    }

    @After
    public void close() throws InterruptedException {
        // The progress threads poll mediaPlayer, which onDestroy releases: end them first.
        if (!activity.isDestroyed() && activity.mediaPlayer.isPlaying()) {
            activity.mediaPlayer.pause();
        }
        // Gives the progress threads time to see the pause and stop; the idle then runs whatever
        // they had already posted to the main looper.
        Thread.sleep(150);
        shadowOf(Looper.getMainLooper()).idle();
        // The seek-bar test destroys the activity itself, and destroying it twice is avoided here.
        if (!activity.isDestroyed()) {
            controller.destroy();
        }
        server.close();
    }

    private static void playable(String source) {
        // MediaInfo(200_000, 0) is a 200-second track with no preparation delay. Media info is
        // keyed by DataSource, so the string must equal exactly what the app passes to
        // setDataSource; that is why downloaded files are registered by their full path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(200_000, 0));
    }

    /** Types the query into the search bar, confirms it and waits for the list to show. */
    private RecyclerView search(String query) {
        // The search bar's text field is reached as its first child, so the query goes through the
        // same EditText the user types into.
        EditText field = (EditText) ((MaterialSearchBar) activity.findViewById(R.id.searchBar)).getChildAt(0);
        field.setText(query);
        // Sends the keyboard's search action, which is what starts the search rather than the text
        // change.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.waitFor(() -> activity.findViewById(R.id.progressbar).getVisibility() == View.GONE);
        return activity.findViewById(R.id.RecyclerView);
    }

    private static View row(RecyclerView list, int position) {
        // getChildAt only sees attached rows, so this waits until position + 1 rows are laid out;
        // for example, row 1 needs two children.
        Screens.waitFor(() -> list.getChildCount() > position);
        return list.getChildAt(position);
    }

    private String panelTitle() {
        return ((TextView) activity.findViewById(R.id.SlidingTitle)).getText().toString();
    }

    private int playIcon() {
        // Gives the drawable resource id the image was last set from, so icon checks compare
        // against R.drawable ids.
        return shadowOf(((ImageView) activity.findViewById(R.id.SlidingPlay)).getDrawable()).getCreatedFromResId();
    }

    /** Waits until the player plays the source with its play button back in place. */
    private void waitPlaying(String source) {
        // All three must hold at once. Playing alone is not enough, since the previous track may
        // still be playing; the data source must also match and the play button must be visible
        // again.
        Screens.waitFor(() -> activity.mediaPlayer.isPlaying()
                && shadowOf(activity.mediaPlayer).getDataSource().equals(DataSource.toDataSource(source))
                && activity.findViewById(R.id.SlidingPlay).getVisibility() == View.VISIBLE);
    }

    private void searchAndPlayFirst() {
        row(search("my song"), 0).performClick();
        waitPlaying(base + "/audio/1.mp3");
    }

    @Test
    public void searchFillsOneRowPerResultAndNothingFoundToasts() {
        RecyclerView list = search("my song");
        // Each anchor on the results page gives one row.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Song One", ((TextView) row(list, 0).findViewById(R.id.musicTitle)).getText().toString());
        assertEquals("Song Two", ((TextView) row(list, 1).findViewById(R.id.musicTitle)).getText().toString());
        // The whole query string must match exactly, including the '+'-encoded query and the hl
        // and gl parameters.
        assertTrue(server.requests.toString(), server.requests.contains("GET /results?search_query=my+song&hl=en&gl=usa "));

        // Replacing the reply on the same path gives a page with no watch links, which must empty
        // the list and show the not-found toast.
        server.reply("/results", "text/html", "<html><body><p>No results</p></body></html>");
        list = search("nothing");
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("No Any Songs Found, Try to Search other Name", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappedRowPlaysItsStreamAndPanelButtonsFollowTheRules() {
        RecyclerView list = search("my song");
        row(list, 0).performClick();
        assertEquals("Song One", panelTitle());
        waitPlaying(base + "/audio/1.mp3");
        // The relative /img/1.jpg from the results page has been made absolute against base.
        assertEquals(base + "/img/1.jpg", activity.searchSongs.get(0).getThumbnailUrl());
        // While a track plays, the panel button shows the pause icon; each tap flips both the
        // player state and the icon.
        assertEquals(R.drawable.ic_pause_circle_filled_blue_24dp, playIcon());

        activity.findViewById(R.id.SlidingPlay).performClick();
        assertFalse(activity.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_play_circle_filled_blue_24dp, playIcon());
        activity.findViewById(R.id.SlidingPlay).performClick();
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_pause_circle_filled_blue_24dp, playIcon());

        // Next moves from row 0 to row 1, and from the last row wraps back to row 0.
        activity.findViewById(R.id.SlidingNext).performClick();
        assertEquals("Song Two", panelTitle());
        waitPlaying(base + "/audio/2.mp3");
        activity.findViewById(R.id.SlidingNext).performClick();
        assertEquals("Song One", panelTitle());
        waitPlaying(base + "/audio/1.mp3");
        // Previous on the first song does not wrap: it only toasts and leaves the current track
        // playing.
        activity.findViewById(R.id.SlidingPrev).performClick();
        assertEquals("Already Playing 1st Song", ShadowToast.getTextOfLatestToast());
        assertEquals("Song One", panelTitle());
        assertTrue(activity.mediaPlayer.isPlaying());
    }

    @Test
    public void notificationButtonsDriveThePlayerAndClearingTheTaskRemovesIt() throws Exception {
        searchAndPlayFirst();
        activity.findViewById(R.id.SlidingNext).performClick();
        waitPlaying(base + "/audio/2.mp3");
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The player notification is posted under id 1, and its title follows the panel's current
        // song.
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("Song Two", notification.extras.getString(Notification.EXTRA_TITLE));
        Object session = notification.extras.getParcelable(Notification.EXTRA_MEDIA_SESSION);

        // Action 0 is previous, taking Song Two back to Song One; action 1 toggles play and pause;
        // action 2 is next.
        notification.actions[0].actionIntent.send();
        Screens.waitFor(() -> panelTitle().equals("Song One"));
        waitPlaying(base + "/audio/1.mp3");
        shadowOf(manager).getNotification(1).actions[1].actionIntent.send();
        Screens.waitFor(() -> !activity.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_play_circle_filled_blue_24dp, playIcon());
        // Every update of the notification keeps the one media session.
        assertEquals(session, shadowOf(manager).getNotification(1).extras.getParcelable(Notification.EXTRA_MEDIA_SESSION));
        shadowOf(manager).getNotification(1).actions[2].actionIntent.send();
        Screens.waitFor(() -> panelTitle().equals("Song Two"));
        waitPlaying(base + "/audio/2.mp3");

        // Starting playback also started OnClearFromRecentService. Building that service from the
        // same intent and calling onTaskRemoved must cancel every notification.
        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(OnClearFromRecentService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(OnClearFromRecentService.class, started).create().startCommand(0, 1).get().onTaskRemoved(null);
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void rowAndPanelDownloadTheResolvedAudioOnceIntoVideodownload() throws Exception {
        RecyclerView list = search("my song");
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        // The row's download button fetches the watch page for row 1 and requests its resolved
        // audio, not the page URL.
        row(list, 1).findViewById(R.id.musicDownload).performClick();
        Screens.waitFor(() -> downloads.getRequestCount() == 1);
        DownloadManager.Request request = downloads.getRequest(0);
        assertEquals(base + "/audio/2.mp3", shadowOf(request).getUri().toString());
        // The expected file name is the song title plus .mp3 in Download/videodownload; this
        // relies on setup giving the public folders the same root as external storage.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "videodownload/Song Two.mp3");
        // Both sides go through File.getPath so that separators and double slashes compare equal.
        assertEquals(saved.getPath(), new File(shadowOf(request).getDestination().getPath()).getPath());

        row(list, 0).performClick();
        waitPlaying(base + "/audio/1.mp3");
        // The panel's download button takes the song now playing, here Song One.
        activity.findViewById(R.id.SlidingDownload).performClick();
        Screens.waitFor(() -> downloads.getRequestCount() == 2);
        assertEquals(base + "/audio/1.mp3", shadowOf(downloads.getRequest(1)).getUri().toString());

        // Once the target file exists, the same row's download only toasts, and the request count
        // stays at 2.
        assertTrue(saved.createNewFile());
        row(list, 1).findViewById(R.id.musicDownload).performClick();
        Screens.waitFor(() -> "File Already Downloaded".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, downloads.getRequestCount());
    }

    @Test
    public void downloadedSongsListMp3sAndPlayInALoop() throws Exception {
        searchAndPlayFirst();
        // Uses the same folder the downloads above write to.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "videodownload");
        assertTrue(folder.mkdirs());
        for (String name : new String[]{"A.mp3", "B.mp3", "notes.txt"}) {
            assertTrue(new File(folder, name).createNewFile());
            // Each file is registered under its full path, the string the app hands to the player.
            playable(new File(folder, name).getPath());
        }
        shadowOf(activity).clickMenuItem(R.id.files);
        Screens.waitFor(() -> activity.findViewById(R.id.musicList) != null);
        RecyclerView list = activity.findViewById(R.id.musicList);
        row(list, 1);
        // Only the two .mp3 files are listed; notes.txt is left out. Their order is not asserted,
        // so the titles are read back from the rows.
        assertEquals(2, list.getAdapter().getItemCount());
        String first = ((TextView) list.getChildAt(0).findViewById(R.id.musicTitle)).getText().toString();
        String second = ((TextView) list.getChildAt(1).findViewById(R.id.musicTitle)).getText().toString();

        list.getChildAt(0).performClick();
        assertEquals(first, panelTitle());
        // A downloaded row plays the file named by its title plus .mp3 in that folder.
        waitPlaying(new File(folder, first + ".mp3").getPath());
        activity.findViewById(R.id.SlidingPrev).performClick();
        assertEquals("Already Playing 1st Sonog", ShadowToast.getTextOfLatestToast());
        waitPlaying(new File(folder, first + ".mp3").getPath());
        activity.findViewById(R.id.SlidingNext).performClick();
        assertEquals(second, panelTitle());
        waitPlaying(new File(folder, second + ".mp3").getPath());
        // Completion of the last song moves on to the first, so the downloaded list plays in a
        // loop.
        shadowOf(activity.mediaPlayer).invokeCompletionListener();
        assertEquals(first, panelTitle());
        waitPlaying(new File(folder, first + ".mp3").getPath());

        // The panel's download is for search songs; the index now points into the downloaded list.
        activity.findViewById(R.id.SlidingDownload).performClick();
        assertEquals("No Audio Selected", ShadowToast.getTextOfLatestToast());
    }

    /** Touching the seek bar before any track, and closing the screen while a track plays, crash nothing. */
    @Test
    public void seekBarBeforeAnyTrackAndCloseWhilePlaying() throws Exception {
        View seekBar = activity.findViewById(R.id.SlidingSeekbar);
        // All three events share one down time, as in a single gesture.
        long now = SystemClock.uptimeMillis();
        // A drag to the very start, where the bar already is: the drag starts, the position stays.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 60, 5, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 0, 5, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 0, 5, 0));

        searchAndPlayFirst();
        Thread.sleep(150); // the progress thread queues updates on the main looper
        // Destroying while a track plays must not crash, even with the progress thread's updates
        // still queued on the looper.
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String calls(int n) {
        // Records n successive answers as text such as "[false, false, true]". The counter behind
        // shouldShowInterstitial advances from call to call, so the order of calls matters.
        boolean[] answers = new boolean[n];
        for (int i = 0; i < n; i++) {
            answers[i] = MainActivity.shouldShowInterstitial();
        }
        return Arrays.toString(answers);
    }

    @Test
    public void interstitialCounterRules() {
        PrefManager prefs = new PrefManager(activity);
        // With no frequency set, the answer alternates. Where the counter starts is not fixed
        // here, so either phase is accepted.
        String unset = calls(3);
        assertTrue(unset, unset.equals("[true, false, true]") || unset.equals("[false, true, false]"));

        prefs.putString("ADMOB_INTERSTITIAL_FREQUENCY", "3");
        // Spinning until true aligns the counter, so the next three calls give false, false, true.
        while (!MainActivity.shouldShowInterstitial()) {
            // runs to the next multiple of three
        }
        assertEquals("[false, false, true]", calls(3));
        prefs.putString("SUBSCRIBED", "TRUE");
        // While subscribed, every call answers false.
        assertEquals("[false, false, false, false]", calls(4));
        prefs.putString("SUBSCRIBED", "FALSE");
        // The pattern picks up as if the subscribed calls had not counted, giving false, false,
        // true once more.
        assertEquals("[false, false, true]", calls(3));

        prefs.putString("ADMOB_INTERSTITIAL_FREQUENCY", "0");
        // Frequency 0 never shows an interstitial.
        assertEquals("[false]", calls(1));
        prefs.putString("ADMOB_INTERSTITIAL_FREQUENCY", "3");
        // The call made at frequency 0 still counted, so the next multiple of three comes one call
        // sooner: [false, true].
        assertEquals("[false, true]", calls(2));
        prefs.putString("ADMOB_INTERSTITIAL_FREQUENCY", "often");
        // The frequency is parsed as a number, so text that is not a number throws.
        assertThrows(NumberFormatException.class, MainActivity::shouldShowInterstitial);
    }

    @Test
    public void formatTimeGivesMinutesAndPaddedSeconds() {
        // Milliseconds are cut off, not rounded: 59_999 gives 0:59.
        assertEquals("0:59", activity.formatTime(59_999));
        // Seconds are padded to two digits: 125_000 ms is 2 min 5 s, shown as 2:05.
        assertEquals("2:05", activity.formatTime(125_000));
        assertEquals("10:10", activity.formatTime(610_000));
        // Minutes are not folded into hours: 3_725_000 ms is 62 min 5 s, shown as 62:05.
        assertEquals("62:05", activity.formatTime(3_725_000));
    }
}
