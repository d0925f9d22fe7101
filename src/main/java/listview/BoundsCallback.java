/*
 * Lets a bounds check walk any layout's children by index and compare their edges with the usable
 * width.
 */
package listview;

import android.view.View;

/**
 * What a bounds check reads from a layout: its children, their edges and the space between the
 * paddings.
 */
public interface BoundsCallback {
    int getItemCount();

    View getChildAt(int index);

    int getViewStart(View view);

    int getViewEnd(View view);

    int getAvailableWidth();
}
