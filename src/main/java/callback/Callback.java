/*
 * A no-argument, no-result hook; the implementer decides what finishing does.
 */
package callback;

/**
 * Told once a piece of work is over, e.g. by FlagAndCallbackTask when the consent form is
 * dismissed.
 */
public interface Callback {
    void invoke();
}
