/*
 * Looks each view up by id in the inflated root and passes the views to the parent constructor in
 * its parameter order.
 */
package com.hd.video.download.videodownload.videodownloader.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.hd.video.download.videodownload.videodownloader.R;

/** Binds activity_facebook.xml by looking its views up in the inflated root. */
public class ActivityFacebookBindingImpl extends ActivityFacebookBinding {
    public ActivityFacebookBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 0 means no observable fields are tracked; an id absent from the layout gives null
        // for that field rather than an error.
        super(bindingComponent, root, 0,
                (ImageView) root.findViewById(R.id.backButton),
                (Button) root.findViewById(R.id.downloadButton),
                (ImageView) root.findViewById(R.id.helpButton),
                (Button) root.findViewById(R.id.pasteButton),
                (EditText) root.findViewById(R.id.urlInput));
    }
}
