/*
 * Immutable value backed by text. TRUE and FALSE are shared instances whose text is "true" and
 * "false", and asString returns the stored text unchanged.
 */
package measurement.script;

/**
 * A value of the measurement script interpreter; TRUE and FALSE are true and false.
 */
public class ScriptValue {
    public static final ScriptValue TRUE = new ScriptValue("true");
    public static final ScriptValue FALSE = new ScriptValue("false");

    private final String text;

    public ScriptValue(String text) {
        this.text = text;
    }

    /** The value as a string. */
    public String asString() {
        return text;
    }
}
