package core;

/**
 * The app a component belongs to: getKey() is the key its stored data is kept under.
 */
public interface AppHandle {
    String getKey();
}
