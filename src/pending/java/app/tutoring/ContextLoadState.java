/*
 * Resume state for CoachScreens.sendPlayRequest. invokeSuspend saves the resumed value, sets the
 * sign bit of label, and calls sendPlayRequest again with null arguments, so only this object,
 * with its Context field L$0, carries state into that call.
 */
package app.tutoring;

import android.content.Context;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for CoachScreens.sendPlayRequest.
public final class ContextLoadState extends ContinuationImpl {
    public Context L$0;
    public Object result;
    public int label;

    public ContextLoadState(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return CoachScreens.sendPlayRequest(null, null, this);
    }
}
