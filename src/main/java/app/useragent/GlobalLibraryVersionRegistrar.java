/*
 * Holds one int fixed at construction and a volatile static INSTANCE slot, so other threads see a
 * newly written INSTANCE.
 */
package app.useragent;

/**
 * The process-wide registry of library versions (firebase-common's GlobalLibraryVersionRegistrar,
 * whose constructor is package-private); INSTANCE is made on first use.
 */
public final class GlobalLibraryVersionRegistrar {
    public static volatile GlobalLibraryVersionRegistrar INSTANCE;

    public final int initialCount;

    public GlobalLibraryVersionRegistrar(int initialCount) {
        this.initialCount = initialCount;
    }
}
