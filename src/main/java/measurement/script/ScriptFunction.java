/*
 * Base for callable script values. Subclasses implement call and can validate their arguments
 * first with checkArgumentCount.
 */
package measurement.script;

import java.util.List;

/**
 * A function value of the measurement script interpreter: call calls it in a scope with arguments.
 */
public abstract class ScriptFunction extends ScriptValue {
    public ScriptFunction(String name) {
        super(name);
    }

    public abstract ScriptValue call(Scope scope, List<ScriptValue> arguments);

    /** Throws unless args holds exactly count arguments for the function name. */
    public static void checkArgumentCount(String name, int count, List args) {
        if (args.size() != count) {
            // Example: name "add", count 2 and a three-element list throw "add operation requires
            // 2 parameters found 3".
            throw new IllegalArgumentException(String.format("%s operation requires %d parameters found %d", name, count, args.size()));
        }
    }
}
