package p1;

/**
 * The transport priorities' numbers as stored (PriorityMapping.toInt): DEFAULT 0, VERY_LOW 1,
 * HIGHEST 2.
 */
public final class a_2 {
    private a_2() {
    }

    public static int a(c1.c_2 priority) {
        return priority.ordinal();
    }
}
