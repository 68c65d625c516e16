package com.hd.video.download.videodownload.videodownloader.allvideo.model;

import android.net.Uri;

public class WhatsappStatusModel {
    private String fileName;
    private Uri uri;

    /**
     * Only the content Uri and the file name are kept for a status entry.
     */
    public WhatsappStatusModel(String pFilePath, Uri imageUri, String pFileName, String pTitle) {
        this.uri = imageUri;
        this.fileName = pFileName;
    }

    public String getFileName() {
        return this.fileName;
    }


    public Uri getUri() {
        return uri;
    }
}
