/*
 * Feeds the story trays to a RecyclerView. Each bind shows the tray user's name and profile
 * picture, with the loading drawable until Glide finishes, and sets a row click. That click passes
 * the position and tray to the UserListInterface given at construction, which decides what opening
 * a tray does.
 */
package com.hd.video.download.videodownload.videodownloader.allvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hd.video.download.videodownload.videodownloader.R;
import com.hd.video.download.videodownload.videodownloader.allvideo.interfaces.UserListInterface;
import com.hd.video.download.videodownload.videodownloader.allvideo.model.story.TrayModel;
import com.hd.video.download.videodownload.videodownloader.databinding.ItemUserListBinding;

import java.util.ArrayList;

/**
 * Row of users who have stories: profile picture and user name; a tap hands the tray to the
 * UserListInterface.
 */
public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<TrayModel> trays;
    /**
     * Receives every row tap; it must not be null, because onClick calls it without a check.
     */
    private final UserListInterface userListInterface;

    public UserListAdapter(Context context, ArrayList<TrayModel> trays, UserListInterface userListInterface) {
        this.context = context;
        this.trays = trays;
        this.userListInterface = userListInterface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_user_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The tray and position are captured at bind time. If the list changes without a notify, a
        // tap reports the old values until the row is bound again.
        final TrayModel tray = trays.get(position);
        holder.binding.userName.setText(tray.getUser().getUsername());
        Glide.with(context).load(tray.getUser().getProfilePicUrl())
                .placeholder(R.drawable.loading)
                .into(holder.binding.profileImage);
        // The listener is replaced on every bind, so a recycled row never keeps an earlier tray's
        // click.
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                userListInterface.onTrayItemClick(position, tray);
            }
        });
    }

    @Override
    public int getItemCount() {
        return trays.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemUserListBinding binding;

        ViewHolder(ItemUserListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
