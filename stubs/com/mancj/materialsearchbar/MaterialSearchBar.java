// Stand-in for MaterialSearchBar, which is not served here: a single-line search field.
package com.mancj.materialsearchbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * A search field. The keyboard's search action confirms the typed text, and focus entering or
 * leaving the field turns the search state on or off.
 */
public class MaterialSearchBar extends FrameLayout {
    private final EditText searchEdit;

    public MaterialSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        searchEdit = new EditText(context);
        searchEdit.setSingleLine(true);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setHint("Search");
        addView(searchEdit, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setOnSearchActionListener(OnSearchActionListener listener) {
        searchEdit.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                return false;
            }
            listener.onSearchConfirmed(searchEdit.getText());
            return true;
        });
        // The library reports a state change when its search icon opens or closes the bar, not on
        // focus.
        searchEdit.setOnFocusChangeListener((view, hasFocus) -> listener.onSearchStateChanged(hasFocus));
    }

    /** Search events. This bar has no buttons, so onButtonClicked is never called. */
    public interface OnSearchActionListener {
        void onSearchStateChanged(boolean enabled);

        void onSearchConfirmed(CharSequence text);

        void onButtonClicked(int buttonCode);
    }
}
