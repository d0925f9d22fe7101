/*
 * Maps each RecyclerView to its own holder cache, created on first request.
 */
package listview;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The cache of detached item holders kept for one RecyclerView. RecyclerView's own recycler is not
 * reachable from outside it, so the list copies keep their own: of(list) gives the one for a list,
 * empty until holders are cached in it.
 */
public class ViewRecycler {
    /**
     * Weak keys let a list that is no longer referenced be collected along with its cache. of is
     * synchronized because WeakHashMap is not thread-safe.
     */
    private static final Map<RecyclerView, ViewRecycler> RECYCLERS = new WeakHashMap<>();

    public final ArrayList<ItemHolder> cachedViews = new ArrayList<>();

    public static synchronized ViewRecycler of(RecyclerView list) {
        ViewRecycler recycler = RECYCLERS.get(list);
        if (recycler == null) {
            recycler = new ViewRecycler();
            RECYCLERS.put(list, recycler);
        }
        return recycler;
    }

    /** Takes the holder at index out of the cache. */
    public void recycleCachedViewAt(int index) {
        // remove(int) shifts every later holder down one index.
        cachedViews.remove(index);
    }
}
