package accessibility;

import android.view.View;

/**
 * The accessibility action that dismisses a swipeable view; true when it did.
 */
public interface SwipeCallback {
    boolean onViewSwiped(View view);
}
