/*
 * Lists status items from a list the caller supplies. Each bind loads the thumbnail from the
 * item's content Uri with Glide and wires the Save button to save. save streams the file through
 * the ContentResolver into Utils.whatsappDir inside the click handler, on the main thread, and
 * reports the outcome with a toast.
 */
package com.hd.video.download.videodownload.videodownloader.allvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hd.video.download.videodownload.videodownloader.R;
import com.hd.video.download.videodownload.videodownloader.allvideo.model.WhatsappStatusModel;
import com.hd.video.download.videodownload.videodownloader.allvideo.util.Utils;
import com.hd.video.download.videodownload.videodownloader.databinding.ItemsWhatsappViewBinding;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Shows WhatsApp status files as thumbnails; a row's Save button copies its file into the
 * download folder.
 */
public class WhatsappStatusAdapter extends RecyclerView.Adapter<WhatsappStatusAdapter.ViewHolder> {

    private final Context context;
    /**
     * Held as given, so the caller notifies the adapter after changing the list.
     */
    private final List<WhatsappStatusModel> statuses;

    public WhatsappStatusAdapter(Context context, List<WhatsappStatusModel> statuses) {
        this.context = context;
        this.statuses = statuses;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemsWhatsappViewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.items_whatsapp_view, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WhatsappStatusModel status = statuses.get(position);
        // Glide takes a video's thumbnail from one of its frames.
        Glide.with(context).load(status.getUri()).centerCrop().into(holder.binding.thumbnail);
        // The lambda captures this bind's status, so a recycled row saves the item it shows now.
        holder.binding.saveButton.setOnClickListener(v -> save(status));
    }

    @Override
    public int getItemCount() {
        return statuses.size();
    }

    /**
     * Copies the status file, under its own name, into the folder the downloads screen lists.
     */
    private void save(WhatsappStatusModel status) {
        // An existing file with the same name is overwritten, because FileOutputStream truncates
        // it; saving the same status twice leaves one copy.
        File target = new File(Utils.whatsappDir, status.getFileName());
        try (InputStream in = context.getContentResolver().openInputStream(status.getUri());
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int count;
            // The loop stops when read returns -1 at the end of the stream.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            Utils.showToast(context, "Saved to " + target.getPath());
        } catch (IOException e) {
            e.printStackTrace();
            Utils.showToast(context, "Could not save the status");
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemsWhatsappViewBinding binding;

        ViewHolder(ItemsWhatsappViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
