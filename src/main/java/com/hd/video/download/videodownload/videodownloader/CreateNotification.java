/*
 * Builds and posts a media-control notification with id 1 on channel "channel1", on API 26 and up
 * only; on older versions the method does nothing. Previous, play and next are broadcasts to
 * NotificationActionService with the actions "actionprevious", "actionplay" and "actionnext".
 * Previous is left out at position 0, and next is left out when currentPos equals maxLength. The
 * built notification is kept in a static field, and one static media session supplies the token
 * for the MediaStyle.
 */
package com.hd.video.download.videodownload.videodownloader;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.core.app.NotificationManagerCompat;
import androidx.media.app.NotificationCompat;

import com.hd.video.download.videodownload.videodownloader.Services.NotificationActionService;

public class CreateNotification {
    public static Notification notification;
    private static MediaSessionCompat mediaSessionCompat;

    public static void showNotification(Context context, String text, int playIcon, int currentPos, int maxLength) {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            // One media session, made on the first call, serves every later update.
            if (mediaSessionCompat == null) {
                mediaSessionCompat = new MediaSessionCompat(context.getApplicationContext(), "tag");
            }

            int previousIcon = 0;
            PendingIntent actionPrevious = null;
            // Example: at position 0 the previous button gets icon 0 and no intent.
            if (currentPos == 0) {
                previousIcon = 0;
                actionPrevious = null;

            } else {
                previousIcon = R.drawable.ic_skip_previous_black_24dp;
                // All three use request code 0 with FLAG_UPDATE_CURRENT; they stay distinct
                // PendingIntents only because their intent actions differ.
                actionPrevious = PendingIntent.getBroadcast(context, 0, new Intent(context, NotificationActionService.class).setAction("actionprevious"), PendingIntent.FLAG_UPDATE_CURRENT);

            }
            PendingIntent actionPlay = PendingIntent.getBroadcast(context, 0, new Intent(context, NotificationActionService.class).setAction("actionplay"), PendingIntent.FLAG_UPDATE_CURRENT);
            int nextIcon = 0;
            PendingIntent actionNext = null;

            // Example: with maxLength 4, positions 0 to 3 get a next button and position 4 does
            // not.
            if (currentPos == maxLength) {
                nextIcon = 0;
                actionNext = null;

            } else {
                nextIcon = R.drawable.ic_skip_next_black_24dp;
                actionNext = PendingIntent.getBroadcast(context, 0, new Intent(context, NotificationActionService.class).setAction("actionnext"), PendingIntent.FLAG_UPDATE_CURRENT);

            }
            // On API 26 and up a notification shows only if channel "channel1" already exists;
            // nothing in this method creates it.
            notification = new androidx.core.app.NotificationCompat.Builder(context, "channel1").
                    setSmallIcon(R.drawable.ic_music_note).
                    setContentTitle(text).
                    setOnlyAlertOnce(true).
                    setShowWhen(false).
                    addAction(previousIcon, "Previous", actionPrevious)
                    .addAction(playIcon, "Play", actionPlay)
                    .addAction(nextIcon, "Next", actionNext)
                    .setStyle(new NotificationCompat.MediaStyle().
                            setShowActionsInCompactView(0, 1, 2)
                            .setMediaSession(mediaSessionCompat.getSessionToken()))
                    .setPriority(androidx.core.app.NotificationCompat.PRIORITY_LOW)
                    .build();

            // Reusing id 1 replaces the earlier notification instead of adding a new one.
            notificationManagerCompat.notify(1, notification);


        }

    }
}
