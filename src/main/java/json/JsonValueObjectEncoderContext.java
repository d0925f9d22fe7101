/*
 * Writes each added value to writer as a quoted JSON string and flushes on close. add returns this
 * so calls can chain. The four encoder settings are fixed at construction.
 */
package json;

import java.io.IOException;
import java.io.Writer;

import org.json.JSONObject;

/**
 * Writes values as JSON to writer (firebase-encoders-json's package-private
 * JsonValueObjectEncoderContext). The encoders are kept for the copied backend; a value is written
 * as its JSON string.
 */
public class JsonValueObjectEncoderContext {
    public final Writer writer;
    public final Object objectEncoders;
    public final Object valueEncoders;
    public final Object fallbackEncoder;
    public final boolean ignoreNullValues;

    public JsonValueObjectEncoderContext(Writer writer, Object objectEncoders, Object valueEncoders, Object fallbackEncoder, boolean ignoreNullValues) {
        this.writer = writer;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    public JsonValueObjectEncoderContext add(Object value) throws IOException {
        // A null is skipped only when ignoreNullValues is true; otherwise it is written as the
        // quoted text "null", since String.valueOf gives that text.
        if (value != null || !ignoreNullValues) {
            // JSONObject.quote adds the quotes and escapes; e.g. 42 becomes "42" and a"b becomes
            // "a\"b".
            writer.write(JSONObject.quote(String.valueOf(value)));
        }
        return this;
    }

    public void close() throws IOException {
        // Flushes but does not close writer, so its owner must close it.
        writer.flush();
    }
}
