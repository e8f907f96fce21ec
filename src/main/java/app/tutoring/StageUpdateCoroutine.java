/*
 * Coroutine body that writes a captured stage string under the "stage" key of LocalStore's
 * progress object and then calls LocalStore.save. invoke creates a fresh instance and runs
 * invokeSuspend with Unit once; nothing suspends. Any Throwable, including checked ones from the
 * JSON put, is rethrown unchanged through sneakyThrow.
 */
package app.tutoring;

import app.books.TutoratUi;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class StageUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $stage;

    public StageUpdateCoroutine(String str, Continuation continuation) {
        super(2, continuation);
        this.$stage = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StageUpdateCoroutine(this.$stage, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        StageUpdateCoroutine copy = (StageUpdateCoroutine) create((CoroutineScope) obj, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        copy.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            TutoratUi.throwIfFailure(obj);
            LocalStore store = LocalStore.INSTANCE;
            // The put must come before save; in the reverse order the saved progress would still
            // hold the old stage.
            LocalStore.getProgress().put("stage", this.$stage);
            LocalStore.save();
            return Unit.INSTANCE;
        } catch (Throwable t) {
            // sneakyThrow never returns normally; the throw keyword only lets this branch end
            // without a return value.
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
