package com.google.android.gms.internal.measurement;

import java.util.List;

/**
 * The argument count check of the measurement script functions (Z).
 */
public class w1_2 {
    /** Throws unless args holds exactly count arguments for the function name. */
    public static void Z(String name, int count, List args) {
        if (args.size() != count) {
            throw new IllegalArgumentException(String.format("%s operation requires %d parameters found %d", name, count, args.size()));
        }
    }
}
