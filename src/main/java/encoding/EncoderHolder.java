/*
 * Holds one final reference fixed at construction and typed Object, so readers must cast it.
 */
package encoding;

/**
 * The data encoder a backend writes its requests with (the DataEncoder that firebase-encoders-json's
 * JsonDataEncoderBuilder builds): encoderConfig is the builder it takes its encoders from.
 */
public class EncoderHolder {
    public final Object encoderConfig;

    public EncoderHolder(Object encoderConfig) {
        this.encoderConfig = encoderConfig;
    }
}
