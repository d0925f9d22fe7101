/*
 * Single-method contract that maps a scope and an expression value to a result value.
 */
package measurement.script;

/**
 * The evaluator of the measurement script interpreter: evaluate evaluates an expression in a scope.
 */
public interface ScriptEvaluator {
    ScriptValue evaluate(Scope scope, ScriptValue expression);
}
