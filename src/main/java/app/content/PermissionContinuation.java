/*
 * Holds the suspended state of PermissionGate.request, including a Context and a second
 * PermissionGate reference, and re-enters request with itself.
 */
package app.content;

import android.content.Context;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PermissionContinuation extends ContinuationImpl {
    public final UpdateChecker owner;
    public int label;
    public Object input;
    public Context context;
    public UpdateChecker owner2;

    public PermissionContinuation(UpdateChecker owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.input = result;
        // Marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        // The Context argument is null on resumption; only this continuation is handed over.
        return owner.request(null, this);
    }
}
