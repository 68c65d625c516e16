/*
 * Binds a list of Apps entries into RecyclerView rows inflated from apps_item, each with a name, a
 * second text line and an image loaded with Glide. onCreateViewHolder inflates a row and
 * MyViewHolder looks up its four views once. onBindViewHolder then fills them for a position, and
 * the image and spinner swap visibility only when Glide reports a loaded picture.
 */
package com.hd.video.download.videodownload.videodownloader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.ybq.android.spinkit.SpinKitView;
import com.hd.video.download.videodownload.videodownloader.R;
import com.hd.video.download.videodownload.videodownloader.model.Apps;

import java.util.List;

public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied, so getItemCount follows later changes to the caller's list,
     * though the adapter still needs a notify call to redraw.
     */
    private final List<Apps> apps;
    private final Context context;

    public MoreAppsAdapter(Context context, List<Apps> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Apps moreappData;
        moreappData = apps.get(position);
        holder.nameview.setText(moreappData.getAppName());
        // The second text line shows the app URL, while the image address comes from the
        // description below.
        holder.descview.setText(moreappData.getAppUrl());
        // The image URL is read from the description field, and a load starts only when that text
        // contains "png" or "jpg". Otherwise the row goes back to its layout's state: no image,
        // spinner shown.
        if (moreappData.getDescription().contains("png") || moreappData.getDescription().contains("jpg")) {
            String imageUrl = moreappData.getDescription();
            DrawableRequestBuilder<String> drawableRequestBuilder = Glide.with(context).load(imageUrl);
            // Both callbacks return false, so Glide still sets the drawable or error state on the
            // target itself. On failure the spinner stays shown.
            drawableRequestBuilder.listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                 boolean isFromMemoryCache, boolean isFirstResource) {
                    holder.loading_spinner.setVisibility(View.GONE);
                    holder.imageView.setVisibility(View.VISIBLE);
                    return false;
                }
            });
            // A white placeholder fills the view while loading. DiskCacheStrategy.ALL caches both
            // the source and the resized result on disk, so rows scrolled back into view need no
            // refetch.
            drawableRequestBuilder.placeholder(R.color.white);
            drawableRequestBuilder.centerCrop();
            drawableRequestBuilder.crossFade();
            drawableRequestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
            drawableRequestBuilder.into(holder.imageView);
        } else {
            // Cancels any load a recycled holder still has pending, so an image from an earlier
            // position can't land in this row later.
            Glide.clear(holder.imageView);
            holder.imageView.setVisibility(View.INVISIBLE);
            holder.loading_spinner.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself while the
        // parent's layout params still apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.apps_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        final SpinKitView loading_spinner;
        final ImageView imageView;
        final TextView nameview;
        final TextView descview;

        MyViewHolder(View view) {
            super(view);
            loading_spinner = view.findViewById(R.id.loading_spinner);
            imageView = view.findViewById(R.id.imageView);
            nameview = view.findViewById(R.id.name);
            descview = view.findViewById(R.id.appdesc);
        }
    }
}
