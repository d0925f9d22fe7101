package app.components;

import ads.signals.ValueContainer;

/**
 * Makes a component from the container.
 */
public interface InstanceFactory {
    Object createComponent(ValueContainer container);
}
