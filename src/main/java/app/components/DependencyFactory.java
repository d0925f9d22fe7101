package app.components;

/**
 * A dependency of a component on another type.
 */
public final class DependencyFactory {
    public final Class type;
    public final boolean required;

    private DependencyFactory(Class type, boolean required) {
        this.type = type;
        this.required = required;
    }

    public static DependencyFactory required(Class type) {
        return new DependencyFactory(type, true);
    }
}
