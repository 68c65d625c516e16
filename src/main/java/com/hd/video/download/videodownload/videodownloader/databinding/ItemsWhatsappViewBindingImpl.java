/*
 * Resolves a status row's save button and thumbnail by id in the inflated root. It passes them,
 * button first, to ItemsWhatsappViewBinding.
 */
package com.hd.video.download.videodownload.videodownloader.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.hd.video.download.videodownload.videodownloader.R;

/** Binds items_whatsapp_view.xml by looking its views up in the inflated root. */
public class ItemsWhatsappViewBindingImpl extends ItemsWhatsappViewBinding {
    /**
     * A missing id leaves its field null. A view of another type fails the cast at construction.
     */
    public ItemsWhatsappViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0,
                (Button) root.findViewById(R.id.saveButton),
                (ImageView) root.findViewById(R.id.thumbnail));
    }
}
