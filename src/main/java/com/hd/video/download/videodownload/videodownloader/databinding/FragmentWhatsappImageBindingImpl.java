/*
 * Finds the fragment layout's list by id and hands it to FragmentWhatsappImageBinding. A missing
 * id leaves the field null, and a non-RecyclerView view fails the cast.
 */
package com.hd.video.download.videodownload.videodownloader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.hd.video.download.videodownload.videodownloader.R;

/** Binds fragment_whatsapp_image.xml by looking its views up in the inflated root. */
public class FragmentWhatsappImageBindingImpl extends FragmentWhatsappImageBinding {
    /**
     * Zero local fields, so nothing observable is registered. The root must already be inflated
     * from the matching layout.
     */
    public FragmentWhatsappImageBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0,
                (RecyclerView) root.findViewById(R.id.statusList));
    }
}
