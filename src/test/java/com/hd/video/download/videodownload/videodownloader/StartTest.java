package com.hd.video.download.videodownload.videodownloader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hd.video.download.videodownload.videodownloader.allvideo.activity.InstagramActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: ApplicationClass, then the launcher, which reaches the home screen. Also the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherReachesHomeWhoseButtonOpensItsScreen() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(TikTokFirstActivity.class.getName(), next.getComponent().getClassName());

        TikTokFirstActivity home = Robolectric.buildActivity(TikTokFirstActivity.class, next).setup().get();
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
        assertEquals("", opened.getStringExtra("CopyIntent"));
    }
}
