/*
 * Plain holder for the five collaborators of a heartbeat controller, in public final fields. The
 * constructor only assigns, so the consumers set, the provider and the executor are the very
 * objects the caller passed and stay shared with it.
 */
package service;

import android.content.Context;

import com.google.firebase.inject.Provider;

import java.util.Set;
import java.util.concurrent.Executor;

/**
 * The heartbeat controller of one app (firebase-common's DefaultHeartBeatController, whose
 * constructor is private): its context, persistence key, consumers, user-agent provider and the
 * executor its work runs on.
 */
public class DefaultHeartBeatController {
    public final Context applicationContext;
    public final String persistenceKey;
    public final Set consumers;
    public final Provider userAgentProvider;
    public final Executor backgroundExecutor;

    /**
     * Argument order is context, key, consumers, provider, executor. Nothing is checked, so any of
     * them may be null.
     */
    public DefaultHeartBeatController(Context applicationContext, String persistenceKey, Set consumers, Provider userAgentProvider, Executor backgroundExecutor) {
        this.applicationContext = applicationContext;
        this.persistenceKey = persistenceKey;
        this.consumers = consumers;
        this.userAgentProvider = userAgentProvider;
        this.backgroundExecutor = backgroundExecutor;
    }
}
