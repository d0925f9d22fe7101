package upload;

/**
 * An upload of stored events: the store they come from.
 */
public class UploadJob {
    public final Object store;

    public UploadJob(Object store) {
        this.store = store;
    }
}
