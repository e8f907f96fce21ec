/*
 * Resume state for CoachScreens.syncProject. invokeSuspend stores the resumed value in result,
 * sets the sign bit of label, and calls syncProject again with a null argument and this object as
 * its continuation.
 */
package app.tutoring;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for CoachScreens.syncProject.
public final class ProjectSyncState extends ContinuationImpl {
    public Object result;
    public int label;

    public ProjectSyncState(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return CoachScreens.syncProject(null, this);
    }
}
