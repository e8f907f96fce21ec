/*
 * Coroutine body that hands the captured Context and LinkedHashMap to
 * ReminderScheduler.scheduleReminders and then completes with Unit. invoke builds a fresh instance
 * through create and runs invokeSuspend at once, and since the body has no suspension point it
 * finishes in that single pass.
 */
package app.tutoring;

import android.content.Context;

import java.util.LinkedHashMap;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SaveCacheCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context $context;
    public final LinkedHashMap $cache;

    public SaveCacheCoroutine(final Context $context, final LinkedHashMap $cache, final Continuation $completion) {
        super(2, $completion);
        this.$context = $context;
        this.$cache = $cache;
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
        ResultKt.throwOnFailure(obj);
        ReminderScheduler.INSTANCE.scheduleReminders($context, $cache);
        return Unit.INSTANCE;
    }
}
