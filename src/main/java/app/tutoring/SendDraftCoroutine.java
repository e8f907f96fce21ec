/*
 * Coroutine body that saves the coach stage for one draft id through CoachScreens.saveCoachStage,
 * passing the int-state holder and true. create copies the captured draft id and state into a
 * fresh instance for each continuation. invoke builds that instance and runs invokeSuspend once
 * with Unit. There is no suspension point, so the save finishes on the first resume.
 */
package app.tutoring;

import androidx.compose.runtime.MutableIntState;
import app.books.TutoratUi;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SendDraftCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $draftId;
    public final MutableIntState $draftStore$delegate;

    public SendDraftCoroutine(String str, MutableIntState h, Continuation continuation) {
        super(2, continuation);
        this.$draftId = str;
        this.$draftStore$delegate = h;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SendDraftCoroutine(this.$draftId, this.$draftStore$delegate, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        SendDraftCoroutine copy = (SendDraftCoroutine) create((CoroutineScope) obj, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        copy.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resume value goes through TutoratUi.throwIfFailure before any save happens.
        TutoratUi.throwIfFailure(obj);
        CoachScreens.saveCoachStage(this.$draftId, this.$draftStore$delegate, true);
        return Unit.INSTANCE;
    }
}
