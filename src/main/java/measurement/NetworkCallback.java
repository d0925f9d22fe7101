/*
 * Single-method failure callback. headers is a raw Map, so its key and value types are unchecked.
 */
package measurement;

import java.io.IOException;
import java.util.Map;

/**
 * Told when an upload request fails: the url, the status, the exception, the body and the headers.
 */
public interface NetworkCallback {
    void reportFailure(String url, int status, IOException exception, byte[] body, Map headers);
}
