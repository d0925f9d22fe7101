package compat;

import android.view.View;

/**
 * Told the window insets a view gets; returns the insets left for its children.
 */
public interface InsetsCallback {
    InsetsCompat onApplyWindowInsets(View view, InsetsCompat insets);
}
