/*
 * Finds each of the five views by id in the inflated root and passes them to the parent
 * constructor in the order it lists them.
 */
package com.hd.video.download.videodownload.videodownloader.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.hd.video.download.videodownload.videodownloader.R;

/** Binds activity_sharechat.xml by looking its views up in the inflated root. */
public class ActivitySharechatBindingImpl extends ActivitySharechatBinding {
    public ActivitySharechatBindingImpl(DataBindingComponent bindingComponent, View root) {
        // No observable fields are tracked, hence the 0; an id absent from the layout yields a
        // null field, and a view of a different class throws on the cast.
        super(bindingComponent, root, 0,
                (ImageView) root.findViewById(R.id.backButton),
                (Button) root.findViewById(R.id.downloadButton),
                (ImageView) root.findViewById(R.id.infoButton),
                (Button) root.findViewById(R.id.pasteButton),
                (EditText) root.findViewById(R.id.urlInput));
    }
}
