/*
 * Holds one mutable dimension id field, drawable_padding.
 */
package app.billing;

public abstract class DimenIds {
    public static int drawable_padding = 2131165330;
}
