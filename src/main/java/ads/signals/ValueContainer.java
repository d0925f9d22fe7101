package ads.signals;

import java.util.Set;

/**
 * Where a component factory finds the components it depends on: setOf gives every component of
 * one dependency.
 */
public interface ValueContainer {
    Set setOf(Object dependency);
}
