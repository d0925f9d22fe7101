package backend;

import encoding.EncoderHolder;

/**
 * How the backend sends: the read timeout in ms and the request encoders.
 */
public class BackendConfig {
    public final int readTimeout;
    public final EncoderHolder encoderHolder;

    public BackendConfig(int readTimeout, EncoderHolder encoderHolder) {
        this.readTimeout = readTimeout;
        this.encoderHolder = encoderHolder;
    }
}
