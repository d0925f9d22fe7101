package app.registration;

/**
 * Marks a class that registers components.
 */
public interface ComponentRegistration {
}
