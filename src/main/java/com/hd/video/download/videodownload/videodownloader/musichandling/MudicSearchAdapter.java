/*
 * Adapts a shared list of SearchMusicModel to rows of thumbnail and title. Clicks are not handled
 * here but forwarded to an OnVideoListener. A whole-row tap means play and the download button
 * means download, each with the row's current adapter position.
 */
package com.hd.video.download.videodownload.videodownloader.musichandling;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hd.video.download.videodownload.videodownloader.R;

import java.util.ArrayList;

/**
 * Shows search results, one row each with thumbnail, title and a download button. A tap on the
 * row or the button goes to the OnVideoListener with the row's position.
 */
public class MudicSearchAdapter extends RecyclerView.Adapter<MudicSearchAdapter.ViewHolder> {
    /**
     * Receives the adapter position of the tapped row. The listener looks the song up in its own
     * copy of the list.
     */
    public interface OnVideoListener {
        void onVideoClicked(int position);

        void onDownloadRequested(int position);
    }

    /**
     * The list is held by reference, not copied. The owner adds results and then calls
     * notifyDataSetChanged, as MusicDataSearch does.
     */
    private final ArrayList<SearchMusicModel> songs;
    private final Context context;
    private final OnVideoListener listener;

    /**
     * The context is used both to inflate rows and as Glide's lifecycle owner.
     */
    public MudicSearchAdapter(ArrayList<SearchMusicModel> songs, Context context, OnVideoListener listener) {
        this.songs = songs;
        this.context = context;
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView title;

        /**
         * Listeners are attached once per holder, not per bind. Recycled holders keep them, which
         * works because the position is read when the click happens.
         */
        public ViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.musicThumbnail);
            title = view.findViewById(R.id.musicTitle);
            // getAdapterPosition reflects the row's place after inserts or removals, not the
            // position it was first bound at.
            view.setOnClickListener(v -> listener.onVideoClicked(getAdapterPosition()));
            view.findViewById(R.id.musicDownload).setOnClickListener(v -> listener.onDownloadRequested(getAdapterPosition()));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_music_search, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position must be within songs.size(). The framework ensures this as long as the
        // owner notifies after every change.
        SearchMusicModel song = songs.get(position);
        holder.title.setText(song.getTitle());
        // The music-note drawable shows until the thumbnail loads. A null or failing URL leaves
        // that placeholder.
        Glide.with(context).load(song.getThumbnailUrl()).placeholder(R.drawable.ic_music_note).into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }
}
