/*
 * Activity built on RuntimePermissionsAct that shows a long toast when permissions are received;
 * it also defines the download subfolder path.
 */
package com.hd.video.download.videodownload.videodownloader;

import android.widget.Toast;

import java.io.File;

public class DownloadHelper extends RuntimePermissionsAct{
    public static final String downloadFolder= File.separator+"videodownload";
    @Override
    public void onPermissionsReceived(int requestCode) {
        Toast.makeText(this,"Permissions Received.", Toast.LENGTH_LONG).show();
    }
}
