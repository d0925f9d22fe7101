/*
 * Splits the outcome into two callbacks, so implementers handle payloads and failure messages
 * separately.
 */
package ads.signals;

/**
 * Receives the outcome of signal collection: onSignals the payload, onFailure a failure message.
 */
public interface SignalListener {
    void onSignals(SignalPayload payload);

    void onFailure(String message);
}
