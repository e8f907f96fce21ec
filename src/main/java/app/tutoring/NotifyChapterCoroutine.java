/*
 * Coroutine body that passes SectionKind.Chapter to the captured callback once, only when valid is
 * true and a plan is present. invoke builds a fresh instance and returns invokeSuspend's Unit.
 * Nothing suspends, so the check and the callback happen on the first resume.
 */
package app.tutoring;

import app.books.UpsellReason;
import app.books.TutoratUi;
import app.content.Plan;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class NotifyChapterCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 $callback;
    public final Plan $plan;
    public final boolean $valid;

    public NotifyChapterCoroutine(boolean z, Plan plan, Function1 function1, Continuation continuation) {
        super(2, continuation);
        this.$valid = z;
        this.$plan = plan;
        this.$callback = function1;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new NotifyChapterCoroutine(this.$valid, this.$plan, this.$callback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((NotifyChapterCoroutine) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resume value goes through TutoratUi.throwIfFailure before the callback can run.
        kotlin.ResultKt.throwOnFailure(obj);
        // Both conditions must hold: a true valid with a null plan does nothing, and so does a
        // false valid with any plan.
        if (this.$valid && this.$plan != null) {
            UpsellReason b = UpsellReason.Chapter;
            this.$callback.invoke(b);
        }
        return Unit.INSTANCE;
    }
}
