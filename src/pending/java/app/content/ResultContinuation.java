/*
 * Holds the suspended state of SessionManager.syncConfig, keeping name and file next to the resume
 * input, and re-enters syncConfig with itself.
 */
package app.content;

public final class ResultContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final SessionManager owner;
    public int label;
    public Object input;
    public String name;
    public kotlinx.coroutines.sync.Mutex file;

    public ResultContinuation(SessionManager owner, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object input) {
        this.input = input;
        // Marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        // For example, a label of 0 becomes Integer.MIN_VALUE.
        return owner.syncConfig(this);
    }
}
