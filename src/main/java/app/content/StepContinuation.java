/*
 * Holds the suspended state of SessionManager.logout and re-enters logout with itself when
 * resumed.
 */
package app.content;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepContinuation extends ContinuationImpl {
    public final SessionManager owner;
    public int label;
    public Object input;
    public SessionManager step;

    public StepContinuation(SessionManager owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object input) {
        this.input = input;
        // Marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        // The OR only adds the sign bit, so a label that already has it stays unchanged on later
        // resumptions.
        return owner.logout(this);
    }
}
