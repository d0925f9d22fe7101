/*
 * Immutable description of a request: target URL, an untyped body object and an optional API key.
 * The constructor stores all three as given, with no copying or validation.
 */
package request;

import java.net.URL;

/**
 * A request to the backend (CctTransportBackend.HttpRequest, package-private in the library):
 * where, carrying which request body, with which API key (or none).
 */
public class HttpRequest {
    public final URL url;
    public final Object requestBody;
    public final String apiKey;

    public HttpRequest(URL url, Object requestBody, String apiKey) {
        this.url = url;
        this.requestBody = requestBody;
        this.apiKey = apiKey;
    }
}
