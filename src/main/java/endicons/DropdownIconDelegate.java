package endicons;

import android.widget.AutoCompleteTextView;

/**
 * A text field's dropdown end icon (material's end-icon delegate, not public): its
 * AutoCompleteTextView and whether the dropdown was showing.
 */
public class DropdownIconDelegate {
    public AutoCompleteTextView autoComplete;
    public boolean dropdownShowing;
    public boolean iconChecked;

    /** The icon is checked while the dropdown shows. */
    public void updateIcon(boolean checked) {
        iconChecked = checked;
    }
}
