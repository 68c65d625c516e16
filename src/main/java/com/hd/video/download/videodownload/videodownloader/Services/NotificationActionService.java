/*
 * Relays notification button taps: each incoming action string is copied unchanged into a new
 * broadcast, so the listening screen sees a single action name whichever button fired.
 */
package com.hd.video.download.videodownload.videodownloader.Services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the player notification's button taps and re-broadcasts each as "TRACKS_TRACKS" with
 * the tapped action ("actionprevious", "actionplay" or "actionnext") in the "actionname" extra,
 * which MainActivity listens for.
 */
public class NotificationActionService extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.sendBroadcast(new Intent("TRACKS_TRACKS").putExtra("actionname", intent.getAction()));
    }
}
