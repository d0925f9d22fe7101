/*
 * Immutable set of four limits fixed at construction, with DEFAULT as a ready-made instance.
 */
package eventstore;

/**
 * The transport event store's limits (EventStoreConfig, package-private in the library): the
 * largest database size in bytes, the number of events loaded at once, the age in milliseconds
 * after which events are cleaned up, and the largest payload kept inline in one row. DEFAULT holds
 * the library's defaults.
 */
public final class EventStoreConfig {
    /**
     * Traced: 10 * 1024 * 1024 = 10,485,760 bytes; 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, which
     * is seven days; 80 * 1024 = 81,920 bytes. Only the last factor is long, and the int parts
     * stay small.
     */
    public static final EventStoreConfig DEFAULT = new EventStoreConfig(10 * 1024 * 1024L, 200, 7 * 24 * 60 * 60 * 1000L, 80 * 1024);

    public final long maxStorageSizeInBytes;
    public final int loadBatchSize;
    public final long eventCleanUpAge;
    public final int maxBlobByteSizePerRow;

    public EventStoreConfig(long maxStorageSizeInBytes, int loadBatchSize, long eventCleanUpAge, int maxBlobByteSizePerRow) {
        this.maxStorageSizeInBytes = maxStorageSizeInBytes;
        this.loadBatchSize = loadBatchSize;
        this.eventCleanUpAge = eventCleanUpAge;
        this.maxBlobByteSizePerRow = maxBlobByteSizePerRow;
    }
}
