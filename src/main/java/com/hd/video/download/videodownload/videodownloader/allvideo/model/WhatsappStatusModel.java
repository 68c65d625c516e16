/*
 * Plain value holder pairing a file name with a Uri, both set once by the constructor and exposed
 * only through getters.
 */
package com.hd.video.download.videodownload.videodownloader.allvideo.model;

import android.net.Uri;

public class WhatsappStatusModel {
    private String fileName;
    private Uri uri;

    public WhatsappStatusModel(String filePath, Uri uri, String fileName, String title) {
        this.uri = uri;
        this.fileName = fileName;
    }

    public String getFileName() {
        return this.fileName;
    }


    public Uri getUri() {
        return uri;
    }
}
