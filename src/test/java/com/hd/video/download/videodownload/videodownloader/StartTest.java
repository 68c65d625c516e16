/*
 * Robolectric tests of the app's start path: SplashScreenActivity starts TikTokFirstActivity, the
 * home screen, whose buttons open the other screens. Each step is built by hand from the intent
 * the previous activity started, since Robolectric records started activities instead of launching
 * them. The second test adds the storage-permission request that home makes on start, and checks
 * that once it is granted DownloadsActivity lists the files saved under the download folder.
 */
package com.hd.video.download.videodownload.videodownloader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hd.video.download.videodownload.videodownloader.allvideo.activity.InstagramActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

/** The start: ApplicationClass, then the launcher, which reaches the home screen. Also the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherReachesHomeWhoseButtonOpensItsScreen() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The splash only starts home; the test reads that intent back and builds home from it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(TikTokFirstActivity.class.getName(), next.getComponent().getClassName());

        TikTokFirstActivity home = Robolectric.buildActivity(TikTokFirstActivity.class, next).setup().get();
        // Collects the texts of the TextView siblings of the Instagram button for printing;
        // nothing asserts on this output.
        StringBuilder screen = new StringBuilder("Reached " + home.getClass().getSimpleName() + ":");
        ViewGroup buttons = (ViewGroup) home.findViewById(R.id.instagramButton).getParent();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View child = buttons.getChildAt(i);
            if (child instanceof TextView) {
                screen.append(" [").append(((TextView) child).getText()).append(']');
            }
        }
        System.out.println(screen);

        home.findViewById(R.id.instagramButton).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(InstagramActivity.class.getName(), opened.getComponent().getClassName());
        // Opened from home, the Instagram screen gets an empty CopyIntent extra rather than a
        // pasted link.
        assertEquals("", opened.getStringExtra("CopyIntent"));
    }

    @Test
    public void homeAsksForStorageWhoseGrantLetsDownloadsListTheSavedFiles() throws IOException {
        // The storage must be mounted for the folder below to be created.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The folder name is joined to DIRECTORY_DOWNLOADS by plain string concatenation, with no
        // separator added.
        File folder = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS + DownloadHelper.downloadFolder);
        folder.mkdirs();
        new File(folder, "clip.mp4").createNewFile();

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        TikTokFirstActivity home = Robolectric.buildActivity(TikTokFirstActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        // Home asks for both storage permissions as soon as it starts.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(asked.requestedPermissions));

        // The grant is recorded in the shadow first, and the result callback is then delivered by
        // hand with the same request code.
        shadowOf(home.getApplication()).grantPermissions(asked.requestedPermissions);
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("Permissions Received.", ShadowToast.getTextOfLatestToast());

        home.findViewById(R.id.downloadsButton).performClick();
        DownloadsActivity downloads = Robolectric.buildActivity(DownloadsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // fileNames holds only the one saved file, named without its folder.
        assertEquals(Collections.singletonList("clip.mp4"), Arrays.asList(downloads.fileNames));
    }
}
