package o2;

/**
 * Stand-in for Firebase measurement's internal app-measurement object, as far as
 * PreferenceChangeListener's non-app branch reads it (that branch is never constructed by the app).
 */
public class R0_2 {
    /** The measurement service. */
    public Object t;

    /** The task scheduled when the TCF string changes. */
    public o_2 O;
}
