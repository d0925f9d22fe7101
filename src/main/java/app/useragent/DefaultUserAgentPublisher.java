/*
 * Plain holder for the two values a user agent is built from: the set of registered library
 * versions and the global registrar. Both are set once in the constructor and are final.
 */
package app.useragent;

import java.util.Set;

/**
 * The user agent made of the registered library versions and the global registrar
 * (firebase-common's DefaultUserAgentPublisher, whose constructor is package-private).
 */
public class DefaultUserAgentPublisher {
    public final Set libraryVersions;
    public final GlobalLibraryVersionRegistrar gamesSDKRegistrar;

    public DefaultUserAgentPublisher(Set libraryVersions, GlobalLibraryVersionRegistrar gamesSDKRegistrar) {
        this.libraryVersions = libraryVersions;
        this.gamesSDKRegistrar = gamesSDKRegistrar;
    }
}
