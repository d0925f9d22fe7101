/*
 * One method receives the visitor to notify, the task's event and a boolean flag.
 */
package app.task;

/**
 * Hands a task's outcome to its visitor.
 */
public interface TaskHandler {
    void dispatchTask(TaskVisitor visitor, TaskEvent event, boolean nothing);
}
