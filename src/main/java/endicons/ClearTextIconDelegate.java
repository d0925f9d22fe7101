/*
 * Decides whether a clear-text icon shows from the field's current text; refreshIconState computes
 * the answer and animateIcon records it.
 */
package endicons;

import android.widget.EditText;

/**
 * A text field's clear-text end icon (material's end-icon delegate, not public): the field it
 * clears, and whether the icon shows.
 */
public class ClearTextIconDelegate {
    public EditText editText;
    public boolean iconVisible;

    /** Shows (true) or hides the icon. */
    public void animateIcon(boolean show) {
        iconVisible = show;
    }

    /** The icon shows while the field has text. */
    public void refreshIconState() {
        // A null field or null text counts as empty, which hides the icon; e.g. "a" shows it and
        // "" hides it.
        animateIcon(editText != null && editText.getText() != null && editText.getText().length() > 0);
    }
}
