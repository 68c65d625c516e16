/*
 * Shows local image and video files as a grid of thumbnails. Two parallel arrays are read at the
 * same position: filePaths supplies the file Glide loads, and fileNames decides whether the play
 * overlay appears. The item count comes from filePaths, so fileNames needs at least as many
 * entries.
 */
package com.hd.video.download.videodownload.videodownloader;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

public class GridViewAdapter extends RecyclerView.Adapter<GridViewAdapter.MyViewHolder> {

    private String[] filePaths;
    private String[] fileNames;
    private Activity activity;

    /**
     * The arrays are stored as given, not copied, so changing them changes what later binds show.
     */
    public GridViewAdapter(Activity activity, String[] filePathsArray, String[] fileNamesArray) {
        this.activity = activity;
        filePaths = filePathsArray;
        fileNames=fileNamesArray;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail,playIcon;
        public MyViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.videoThumbnail);
            playIcon=view.findViewById(R.id.playicon);


        }
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Any name not ending in .jpg or .png gets the play icon; for example "clip.mp4" and
        // "photo.jpeg" both show it.
        String fileName=fileNames[position];
        // The suffix check ignores case, as the viewer's does, so ".JPG" shows no play icon.
        if(fileName.toLowerCase().endsWith(".jpg")||fileName.toLowerCase().endsWith(".png")){
            holder.playIcon.setVisibility(View.GONE);
        }else {
            holder.playIcon.setVisibility(View.VISIBLE);
        }
        // Glide is given the application context, so requests follow the app's lifecycle rather
        // than the activity's.
        DrawableRequestBuilder<Uri> thumbnailRequest = Glide
                .with(activity.getApplicationContext())
                .load(Uri.fromFile(new File(filePaths[position])));

        thumbnailRequest.placeholder(R.drawable.loading);
        thumbnailRequest.centerCrop();

        thumbnailRequest.crossFade();
        // RESULT caches the already center-cropped image, so rebinding the same file reuses the
        // transformed bitmap.
        thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.RESULT);
        thumbnailRequest.into(holder.thumbnail);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate the item Layout
        LayoutInflater li = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView attaches item views itself.
        View v = li.inflate(R.layout.gridview_item,parent,false);
        MyViewHolder vh = new MyViewHolder(v); // pass the view to View Holder
        return vh;
    }

    @Override
    public int getItemCount() {
        return filePaths.length;
    }
}
