/*
 * Coroutine body that sets the captured thanks state to true and completes with Unit. invoke
 * builds a fresh instance through create, which ignores its value argument, and runs invokeSuspend
 * at once. The body has no suspension point, so the state is set in that single pass, after
 * TutoratUi.throwIfFailure has received the incoming result.
 */
package app.tutoring;

import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableState;
import app.books.TutoratUi;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SetTrueCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState $thanks$delegate;

    public SetTrueCoroutine(final MutableState $thanks$delegate, final Continuation $completion) {
        super(2, $completion);
        this.$thanks$delegate = $thanks$delegate;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new SetTrueCoroutine(this.$thanks$delegate, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((SetTrueCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        TutoratUi.throwIfFailure(obj);
        this.$thanks$delegate.setValue((Object)true);
        return Unit.INSTANCE;
    }
}
