package textfield;

import android.widget.AutoCompleteTextView;

/**
 * A text field's dropdown end icon (material's end-icon delegate, not public): a click opens or
 * closes the dropdown of its AutoCompleteTextView.
 */
public class DropdownIconDelegate {
    public AutoCompleteTextView autoComplete;

    public void handleClick() {
        if (autoComplete == null) {
            return;
        }
        if (autoComplete.isPopupShowing()) {
            autoComplete.dismissDropDown();
        } else {
            autoComplete.showDropDown();
        }
    }
}
