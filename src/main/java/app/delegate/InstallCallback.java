package app.delegate;

import java.io.Serializable;

/**
 * Told how a profile install ended (a result code with its detail) and when a compressed profile
 * is found.
 */
public interface InstallCallback {
    void onInstallResult(int resultCode, Serializable data);

    void onCompressedProfileDetected();
}
