/*
 * Holds the five collaborators of the transport runtime's scheduler as final fields set once by
 * the constructor, plus a static logger shared by all instances. The class has no behavior of its
 * own: callers pass in the executor, backend registry, work scheduler, event store and
 * synchronization guard, and read them back through the public fields.
 */
package transport;

import com.google.android.datatransport.runtime.TransportRuntime;

import com.google.android.datatransport.runtime.backends.BackendRegistry;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

/**
 * The transport runtime's default scheduler (DefaultScheduler, whose fields are private in the
 * library).
 */
public final class RuntimeContext
{

	/**
	 * The logger is named after TransportRuntime, not this class.
	 */
	public static final Logger LOGGER = Logger.getLogger(TransportRuntime.class.getName());


	public final Executor executor;
	public final BackendRegistry backendRegistry;
	public final WorkScheduler workScheduler;
	public final SynchronizationGuard synchronizer;
	public final EventStore eventStore;

	/**
	 * The parameter order differs from the field order, with eventStore coming before
	 * synchronizer, so callers must pass them in this order.
	 */
	public RuntimeContext(Executor executor, BackendRegistry backendRegistry, WorkScheduler workScheduler, EventStore eventStore, SynchronizationGuard synchronizer)
	{
		this.executor = executor;
		this.backendRegistry = backendRegistry;
		this.workScheduler = workScheduler;
		this.eventStore = eventStore;
		this.synchronizer = synchronizer;
	}

}
