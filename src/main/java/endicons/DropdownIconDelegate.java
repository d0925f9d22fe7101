/*
 * Opens or closes a dropdown on click and records an icon checked flag. The click does not change
 * the flag; updateIcon sets it separately.
 */
package endicons;

import android.widget.AutoCompleteTextView;

/**
 * A text field's dropdown end icon (material's end-icon delegate, not public): its
 * AutoCompleteTextView, whether the dropdown was showing, and the icon's checked state. A click
 * opens or closes the dropdown.
 */
public class DropdownIconDelegate {
    public AutoCompleteTextView autoComplete;
    public boolean dropdownShowing;
    public boolean iconChecked;

    /** The icon is checked while the dropdown shows. */
    public void updateIcon(boolean checked) {
        iconChecked = checked;
    }

    public void handleClick() {
        // With no view attached, a click does nothing.
        if (autoComplete == null) {
            return;
        }
        // Decided from the view's live popup state, so each click flips it: open closes and closed
        // opens.
        if (autoComplete.isPopupShowing()) {
            autoComplete.dismissDropDown();
        } else {
            autoComplete.showDropDown();
        }
    }
}
