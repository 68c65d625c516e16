/*
 * Robolectric tests of WhatsappActivity, which lists the files in WhatsApp/Media/.Statuses under
 * external storage on an Images tab and a Videos tab, and saves a chosen status into the download
 * folder. putStatus writes files into that folder before the screen opens, and open() builds the
 * splash and then reaches the screen from home. tab() taps a tab, finds that tab's fragment by its
 * exact class and waits until its list has laid out one view per item. The tests cover filtering
 * by file kind, a missing or empty folder, saving, and leaving through the back button.
 */
package com.hd.video.download.videodownload.videodownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.hd.video.download.videodownload.videodownloader.allvideo.activity.WhatsappActivity;
import com.hd.video.download.videodownload.videodownloader.allvideo.fragment.WhatsappImageFragment;
import com.hd.video.download.videodownload.videodownloader.allvideo.fragment.WhatsappVideoFragment;
import com.hd.video.download.videodownload.videodownloader.allvideo.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** The WhatsApp status saver, opened from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class WhatsappStatusTest {

    private static File statusFolder() {
        return new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
    }

    private static File putStatus(String name, byte[] content) throws IOException {
        File file = new File(statusFolder(), name);
        // Creates the status folder on the first file written.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
        return file;
    }

    /** Launcher first (it sets the settings the screen reads on back), then home → WhatsApp. */
    private static WhatsappActivity open() {
        // Only the splash's side effects are needed, so the activity itself is not kept.
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        return Screens.fromHome(R.id.whatsappButton, WhatsappActivity.class).get();
    }

    /** Taps the tab and returns the status list of its fragment, laid out. */
    private static RecyclerView tab(WhatsappActivity activity, int position, Class<? extends Fragment> kind) {
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        tabs.getTabAt(position).view.performClick();
        Fragment page = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Matches the exact fragment class, not subclasses; if more than one matches, the last
            // one is kept.
            if (fragment.getClass() == kind) {
                page = fragment;
            }
        }
        RecyclerView list = page.getView().findViewById(R.id.statusList);
        // Waits until every adapter item has a view; for example, two images need two children.
        Screens.waitFor(() -> list.getChildCount() == list.getAdapter().getItemCount());
        return list;
    }

    @Test
    public void eachTabListsTheStatusFilesOfItsKind() throws IOException {
        // A lower-case .jpg and an upper-case .PNG both count as images; the .txt belongs to
        // neither tab.
        putStatus("a.jpg", new byte[]{1});
        putStatus("B.PNG", new byte[]{2});
        putStatus("c.mp4", new byte[]{3});
        putStatus("d.txt", new byte[]{4});
        WhatsappActivity activity = open();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals("Images", tabs.getTabAt(0).getText());
        assertEquals("Videos", tabs.getTabAt(1).getText());

        RecyclerView images = tab(activity, 0, WhatsappImageFragment.class);
        assertEquals(2, images.getAdapter().getItemCount());
        // Each status row has a save button.
        assertTrue(images.getChildAt(0).findViewById(R.id.saveButton) != null);
        RecyclerView videos = tab(activity, 1, WhatsappVideoFragment.class);
        assertEquals(1, videos.getAdapter().getItemCount());
        // Tapping the Videos tab also selects it.
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    @Test
    public void missingOrEmptyFolderShowsEmptyLists() {
        // No status folder exists yet in this test, and both tabs still come up empty.
        WhatsappActivity missing = open();
        assertEquals(0, tab(missing, 0, WhatsappImageFragment.class).getAdapter().getItemCount());
        assertEquals(0, tab(missing, 1, WhatsappVideoFragment.class).getAdapter().getItemCount());

        // Now the folder exists but holds no files.
        assertTrue(statusFolder().mkdirs());
        WhatsappActivity empty = open();
        assertEquals(0, tab(empty, 0, WhatsappImageFragment.class).getAdapter().getItemCount());
        assertEquals(0, tab(empty, 1, WhatsappVideoFragment.class).getAdapter().getItemCount());
    }

    @Test
    public void saveCopiesTheStatusIntoTheDownloadFolderAndSaysSo() throws IOException {
        byte[] content = {7, 8, 9, 10};
        File status = putStatus("clip.mp4", content);
        WhatsappActivity activity = open();
        RecyclerView videos = tab(activity, 1, WhatsappVideoFragment.class);
        videos.getChildAt(0).findViewById(R.id.saveButton).performClick();

        // Utils fixes its folder from the external storage of whichever test first loads it.
        assertTrue(Utils.whatsappDir.getPath().endsWith("/Download/videodownload"));
        File saved = new File(Utils.whatsappDir, "clip.mp4");
        // The saved file holds the same bytes as the status, so this is a copy.
        assertArrayEquals(content, Files.readAllBytes(saved.toPath()));
        // The toast names the full path of the saved file.
        assertEquals("Saved to " + saved.getPath(), ShadowToast.getTextOfLatestToast());

        // A status gone since the list was made is not saved, and the user is told.
        assertTrue(saved.delete() && status.delete());
        videos.getChildAt(0).findViewById(R.id.saveButton).performClick();
        // The failed save leaves no file behind.
        assertFalse(saved.exists());
        assertEquals("Could not save the status", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backLeavesTheScreenWhenNoInterstitialIsLoaded() {
        // The "interstitial" preference selects the ad provider; with none, with AdMob and with
        // fb, back must finish the screen, because no interstitial has loaded.
        for (String provider : new String[]{"", "admob", "fb"}) {
            new PrefManager(RuntimeEnvironment.getApplication()).putString("interstitial", provider);
            WhatsappActivity activity = open();
            activity.findViewById(R.id.imBack).performClick();
            assertTrue("provider '" + provider + "'", activity.isFinishing());
        }
    }
}
