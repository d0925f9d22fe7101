/*
 * Holds three public mutable ints that start at zero under either constructor.
 */
package app.attach;

public final class IntTriple {
    public int first;
    public int second;
    public int third;

    public IntTriple() {
        first = 0;
        second = 0;
        third = 0;
    }

    public IntTriple(int ignored) {
    }
}
