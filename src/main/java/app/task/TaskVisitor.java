/*
 * Five task callbacks: start and stop take no event, while success, failure and retry take the
 * TaskEvent.
 */
package app.task;

/**
 * Told how a task goes.
 */
public interface TaskVisitor {
    void onStart();

    void onSuccess(TaskEvent event);

    void onFailure(TaskEvent event);

    void onRetry(TaskEvent event);

    void onStop();
}
