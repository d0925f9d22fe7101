/*
 * Extends RecyclerView's holder with public position, flags and payload fields that list code
 * reads and changes directly. Flags are bits, set with addFlags and tested with isUpdated and
 * isRemoved.
 */
package listview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list item's view holder with the state the list copies keep for it: its adapter position, its
 * flags (2 updated, 8 removed, 1024 full update) and the change payloads.
 */
public class ItemHolder extends RecyclerView.ViewHolder {
    public static final int FLAG_UPDATE = 2;
    public static final int FLAG_REMOVED = 8;
    public static final int FLAG_ADAPTER_FULLUPDATE = 1024;

    /**
     * NO_POSITION (-1) until a position is given.
     */
    public int position = RecyclerView.NO_POSITION;
    public int flags;
    public List<Object> payloads;
    public List<Object> unmodifiablePayloads;

    public ItemHolder(View itemView) {
        super(itemView);
    }

    public void addFlags(int flags) {
        // OR only sets bits, and nothing here clears one. Example: flags 2, then addFlags(8),
        // gives 10, so isUpdated and isRemoved are both true.
        this.flags |= flags;
    }

    public boolean isUpdated() {
        return (flags & FLAG_UPDATE) != 0;
    }

    public boolean isRemoved() {
        return (flags & FLAG_REMOVED) != 0;
    }

    /** Moves the adapter position by offset. This holder keeps no pre-layout position apart. */
    public void offsetPosition(int offset, boolean applyToPreLayout) {
        // Example: position 5 with offset -2 becomes 3; applyToPreLayout is ignored.
        position += offset;
    }
}
