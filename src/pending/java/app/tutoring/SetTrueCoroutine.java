/*
 * Coroutine body that sets the captured thanks state to true and completes with Unit. invoke
 * builds a fresh instance through create, which ignores its value argument, and runs invokeSuspend
 * at once. The body has no suspension point, so the state is set in that single pass, after
 * TutoratUi.throwIfFailure has received the incoming result.
 */
package app.tutoring;

import B2.CoroutineScope;
import H.MutableState;
import app.books.TutoratUi;
import g2.Unit;
import k2.Continuation;
import m2.SuspendLambda;
import s2.Function2;

public final class SetTrueCoroutine extends SuspendLambda implements Function2 {
    public final MutableState $thanks$delegate;

    public SetTrueCoroutine(final MutableState $thanks$delegate, final Continuation $completion) {
        this.$thanks$delegate = $thanks$delegate;
        super(2, $completion);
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
