/*
 * Adds a decoration-insets rect, allocated once per params and reused, and a flag for a changed
 * item.
 */
package listview;

import android.graphics.Rect;
import android.view.ViewGroup;

/**
 * Layout params of a list child: the insets its decorations add, and whether its item changed.
 */
public class LayoutParamsExt extends ViewGroup.MarginLayoutParams {
    public final Rect decorInsets = new Rect();
    public boolean updated;

    public LayoutParamsExt(int width, int height) {
        super(width, height);
    }
}
