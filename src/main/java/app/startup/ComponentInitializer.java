package app.startup;

import androidx.startup.Initializer;

/**
 * A startup component AppInitializer can build: create(Context) makes it, dependencies() names the
 * components to build first.
 */
public interface ComponentInitializer<T> extends Initializer<T> {
}
