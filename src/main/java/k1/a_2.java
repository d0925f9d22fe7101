package k1;

/**
 * The transport runtime's default scheduler (DefaultScheduler): d is its event store and a the
 * work scheduler that plans the next upload of a context.
 */
public final class a_2 {
    public final m1.h d;
    public final WorkScheduler a;

    public a_2(m1.h d, WorkScheduler a) {
        this.d = d;
        this.a = a;
    }

    /** Plans an upload (WorkScheduler.schedule): context, attempt number, whether to force it. */
    public interface WorkScheduler {
        void a(f1.i_2 context, int attemptNumber, boolean force);
    }
}
