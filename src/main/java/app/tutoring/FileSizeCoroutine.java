/*
 * Coroutine body that returns the byte length of the content behind a URI, or -1 when no length
 * can be had. It opens an AssetFileDescriptor in read mode through the content resolver and reads
 * getLength. It closes the descriptor with ComposeScreens.closeFinally on both the normal and the
 * failing path. Any failure is caught and turned into -1. create stores the scope in L$0, and
 * invoke returns the Long as the coroutine's result.
 */
package app.tutoring;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import app.books.TutoratUi;
import kotlin.io.CloseableKt;
import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class FileSizeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context $context;
    public final Uri $uri;
    public Object L$0;

    public FileSizeCoroutine(Context context, Uri uri, Continuation continuation) {
        super(2, continuation);
        this.$context = context;
        this.$uri = uri;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FileSizeCoroutine fVar = new FileSizeCoroutine(this.$context, this.$uri, continuation);
        fVar.L$0 = obj;
        return fVar;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((FileSizeCoroutine) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        CoroutineScope scope = (CoroutineScope) this.L$0;
        // -1 is what is returned when the resolver gives null, when opening or reading throws, or
        // when the result is a failure.
        Long l = -1L;
        Context context = this.$context;
        Uri uri = this.$uri;
        Object result;
        try {
            AssetFileDescriptor openAssetFileDescriptor = context.getContentResolver().openAssetFileDescriptor(uri, "r");
            if (openAssetFileDescriptor == null) {
                result = null;
            } else {
                Object valueOf;
                try {
                    valueOf = Long.valueOf(openAssetFileDescriptor.getLength());
                } catch (Throwable th) {
                    // The descriptor is closed with the error before it is rethrown, so a failed
                    // getLength doesn't leave it open. The outer catch then takes the rethrow.
                    CloseableKt.closeFinally(openAssetFileDescriptor, th);
                    throw th;
                }
                CloseableKt.closeFinally(openAssetFileDescriptor, null);
                result = valueOf;
            }
        } catch (Throwable th) {
            result = TutoratUi.failureOf(th);
        }
        // A Result.Failure becomes null here. For example, a FileNotFoundException from the open
        // yields -1, and a readable 2048-byte file yields 2048. getLength can itself report -1
        // when the length is unknown.
        Long l2 = (Long) (!(result instanceof Result.Failure) ? result : null);
        if (l2 != null) {
            l = l2;
        }
        return Long.valueOf(l.longValue());
    }
}
