/*
 * Four final settings fixed at construction. Three are typed Object, so their encoder types are
 * not checked here and readers must cast them. The boolean decides how null values are handled.
 */
package json;

/**
 * The encoders a JSON data encoder uses (firebase-encoders-json's JsonDataEncoderBuilder, whose
 * fields are private): per object type, per value type, the fallback, and whether null values are
 * left out.
 */
public class JsonDataEncoderBuilder {
    public final Object objectEncoders;
    public final Object valueEncoders;
    public final Object fallbackEncoder;
    public final boolean ignoreNullValues;

    public JsonDataEncoderBuilder(Object objectEncoders, Object valueEncoders, Object fallbackEncoder, boolean ignoreNullValues) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }
}
