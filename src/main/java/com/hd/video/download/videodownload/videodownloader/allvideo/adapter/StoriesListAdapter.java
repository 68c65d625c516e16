/*
 * Binds each story item to a grid cell. onBindViewHolder picks the largest image candidate as the
 * preview, shows the play icon for videos, and sets a download click that passes a URL and a file
 * name to Utils.downloadFile. The items list is held as given, so the caller must notify the
 * adapter after changing it.
 */
package com.hd.video.download.videodownload.videodownloader.allvideo.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hd.video.download.videodownload.videodownloader.R;
import com.hd.video.download.videodownload.videodownloader.allvideo.model.story.CandidatesModel;
import com.hd.video.download.videodownload.videodownloader.allvideo.model.story.ItemModel;
import com.hd.video.download.videodownload.videodownloader.allvideo.util.Utils;
import com.hd.video.download.videodownload.videodownloader.databinding.ItemDownloadBinding;

import java.util.ArrayList;

/**
 * Grid of one user's story items: a preview, a play icon on videos and a download button that
 * saves the video (its first, best version) or else the largest image into the Instagram folder.
 */
public class StoriesListAdapter extends RecyclerView.Adapter<StoriesListAdapter.ViewHolder> {
    /**
     * The media type value that marks a video item; any other value is treated as an image.
     */
    private static final int MEDIA_TYPE_VIDEO = 2;
    private final Context context;
    private final ArrayList<ItemModel> items;

    public StoriesListAdapter(Context context, ArrayList<ItemModel> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_download, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ItemModel item = items.get(position);
        final boolean isVideo = item.getMediaType() == MEDIA_TYPE_VIDEO;
        // Computed for videos too, as their preview. Every item needs at least one image
        // candidate, or getUrl is called on null.
        final String imageUrl = largestImage(item).getUrl();
        holder.binding.playIcon.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        Glide.with(context).load(imageUrl)
                .placeholder(R.drawable.loading)
                .centerCrop()
                .into(holder.binding.storyImage);
        holder.binding.downloadButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The URL is resolved when the button is tapped, from the item captured at bind
                // time, so a recycled cell's button always follows its latest bind. A video item
                // needs at least one video version.
                String url = isVideo ? item.getVideoVersions().get(0).getUrl() : imageUrl;
                // Saved under the media file's own name, as the post downloads are.
                Utils.downloadFile(url, Utils.instagramFolderName, context, Uri.parse(url).getLastPathSegment());
            }
        });
    }

    /**
     * Compares width times height, so 640x640 (409600) beats 1080x300 (324000). On a tie the
     * earlier candidate stays, since only a strictly larger area replaces it. Returns null for an
     * empty candidate list.
     */
    private static CandidatesModel largestImage(ItemModel item) {
        CandidatesModel largest = null;
        for (CandidatesModel candidate : item.getImageVersions2().getCandidates()) {
            if (largest == null || candidate.getWidth() * candidate.getHeight() > largest.getWidth() * largest.getHeight()) {
                largest = candidate;
            }
        }
        return largest;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Keeps the inflated binding so each bind reaches the views without looking them up.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemDownloadBinding binding;

        ViewHolder(ItemDownloadBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
