package eventmodel;

import java.util.List;

/**
 * The events sent to the backend in one request.
 */
public class LogBatch {
    public final List events;

    public LogBatch(List events) {
        this.events = events;
    }
}
