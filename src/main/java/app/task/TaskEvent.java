package app.task;

/**
 * What a task reports with its outcome.
 */
public class TaskEvent {
}
