/*
 * Continuation state for the suspending ChatComposablesKt.loadMessages, whose fields keep its
 * locals, result and label across suspension. On resume, invokeSuspend stores the result and calls
 * loadMessages again with null arguments and itself.
 */
package app.tutoring;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import androidx.compose.runtime.snapshots.SnapshotStateList;

public final class LoadMessagesContinuation extends ContinuationImpl {
    public MutableState draft;
    public MutableState flag;
    public MutableState uri;
    public MutableState reply;
    public MutableIntState context;
    public SnapshotStateList owner;
    public Object result;
    public int label;

    public LoadMessagesContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this call as a resumption of the same continuation,
        // not a fresh start.
        this.label |= Integer.MIN_VALUE;
        return ChatComposablesKt.loadMessages(null, null, null, null, null, null, null, this);
    }
}
