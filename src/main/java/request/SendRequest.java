package request;

import java.net.URL;

/**
 * A request to the backend: where, with which API key (or none), carrying payload.
 */
public class SendRequest {
    public final URL url;
    public final String apiKey;
    public final Object payload;

    public SendRequest(URL url, Object payload, String apiKey) {
        this.url = url;
        this.payload = payload;
        this.apiKey = apiKey;
    }
}
