/*
 * Record of one backend answer whose three final fields are set in the constructor; nothing here
 * rejects a null redirectUrl.
 */
package backend;

import java.net.URL;

/**
 * A backend answer (CctTransportBackend.HttpResponse, package-private in the library): the status
 * code, where a redirect points, and how long to wait before the next request.
 */
public class HttpResponse {
    public final int code;
    public final URL redirectUrl;
    public final long nextRequestMillis;

    public HttpResponse(int code, URL redirectUrl, long nextRequestMillis) {
        this.code = code;
        this.redirectUrl = redirectUrl;
        this.nextRequestMillis = nextRequestMillis;
    }
}
