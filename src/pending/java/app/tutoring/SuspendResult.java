/*
 * Continuation frame for TutorsScreen.syncPreferences: it stores the resumed result and label,
 * then re-enters that function with itself.
 */
package app.tutoring;

import k2.Continuation;
import m2.ContinuationImpl;

public final class SuspendResult extends ContinuationImpl {
    public Object result;
    public int label;

    public SuspendResult(final Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Mark the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        // On every resume, null is passed as the first argument.
        return TutorsScreen.syncPreferences(null, this);
    }
}
