package json;

/**
 * The encoders a JSON writer uses: per object type, per value type, the fallback, and whether
 * null values are left out.
 */
public class JsonEncoderConfig {
    public final Object objectEncoders;
    public final Object valueEncoders;
    public final Object fallbackEncoder;
    public final boolean ignoreNullValues;

    public JsonEncoderConfig(Object objectEncoders, Object valueEncoders, Object fallbackEncoder, boolean ignoreNullValues) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }
}
