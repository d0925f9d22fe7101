package endicons;

/**
 * A text field's clear-text end icon (material's end-icon delegate, not public).
 */
public class ClearIconDelegate {
    public boolean iconShown;

    /** Shows (true) or hides the icon. */
    public void animateIcon(boolean show) {
        iconShown = show;
    }
}
