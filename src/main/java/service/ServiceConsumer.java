package service;

/**
 * Takes part in the heartbeat service.
 */
public interface ServiceConsumer {
}
