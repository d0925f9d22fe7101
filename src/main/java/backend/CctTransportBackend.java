/*
 * Holds two values fixed at construction: an int read timeout and the EncoderHolder that wraps an
 * encoder config. Nothing here sends requests.
 */
package backend;

import encoding.EncoderHolder;

/**
 * The transport runtime's backend for Google's logging endpoint (CctTransportBackend,
 * package-private in the library): its read timeout in ms and the encoder it writes requests with.
 */
public class CctTransportBackend {
    public final int readTimeout;
    public final EncoderHolder dataEncoder;

    public CctTransportBackend(int readTimeout, EncoderHolder dataEncoder) {
        this.readTimeout = readTimeout;
        this.dataEncoder = dataEncoder;
    }
}
