/*
 * Base class for screens that request runtime permissions. Subclasses implement
 * onPermissionsReceived, and the framework's permission callback calls it with the request code
 * only when the whole request succeeded, so a subclass tells its requests apart by that code.
 */
package com.hd.video.download.videodownload.videodownloader;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

/**
 * An activity that hears back when runtime permissions it requested are all granted.
 */
public abstract class RuntimePermissionsAct extends AppCompatActivity {

    public abstract void onPermissionsReceived(int requestCode);

    /**
     * Calls onPermissionsReceived only when every requested permission was granted. A cancelled
     * request arrives with no results and counts as not granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length == 0) {
            return;
        }
        // One denied permission among several, as in results {GRANTED, DENIED}, ends the call with
        // no callback.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        onPermissionsReceived(requestCode);
    }
}
