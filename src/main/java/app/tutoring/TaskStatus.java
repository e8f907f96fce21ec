/*
 * Lists the six statuses a task can carry, in declaration order.
 */
package app.tutoring;

public enum TaskStatus {
    Normal,
    Rdv,
    Late,
    Done,
    Add,
    Go
}
