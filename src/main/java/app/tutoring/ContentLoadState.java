/*
 * Resume state for CoachScreens.loadNewMessages. invokeSuspend records the resumed value, sets the
 * sign bit of label, and calls loadNewMessages again with null arguments, so only this object
 * carries state into that call.
 */
package app.tutoring;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for CoachScreens.loadNewMessages.
public final class ContentLoadState extends ContinuationImpl {
    public SnapshotStateList L$0;
    public LazyListState L$1;
    public Object result;
    public int label;

    public ContentLoadState(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return CoachScreens.loadNewMessages(null, null, this);
    }
}
