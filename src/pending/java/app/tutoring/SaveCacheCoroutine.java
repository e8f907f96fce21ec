/*
 * Coroutine body that hands the captured Context and LinkedHashMap to
 * ReminderScheduler.scheduleReminders and then completes with Unit. invoke builds a fresh instance
 * through create and runs invokeSuspend at once, and since the body has no suspension point it
 * finishes in that single pass.
 */
package app.tutoring;

import android.content.Context;

import java.util.LinkedHashMap;

import B2.CoroutineScope;
import app.books.TutoratUi;
import g2.Unit;
import k2.Continuation;
import m2.SuspendLambda;
import s2.Function2;

public final class SaveCacheCoroutine extends SuspendLambda implements Function2 {
    public final Context $context;
    public final LinkedHashMap $cache;

    public SaveCacheCoroutine(final Context $context, final LinkedHashMap $cache, final Continuation $completion) {
        this.$context = $context;
        this.$cache = $cache;
        super(2, $completion);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The value argument is ignored, and each copy carries the same context and map, so every
        // run schedules from the map as it stands when the run happens.
        return new SaveCacheCoroutine(this.$context, this.$cache, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((SaveCacheCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        TutoratUi.throwIfFailure(obj);
        ReminderScheduler.scheduleReminders($context, $cache);
        return Unit.INSTANCE;
    }
}
