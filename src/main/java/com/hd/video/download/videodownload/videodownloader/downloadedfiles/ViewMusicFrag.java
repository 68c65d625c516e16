/*
 * Builds a list of the downloaded songs once, when the view is created. It scans the download
 * folder for names ending in ".mp3" and turns each into a ViewMusicModel. The list is shown
 * through an inline RecyclerView adapter that reads the same captured list. A tap hands the whole
 * list and the tapped row's current position to the host MainActivity, which does the playing.
 * Files added later appear only when the view is built again.
 */
package com.hd.video.download.videodownload.videodownloader.downloadedfiles;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hd.video.download.videodownload.videodownloader.MainActivity;
import com.hd.video.download.videodownload.videodownloader.R;
import com.hd.video.download.videodownload.videodownloader.musichandling.MusicSearchFrag;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the .mp3 files in Download/videodownload, the folder MusicSearchFrag downloads songs to,
 * in the order listFiles gives. A tap plays the list from that song through MainActivity.
 */
public class ViewMusicFrag extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_music, container, false);
        final ArrayList<ViewMusicModel> songs = new ArrayList<>();
        // The folder is the public Downloads directory joined with MusicSearchFrag.downloadFolder.
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                MusicSearchFrag.downloadFolder).listFiles();
        // listFiles gives null while the folder does not exist, i.e. before the first download.
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                // The match is case-sensitive, so "song.MP3" is skipped. Files with other names
                // and subfolders are ignored.
                if (name.endsWith(".mp3")) {
                    // Removes the four-character ".mp3". For "song.mp3" (length 8), substring(0,
                    // 4) gives the title "song".
                    songs.add(new ViewMusicModel(name.substring(0, name.length() - 4), file.getPath()));
                }
            }
        }

        RecyclerView musicList = view.findViewById(R.id.musicList);
        musicList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter captures songs by reference. getItemCount and binding always agree with the
        // list built above.
        musicList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. The row
                // view itself carries everything needed.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_view_music, parent, false)) {};
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView.findViewById(R.id.musicTitle)).setText(songs.get(position).getTitle());
                // Reads the position when the click happens rather than at bind time. The fragment
                // must be attached to a MainActivity, or the cast throws.
                holder.itemView.setOnClickListener(v ->
                        ((MainActivity) getActivity()).playFromStorage(songs, holder.getAdapterPosition()));
            }

            @Override
            public int getItemCount() {
                return songs.size();
            }
        });
        return view;
    }
}
