package app.useragent;

/**
 * A library that adds itself to the user agent.
 */
public interface UserAgentProvider {
}
