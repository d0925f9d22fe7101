/*
 * One-method callback that receives an Event through onEvent.
 */
package app.handler;

import app.handler.event.Event;

/**
 * Handles events.
 */
public interface EventHandler {
    void onEvent(Event event);
}
