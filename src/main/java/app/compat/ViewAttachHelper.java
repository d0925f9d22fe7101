package app.compat;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * What a view needs once it is attached: its window insets are requested again.
 */
public final class ViewAttachHelper {
    private ViewAttachHelper() {
    }

    public static void onAttached(View view) {
        ViewCompat.requestApplyInsets(view);
    }
}
