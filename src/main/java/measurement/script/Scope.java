/*
 * Mutable holder whose evaluator field is typed only as Object.
 */
package measurement.script;

/**
 * The scope the measurement script interpreter evaluates in, with the evaluator it uses.
 */
public final class Scope {
    public Object evaluator;
}
