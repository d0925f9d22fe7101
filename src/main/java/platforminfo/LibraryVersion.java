/*
 * Immutable pair of a library name and a version string, set once in the constructor with no
 * checks.
 */
package platforminfo;

/**
 * A library name with its version as Firebase reports them (firebase-common's package-private
 * LibraryVersion).
 */
public final class LibraryVersion {
    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        this.version = version;
    }
}
