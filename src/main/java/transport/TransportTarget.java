package transport;

/**
 * Where events go: a backend with its priority and extras.
 */
public class TransportTarget {
    public final String backendName;

    public TransportTarget(String backendName) {
        this.backendName = backendName;
    }
}
