/*
 * Holds a status row's save button and thumbnail as final fields. The subclass constructor sets
 * them once, and the base ViewDataBinding keeps the root.
 */
package com.hd.video.download.videodownload.videodownloader.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

/** Binding of the views of items_whatsapp_view.xml that WhatsappStatusAdapter uses. */
public abstract class ItemsWhatsappViewBinding extends ViewDataBinding {
    public final Button saveButton;
    public final ImageView thumbnail;

    /**
     * Note the parameter order: button before thumbnail. The subclass must pass the views in that
     * order.
     */
    protected ItemsWhatsappViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button saveButton,
            ImageView thumbnail) {
        super(_bindingComponent, _root, _localFieldCount);
        this.saveButton = saveButton;
        this.thumbnail = thumbnail;
    }
}
