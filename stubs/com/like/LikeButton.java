// Stand-in for LikeButton (com.like), which is not served here: a plain clickable icon.
package com.like;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** A clickable icon button; its image comes from the layout's android:background. */
public class LikeButton extends ImageView {
    /**
     * Has no liked state, unlike the library.
     */
    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }
}
