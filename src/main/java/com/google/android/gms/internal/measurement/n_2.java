package com.google.android.gms.internal.measurement;

/**
 * A value of the measurement script interpreter; q and r are true and false.
 */
public class n_2 {
    public static final n_2 q = new n_2("true");
    public static final n_2 r = new n_2("false");

    private final String text;

    public n_2(String text) {
        this.text = text;
    }

    /** The value as a string. */
    public String zzi() {
        return text;
    }
}
