/*
 * Resume state for ComposeScreens.fetchMessages. invokeSuspend stores the resumed value in result
 * and calls fetchMessages again with null arguments and this object.
 */
package app.tutoring;

import app.screens.ComposeScreens;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

// Continuation state for ComposeScreens.fetchMessages.
public final class PlayerLoadState extends ContinuationImpl {
    public SnapshotStateList L$0;
    public LazyListState L$1;
    public Object result;
    public int label;

    public PlayerLoadState(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit: a label of 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        return ComposeScreens.fetchMessages(null, 0, 0, null, this);
    }
}
