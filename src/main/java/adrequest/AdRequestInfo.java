/*
 * A mutable holder for one request's timing bundle, which is null until something assigns it.
 */
package adrequest;

import android.os.Bundle;

/**
 * Information about one ad request; timings holds its timing records.
 */
public class AdRequestInfo {
    public Bundle timings;
}
