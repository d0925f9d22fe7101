/*
 * Derives the toggle's checked flag from the field's transformation method each time
 * refreshIconState runs.
 */
package endicons;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

/**
 * A text field's password-toggle end icon (material's end-icon delegate, not public): the field
 * it shows or hides, and the icon's checked state refreshed after a click.
 */
public class PasswordToggleIconDelegate {
    public EditText editText;
    public boolean checked;

    /** The icon is checked while the password shows (no password transformation). */
    public void refreshIconState() {
        // Any transformation other than PasswordTransformationMethod, null included, counts as
        // showing; with no field the result is false.
        checked = editText != null && !(editText.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
