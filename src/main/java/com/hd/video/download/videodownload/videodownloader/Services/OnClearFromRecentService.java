/*
 * Does no work when started. Its only job is in onTaskRemoved, which the system calls when the
 * task is swiped away; it clears every notification this app posted and stops the service.
 */
package com.hd.video.download.videodownload.videodownloader.Services;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs alongside the player so that swiping the app out of the recent tasks removes its
 * notifications, then stops.
 */
public class OnClearFromRecentService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Not sticky, so the system does not restart it after killing the process.
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancelAll();
        stopSelf();
    }
}
