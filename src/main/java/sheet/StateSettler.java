/*
 * settle records the requested state and sets pending. A later settle overwrites targetState.
 * behavior is untyped and only stored.
 */
package sheet;

/**
 * Settles a side sheet into targetState (material's SideSheetBehavior state-settling tracker,
 * which is not public): pending while a settle is posted.
 */
public class StateSettler {
    public Object behavior;
    public int targetState;
    public boolean pending;

    public StateSettler(Object behavior) {
        this.behavior = behavior;
    }

    /** Asks for another settling step towards state. */
    public void settle(int state) {
        targetState = state;
        pending = true;
    }
}
