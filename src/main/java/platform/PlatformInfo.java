package platform;

/**
 * Tells the platform's user agent.
 */
public interface PlatformInfo {
}
