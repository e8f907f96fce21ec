/*
 * Coroutine body returning AppUtils.getFileInfo for the captured context and URI. create makes a
 * copy bound to a new completion, and invoke runs that copy's invokeSuspend with Unit. That body
 * has no suspension point, so it completes in one pass.
 */
package app.tutoring;

import android.content.Context;
import android.net.Uri;

import app.books.TutoratUi;
import app.content.AppUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

// Suspend block that returns AppUtils.getFileInfo for the given URI.
public final class UriFetchContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final Uri uri;

    public UriFetchContinuation(Context context, Uri uri, Continuation completion) {
        super(2, completion);
        this.context = context;
        this.uri = uri;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new UriFetchContinuation(this.context, this.uri, completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // TutoratUi.throwIfFailure receives the incoming result before getFileInfo runs.
        kotlin.ResultKt.throwOnFailure($result);
        return AppUtils.Companion.getFileInfo(this.context, this.uri);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((UriFetchContinuation) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
