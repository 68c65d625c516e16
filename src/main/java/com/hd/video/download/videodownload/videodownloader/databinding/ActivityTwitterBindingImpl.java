/*
 * Builds the binding for a screen layout with two buttons, a text field and two icons. Each view
 * is found by id in the already inflated root and handed, in the order the abstract binding's
 * constructor declares, to that constructor: download button, text field, back icon, info icon,
 * paste button.
 */
package com.hd.video.download.videodownload.videodownloader.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.hd.video.download.videodownload.videodownloader.R;

/** Binds activity_twitter.xml by looking its views up in the inflated root. */
public class ActivityTwitterBindingImpl extends ActivityTwitterBinding {
    /**
     * Takes the inflated layout. When an id is missing, findViewById gives null and that null goes
     * straight into the field. When a view has an unexpected type, the cast throws
     * ClassCastException before the binding exists.
     */
    public ActivityTwitterBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 0 is the local field count, so this binding tracks no observable values of its own.
        super(bindingComponent, root, 0,
                (Button) root.findViewById(R.id.downloadButton),
                (EditText) root.findViewById(R.id.etText),
                (ImageView) root.findViewById(R.id.imBack),
                (ImageView) root.findViewById(R.id.imInfo),
                (Button) root.findViewById(R.id.pasteButton));
    }
}
