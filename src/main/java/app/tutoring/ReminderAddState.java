/*
 * Resume state for CoachScreens.addReminder. invokeSuspend keeps the resumed value in result, sets
 * the sign bit of label, and calls addReminder again with three null arguments, so the strings L$0
 * and L$1 travel only on this object.
 */
package app.tutoring;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for CoachScreens.addReminder.
public final class ReminderAddState extends ContinuationImpl {
    public String L$0;
    public String L$1;
    public Object result;
    public int label;

    public ReminderAddState(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return CoachScreens.addReminder(null, null, null, this);
    }
}
