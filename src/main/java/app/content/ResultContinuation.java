/*
 * Holds the suspended state of SessionManager.syncConfig, keeping name and file next to the resume
 * input, and re-enters syncConfig with itself.
 */
package app.content;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

public final class ResultContinuation extends ContinuationImpl {
    public final SessionManager owner;
    public int label;
    public Object input;
    public String name;
    public Mutex file;

    public ResultContinuation(SessionManager owner, Continuation continuation) {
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
