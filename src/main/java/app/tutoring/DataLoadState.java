/*
 * Resume state for Analytics.loadData. invokeSuspend saves the resumed value and sets the sign bit
 * of label, so a label of 2 becomes -2147483646. It then calls loadData again with four null
 * arguments and this object.
 */
package app.tutoring;

import app.services.Analytics;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for Analytics.loadData.
public final class DataLoadState extends ContinuationImpl {
    public SnapshotStateList L$0;
    public MutableState L$1;
    public MutableState L$2;
    public Object result;
    public int label;

    public DataLoadState(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return Analytics.loadData(null, null, null, null, this);
    }
}
