package app.transport.priority;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.util.PriorityMapping;

/**
 * The priority stored as code.
 */
public final class PriorityMapper {
    private PriorityMapper() {
    }

    public static Priority fromCode(int code) {
        return PriorityMapping.valueOf(code);
    }
}
