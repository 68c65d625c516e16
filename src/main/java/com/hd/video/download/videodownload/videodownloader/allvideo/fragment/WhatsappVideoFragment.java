/*
 * Reuses the parent's folder scan and grid, and keeps only files whose lower-case name ends in
 * ".mp4".
 */
package com.hd.video.download.videodownload.videodownloader.allvideo.fragment;

/**
 * Videos tab of WhatsappActivity: the statuses list of WhatsappImageFragment, holding .mp4 files.
 */
public class WhatsappVideoFragment extends WhatsappImageFragment {

    @Override
    protected boolean isOfKind(String fileName) {
        return fileName.endsWith(".mp4");
    }
}
