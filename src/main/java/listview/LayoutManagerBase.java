/*
 * A layout as a bounds check sees it. Subclasses supply the children and the total padding, while
 * callers set width directly.
 */
package listview;

import android.view.View;

/**
 * The layout a bounds check measures: its children, its width and its paddings.
 */
public abstract class LayoutManagerBase {
    public int width;

    public abstract int getLayoutItemCount();

    public abstract View getChildViewAt(int index);

    public abstract int getPaddingTotal();
}
