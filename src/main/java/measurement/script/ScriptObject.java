/*
 * Two-method contract for property lookup; a caller can test has before calling get.
 */
package measurement.script;

/**
 * An object of the measurement script interpreter: whether it has a property (has), and the
 * property's value (get).
 */
public interface ScriptObject {
    boolean has(String name);

    ScriptValue get(String name);
}
