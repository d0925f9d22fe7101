package o2;

/** Stand-in for Firebase measurement's internal feature flag holder (see R0_2). */
public final class I_2 {
    /** The flag for picking up IABTCF changes. */
    public static Object j1;

    private I_2() {
    }
}
