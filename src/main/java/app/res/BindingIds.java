/*
 * Exposes one id constant copied from the data-binding library's R; the private constructor
 * prevents instances.
 */
package app.res;

/**
 * Ids the data-binding runtime uses: dataBinding is the view tag that holds a view's binding.
 */
public final class BindingIds {
    public static final int dataBinding = androidx.databinding.library.R.id.dataBinding;

    private BindingIds() {
    }
}
