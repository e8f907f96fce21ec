/*
 * Coroutine body that looks up AppUtils.getFileInfo for one captured context and URI and returns
 * it as the block's result. invoke uses create to build a fresh instance bound to the caller's
 * continuation, then runs its invokeSuspend with Unit. The body has no suspension point, so it
 * finishes in a single pass.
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
public final class UriReadContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final Uri uri;

    public UriReadContinuation(Context context, Uri uri, Continuation completion) {
        // Arity 2 matches Function2: the scope and the continuation.
        super(2, completion);
        this.context = context;
        this.uri = uri;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new UriReadContinuation(this.context, this.uri, completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // The incoming result goes to TutoratUi.throwIfFailure first, so getFileInfo runs only
        // after that call returns normally.
        kotlin.ResultKt.throwOnFailure($result);
        return AppUtils.Companion.getFileInfo(this.context, this.uri);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((UriReadContinuation) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
