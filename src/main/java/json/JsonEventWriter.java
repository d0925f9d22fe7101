package json;

import java.io.IOException;
import java.io.Writer;

import org.json.JSONObject;

/**
 * Writes values as JSON to writer. The encoders are kept for the copied backend; a value is
 * written as its JSON string.
 */
public class JsonEventWriter {
    public final Writer writer;
    public final Object objectEncoders;
    public final Object valueEncoders;
    public final Object fallbackEncoder;
    public final boolean ignoreNullValues;

    public JsonEventWriter(Writer writer, Object objectEncoders, Object valueEncoders, Object fallbackEncoder, boolean ignoreNullValues) {
        this.writer = writer;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    public JsonEventWriter add(Object value) throws IOException {
        if (value != null || !ignoreNullValues) {
            writer.write(JSONObject.quote(String.valueOf(value)));
        }
        return this;
    }

    public void finish() throws IOException {
        writer.flush();
    }
}
