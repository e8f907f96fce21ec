/*
 * Coroutine body that returns AppUtils.getFileInfo for a captured context and URI. Unlike the
 * Unit-returning coroutines here, invoke passes invokeSuspend's result back, so the caller gets
 * the file info as the coroutine's value. create captures the context and URI again for each new
 * continuation.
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

public final class ReadUriCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context $context;
    public final Uri $uri;

    public ReadUriCoroutine(Context context, Uri uri, Continuation continuation) {
        super(2, continuation);
        this.$context = context;
        this.$uri = uri;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReadUriCoroutine(this.$context, this.$uri, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ReadUriCoroutine) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resume value goes through TutoratUi.throwIfFailure before the URI is read.
        TutoratUi.throwIfFailure(obj);
        return AppUtils.getFileInfo(this.$context, this.$uri);
    }
}
