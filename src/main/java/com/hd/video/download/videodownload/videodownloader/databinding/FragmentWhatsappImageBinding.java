/*
 * Exposes the one list view of a status fragment's layout as a final field. The subclass looks it
 * up, and ViewDataBinding holds the root.
 */
package com.hd.video.download.videodownload.videodownloader.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** Binding of the views of fragment_whatsapp_image.xml that WhatsappImageFragment uses. */
public abstract class FragmentWhatsappImageBinding extends ViewDataBinding {
    /**
     * The list the fragment fills with statuses. It is null when the subclass finds no view with
     * its id.
     */
    public final RecyclerView statusList;

    protected FragmentWhatsappImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView statusList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.statusList = statusList;
    }
}
