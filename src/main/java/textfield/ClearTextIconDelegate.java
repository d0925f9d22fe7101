package textfield;

import android.widget.EditText;

/**
 * A text field's clear-text end icon (material's end-icon delegate, not public): the field it
 * clears, and the icon's state refreshed after a click.
 */
public class ClearTextIconDelegate {
    public EditText editText;
    public boolean iconVisible;

    /** The icon shows while the field has text. */
    public void refreshIconState() {
        iconVisible = editText != null && editText.getText() != null && editText.getText().length() > 0;
    }
}
