package compat;

/**
 * The window insets a view is given.
 */
public class InsetsCompat {
}
