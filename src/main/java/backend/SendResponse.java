package backend;

import java.net.URL;

/**
 * A backend answer: the status code, where a redirect points, and how long to wait.
 */
public class SendResponse {
    public final int code;
    public final URL redirectUrl;
    public final long waitMillis;

    public SendResponse(int code, URL redirectUrl, long waitMillis) {
        this.code = code;
        this.redirectUrl = redirectUrl;
        this.waitMillis = waitMillis;
    }
}
