/*
 * Finds the nine buttons by id in the inflated root and hands them to the parent constructor in
 * the order it declares.
 */
package com.hd.video.download.videodownload.videodownloader.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;

import com.hd.video.download.videodownload.videodownloader.R;

/** Binds activity_first.xml by looking its buttons up in the inflated root. */
public class ActivityFirstBindingImpl extends ActivityFirstBinding {
    public ActivityFirstBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Each cast assumes the id is a Button in the layout; a view of another type there throws
        // ClassCastException when the binding is built, and a missing id yields a null field.
        super(bindingComponent, root, 0,
                (Button) root.findViewById(R.id.instagramButton),
                (Button) root.findViewById(R.id.facebookButton),
                (Button) root.findViewById(R.id.twitterButton),
                (Button) root.findViewById(R.id.tiktokButton),
                (Button) root.findViewById(R.id.sharechatButton),
                (Button) root.findViewById(R.id.roposoButton),
                (Button) root.findViewById(R.id.whatsappButton),
                (Button) root.findViewById(R.id.songsButton),
                (Button) root.findViewById(R.id.downloadsButton));
    }
}
