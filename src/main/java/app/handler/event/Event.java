package app.handler.event;

/**
 * An event handed to event handlers.
 */
public class Event {
}
