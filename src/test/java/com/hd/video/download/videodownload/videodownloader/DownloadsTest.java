/*
 * Exercises the downloads gallery and what it opens. Each test writes small PNG files under names
 * with different extensions into a fresh Download/videodownload folder, then goes from home to the
 * gallery. It checks the grid, the viewer, the looping offline player, share through the
 * FileProvider and delete. Helpers tap tiles with real touch events, wait for Glide to show
 * decoded bitmaps, and check the fallback card that appears when nothing can be listed.
 */
package com.hd.video.download.videodownload.videodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The downloads gallery, the viewer, the video player, share and delete. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    /**
     * The URI a shared file in the download folder must get: the provider authority, its
     * external_files root, then the relative path.
     */
    private static final String PROVIDER = "content://com.hd.video.download.videodownload.videodownloader.fileprovider/external_files/Download/videodownload/";
    private final Application app = RuntimeEnvironment.getApplication();
    private File folder;

    @Before
    public void storage() throws ReflectiveOperationException {
        // FileProvider keeps its roots in a static cache, but each test has its own storage folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The cache field is private, so reflection has to open it before it can be cleared.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Matches the folder the gallery scans. Every file the tests write goes here.
        folder = new File(Environment.getExternalStorageDirectory(), "Download/videodownload");
        folder.mkdirs();
        // Granted by default. The permission test later denies it and grants it again.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void galleryListsVideosAndImagesWithThumbnails() throws IOException {
        // Four files, of which the text file must be left out of the gallery.
        write("clip.mp4");
        write("photo.jpg");
        write("shot.png");
        write("notes.txt");

        DownloadsActivity gallery = Screens.fromHome(R.id.downloadsButton, DownloadsActivity.class).get();

        RecyclerView grid = gallery.findViewById(R.id.fragment_one_lvMain);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // The more-apps card is hidden once at least one file is listed.
        assertEquals(View.GONE, gallery.findViewById(R.id.moreapps).getVisibility());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Sorted before comparing because the gallery keeps the listing's order, which is not
        // fixed. The loop below pairs tile i with fileNames[i] instead.
        List<String> names = new ArrayList<>(Arrays.asList(gallery.fileNames));
        names.sort(null);
        assertEquals(Arrays.asList("clip.mp4", "photo.jpg", "shot.png"), names);
        assertEquals(3, grid.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            View tile = grid.getLayoutManager().findViewByPosition(i);
            // Only .mp4 tiles show the play icon; images hide it.
            boolean video = gallery.fileNames[i].endsWith(".mp4");
            assertEquals(video ? View.VISIBLE : View.GONE, tile.findViewById(R.id.playicon).getVisibility());
            ImageView thumbnail = tile.findViewById(R.id.videoThumbnail);
            // Any extension decodes, because every file is a real PNG.
            Screens.waitFor(() -> glideImage(thumbnail));
        }
    }

    @Test
    public void tappingTileOpensViewerWithPlayControlsOnlyForVideos() throws IOException {
        write("clip.mp4");
        write("photo.jpg");

        ViewImageActivity image = openViewer("photo.jpg");
        assertEquals("photo.jpg", ((TextView) image.findViewById(R.id.imagetext)).getText().toString());
        Screens.waitFor(() -> glideImage(image.findViewById(R.id.full_image_view)));
        assertEquals(View.GONE, image.findViewById(R.id.playicon).getVisibility());
        // This control, like the play icon, is hidden for images and shown for videos.
        assertEquals(View.GONE, image.findViewById(R.id.ripple_view_wallpaper_fav).getVisibility());

        ViewImageActivity video = openViewer("clip.mp4");
        assertEquals("clip.mp4", ((TextView) video.findViewById(R.id.imagetext)).getText().toString());
        assertEquals(View.VISIBLE, video.findViewById(R.id.playicon).getVisibility());
        assertEquals(View.VISIBLE, video.findViewById(R.id.ripple_view_wallpaper_fav).getVisibility());
    }

    @Test
    public void playOpensOfflinePlayerThatPlaysTheFileLooping() throws IOException {
        File clip = write("clip.mp4");
        ViewImageActivity viewer = openViewer("clip.mp4");
        // The play icon and the play button must both start the same offline player intent for
        // this file.
        viewer.findViewById(R.id.playicon).performClick();
        assertPlayerIntent(shadowOf(viewer).getNextStartedActivity(), clip);
        viewer.findViewById(R.id.like_button_play).performClick();
        Intent intent = shadowOf(viewer).getNextStartedActivity();
        assertPlayerIntent(intent, clip);

        DataSource source = DataSource.toDataSource(app, Uri.fromFile(clip));
        // Registers the clip as 5000 ms long with a 10 ms preparation delay, so the shadow player
        // can prepare and start it.
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(5000, 10));
        List<MediaPlayer> players = new ArrayList<>();
        // Records every MediaPlayer created from now on, so the test can check that the screen
        // makes exactly one.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        VideoPlayerActivity screen = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();

        assertEquals(1, players.size());
        ShadowMediaPlayer player = shadowOf(players.get(0));
        assertEquals(source, player.getDataSource());
        // Preparation is asynchronous, so the test waits for STARTED before checking looping.
        Screens.waitFor(() -> player.getState() == ShadowMediaPlayer.State.STARTED);
        assertTrue(players.get(0).isLooping());

        // The end of playback pauses the player, not the screen: a fragment added then still resumes.
        player.invokeCompletionListener();
        Fragment probe = new Fragment();
        screen.getSupportFragmentManager().beginTransaction().add(probe, null).commitNow();
        // A fragment committed now resuming proves the screen itself is still resumed.
        assertTrue(probe.isResumed());
    }

    @Test
    public void shareSendsProviderUriWithReadGrant() throws IOException {
        write("photo.jpg");
        ViewImageActivity viewer = openViewer("photo.jpg");
        viewer.findViewById(R.id.like_botton_share).performClick();

        // Share starts a chooser that wraps the real ACTION_SEND intent.
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(PROVIDER + "photo.jpg", stream.toString());
        // Without the read grant, the receiving app could not open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Opening the URI through the resolver shows that the provider maps it back to the file.
        // This relies on the root cache cleared in storage().
        try (InputStream in = app.getContentResolver().openInputStream(stream)) {
            assertTrue(in.read() >= 0);
        }
    }

    @Test
    public void deleteRemovesFileAndReopensGalleryWithoutIt() throws IOException {
        File clip = write("clip.mp4");
        write("photo.jpg");
        ViewImageActivity viewer = openViewer("clip.mp4");
        viewer.findViewById(R.id.like_button_remove).performClick();

        // Delete removes the file from disk before the gallery is reopened.
        assertFalse(clip.exists());
        assertEquals("Deleted successfully", ShadowToast.getTextOfLatestToast());
        Intent intent = shadowOf(viewer).getNextStartedActivity();
        assertEquals(DownloadsActivity.class.getName(), intent.getComponent().getClassName());
        // NEW_TASK together with CLEAR_TASK makes the new gallery replace the task, so back cannot
        // return to the deleted file's viewer.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        DownloadsActivity gallery = Robolectric.buildActivity(DownloadsActivity.class, intent).setup().get();
        // The rebuilt gallery lists only the file that remains.
        assertEquals(Arrays.asList("photo.jpg"), Arrays.asList(gallery.fileNames));
    }

    /** With no matching file, no storage or no permission the card stays; share and delete then do nothing. */
    @Test
    public void nothingListedSharedOrDeletedWithoutFilesStorageOrPermission() throws IOException {
        // Only a non-media file, so the gallery falls back to the card.
        write("notes.txt");
        assertMoreAppsCard(Screens.fromHome(R.id.downloadsButton, DownloadsActivity.class).get());

        File photo = write("photo.jpg");
        ViewImageActivity viewer = openViewer("photo.jpg");
        // Denied after the viewer is open, so share and delete run without permission.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertMoreAppsCard(Screens.fromHome(R.id.downloadsButton, DownloadsActivity.class).get());
        viewer.findViewById(R.id.like_botton_share).performClick();
        viewer.findViewById(R.id.like_button_remove).performClick();
        // Neither action starts anything, and the file is still on disk.
        assertNull(shadowOf(viewer).getNextStartedActivity());
        assertTrue(photo.exists());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Permission is back but storage is unmounted: the card again, plus the no-storage toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertMoreAppsCard(Screens.fromHome(R.id.downloadsButton, DownloadsActivity.class).get());
        assertEquals("Error...No SDCARD Found!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The fallback state: card shown, grid hidden, adapter empty.
     */
    private static void assertMoreAppsCard(DownloadsActivity gallery) {
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.moreapps).getVisibility());
        assertEquals(View.GONE, gallery.findViewById(R.id.fragment_one_lvMain).getVisibility());
        assertEquals(0, gallery.adapter.getItemCount());
    }

    private static void assertPlayerIntent(Intent intent, File clip) {
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // The player is told to play a local file by its absolute path, not by a content URI.
        assertEquals("offline", intent.getStringExtra("mode"));
        assertEquals(clip.getAbsolutePath(), intent.getStringExtra("uri"));
    }

    /** Opens the gallery from home and taps the tile of the named file. */
    private static ViewImageActivity openViewer(String name) {
        DownloadsActivity gallery = Screens.fromHome(R.id.downloadsButton, DownloadsActivity.class).get();
        RecyclerView grid = gallery.findViewById(R.id.fragment_one_lvMain);
        // Finds the tile by the file's index in the gallery's own order, which may differ from the
        // order the files were written.
        View tile = grid.getLayoutManager().findViewByPosition(Arrays.asList(gallery.fileNames).indexOf(name));
        // The tile's centre, in the grid's coordinates.
        float x = tile.getLeft() + tile.getWidth() / 2f;
        float y = tile.getTop() + tile.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, reach the grid as a tap on that tile.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ViewImageActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ViewImageActivity.class, intent).setup().get();
    }

    /** True once Glide has put a decoded bitmap in the view (it cross-fades from the placeholder). */
    private static boolean glideImage(ImageView view) {
        Drawable shown = view.getDrawable();
        if (shown instanceof TransitionDrawable) {
            // While fading, layer 1 of the TransitionDrawable is the loaded image and layer 0 the
            // placeholder.
            shown = ((TransitionDrawable) shown).getDrawable(1);
        }
        return shown instanceof GlideBitmapDrawable;
    }

    /** Writes a small PNG under the name; Glide decodes it whatever the extension. */
    private File write(String name) throws IOException {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8×8 ARGB bitmap compressed as a PNG at quality 100 gives a small file that Glide
            // decodes quickly.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
