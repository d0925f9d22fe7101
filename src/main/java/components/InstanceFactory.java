package components;

import ads.signals.ComponentLookup;

/**
 * Makes a component's instance from what the lookup gives.
 */
public interface InstanceFactory {
    Object create(ComponentLookup container);
}
