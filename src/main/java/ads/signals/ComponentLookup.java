package ads.signals;

import java.util.Set;

import components.QualifiedType;

/**
 * Where a component factory finds what it depends on (firebase-components' container): a
 * component by class, all of one qualified type, a provider, or one qualified instance.
 */
public interface ComponentLookup {
    Object get(Class type);

    Set setOf(QualifiedType type);

    Object getProvider(Class type);

    Object getQualified(QualifiedType type);
}
