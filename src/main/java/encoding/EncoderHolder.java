package encoding;

/**
 * Holds the encoder configuration a backend writes its requests with.
 */
public class EncoderHolder {
    public final Object encoderConfig;

    public EncoderHolder(Object encoderConfig) {
        this.encoderConfig = encoderConfig;
    }
}
