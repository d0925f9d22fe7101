/*
 * Integer ids for data-binding variables, read by generated binding classes.
 */
package keum.daniel25.compass;

/** The binding variable ids, as the data-binding compiler generates them for the app's layouts. */
public class BR {
    public static final int _all = 0;

    public static final int viewModel = 1;
}
