/*
 * Holds one public mutable field, service, typed only as Object.
 */
package measurement;

/**
 * Routes diagnostic messages to the measurement service held in service.
 */
public class EventRouter {
    public Object service;
}
