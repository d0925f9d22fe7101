/*
 * Holds only the selector. The class computes nothing itself, and kind cannot change after
 * construction.
 */
package app.billing;

/**
 * Which value of the app context Firebase's version component reports (the extractor lambdas of
 * FirebaseCommonRegistrar): kind 9 the target SDK, 10 the minimum SDK, 11 the form factor, any
 * other the installer. ProcessingCallback (mode 4) computes it.
 */
public final class VersionExtractor {
    public final int kind;

    public VersionExtractor(int kind) {
        this.kind = kind;
    }
}
