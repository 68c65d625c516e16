/*
 * Holds one user row's profile image and name view as final fields. The subclass resolves them,
 * and ViewDataBinding keeps the root.
 */
package com.hd.video.download.videodownload.videodownloader.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of item_user_list: a user's profile picture and name.
 */
public abstract class ItemUserListBinding extends ViewDataBinding {
    public final ImageView profileImage;
    public final TextView userName;

    /**
     * Only stores the two views after the base constructor runs. The argument order is image
     * first, then name.
     */
    protected ItemUserListBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView profileImage, TextView userName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.profileImage = profileImage;
        this.userName = userName;
    }
}
