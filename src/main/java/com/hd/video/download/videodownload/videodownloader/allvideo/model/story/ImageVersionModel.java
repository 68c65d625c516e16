/*
 * Gson model whose "candidates" array is read into a list of CandidatesModel entries, returned
 * as-is by getCandidates, or null if the key is missing.
 */
package com.hd.video.download.videodownload.videodownloader.allvideo.model.story;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageVersionModel implements Serializable {

    @SerializedName("candidates")
    private ArrayList<CandidatesModel> candidates;

    public ArrayList<CandidatesModel> getCandidates() {
        return candidates;
    }

}
