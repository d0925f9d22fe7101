package transport;

import f1.n_2;

import g1.f_2;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import transport.b_2;

import l1.d_2;

import n1.c_2;

public final class RuntimeContext implements b_2
{

	/**
	 * The logger is named after n_2, not this class.
	 */
	public static final Logger LOGGER = Logger.getLogger(n_2.class.getName());


	public final Executor executor;
	public final f_2 scheduler;
	public final d_2 uploader;
	public final c_2 synchronizer;
	public final m1.d_2 eventStore;

	/**
	 * Parameters take eventStore before synchronizer, unlike the field order.
	 */
	public RuntimeContext(Executor executor, f_2 scheduler, d_2 uploader, m1.d_2 eventStore, c_2 synchronizer)
	{
		this.executor = executor;
		this.scheduler = scheduler;
		this.uploader = uploader;
		this.eventStore = eventStore;
		this.synchronizer = synchronizer;
	}

}
