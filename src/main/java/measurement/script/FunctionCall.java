/*
 * Keeps only a function's name, in an immutable public field.
 */
package measurement.script;

/**
 * A named call in a measurement script: name is the function's name.
 */
public class FunctionCall {
    public final String name;

    public FunctionCall(String name) {
        this.name = name;
    }
}
