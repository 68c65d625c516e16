/*
 * Resolves a user row's profile image and name view by id in its inflated root. It passes them to
 * ItemUserListBinding.
 */
package com.hd.video.download.videodownload.videodownloader.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.hd.video.download.videodownload.videodownloader.R;

/**
 * Binds item_user_list's views by id.
 */
public class ItemUserListBindingImpl extends ItemUserListBinding {
    /**
     * Zero local fields: nothing observable. A wrong view type throws ClassCastException here.
     */
    public ItemUserListBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0, (ImageView) root.findViewById(R.id.profileImage), (TextView) root.findViewById(R.id.userName));
    }
}
