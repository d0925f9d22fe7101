/*
 * A BottomSheetCallback that keeps the context and WindowInsetsCompat it was built with and, once
 * attach has run, a window. Both callback methods are empty, so state changes and slides do
 * nothing here. window stays null until attach is called.
 */
package sheet;

import android.content.Context;
import android.view.View;
import android.view.Window;

import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * A bottom sheet's callback made for the window insets it was given; attach(window) gives it the
 * window it works on.
 */
public class InsetsListener extends BottomSheetBehavior.BottomSheetCallback {
    public final Context context;
    public final WindowInsetsCompat insets;
    public Window window;

    public InsetsListener(Context context, WindowInsetsCompat insets) {
        this.context = context;
        this.insets = insets;
    }

    public void attach(Window window) {
        this.window = window;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
    }
}
