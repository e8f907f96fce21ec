/*
 * Coroutine body that opens the captured file and returns a PdfRenderer over it as the coroutine's
 * result. invoke creates a fresh copy and runs it at once. The returned renderer keeps the file
 * descriptor open, so the caller owns it and must close it.
 */
package app.tutoring;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;

import kotlinx.coroutines.CoroutineScope;
import app.books.TutoratUi;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class OpenPdfRenderer extends SuspendLambda implements Function2<Object, Object, Object> {
    public final File $file;

    public OpenPdfRenderer(final File $file, final Continuation $completion) {
        super(2, $completion);
        this.$file = $file;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new OpenPdfRenderer(this.$file, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((OpenPdfRenderer) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        try {
            kotlin.ResultKt.throwOnFailure($result);
            // The file is opened with the fixed mode flags given here. A missing file or an
            // unreadable PDF raises an exception, which the catch below rethrows unchanged without
            // a checked declaration.
            return new PdfRenderer(ParcelFileDescriptor.open(this.$file, 268435456));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
