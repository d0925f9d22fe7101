package service;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.Executor;

/**
 * The heartbeat service of one app: its context, storage key, consumers, user-agent provider and
 * the executor its work runs on.
 */
public class BackgroundService {
    public final Context context;
    public final String key;
    public final Set consumers;
    public final Object userAgentProvider;
    public final Executor executor;

    public BackgroundService(Context context, String key, Set consumers, Object userAgentProvider, Executor executor) {
        this.context = context;
        this.key = key;
        this.consumers = consumers;
        this.userAgentProvider = userAgentProvider;
        this.executor = executor;
    }
}
