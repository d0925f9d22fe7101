package coroutines;

/**
 * A coroutine scoped to a block (kotlinx.coroutines' ScopeCoroutine, internal): C completes it
 * with a value and gives its state then.
 */
public class t_2 {
    public Object state;

    public Object C(Object value) {
        state = value;
        return value;
    }
}
