package app.useragent;

import java.util.Set;

/**
 * Tells the user agent made of the registered providers and the registry.
 */
public class HeartBeatProvider {
    public final Set providers;
    public final UserAgentRegistry registry;

    public HeartBeatProvider(Set providers, UserAgentRegistry registry) {
        this.providers = providers;
        this.registry = registry;
    }
}
