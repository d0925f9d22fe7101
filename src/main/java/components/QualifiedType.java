package components;

/**
 * A component type, optionally with a qualifier annotation.
 */
public final class QualifiedType {
    public final Class qualifier;
    public final Class type;

    public QualifiedType(Class qualifier, Class type) {
        this.qualifier = qualifier;
        this.type = type;
    }

    /** The type without a qualifier. */
    public static QualifiedType of(Class type) {
        return new QualifiedType(null, type);
    }
}
