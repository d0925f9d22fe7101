/*
 * An immutable record of one queued adapter change. The cmd values are single bits, so one mask
 * can test several kinds.
 */
package listview;

/**
 * One pending adapter change: cmd is 1 add, 2 remove, 4 update or 8 move; for a move,
 * positionStart is the old position and itemCount the new one.
 */
public final class AdapterOp {
    public final int cmd;
    public final int positionStart;
    public final int itemCount;

    public AdapterOp(int cmd, int positionStart, int itemCount) {
        this.cmd = cmd;
        this.positionStart = positionStart;
        this.itemCount = itemCount;
    }
}
