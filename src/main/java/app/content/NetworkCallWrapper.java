/*
 * Runs a supplied block as a suspendable step and turns connection failures into a
 * NetworkException carrying an offline message. invoke uses d to build a copy bound to the given
 * continuation and runs that copy's g. g passes the resume value to TutoratUi.throwIfFailure and
 * then calls the block.
 */
package app.content;

import java.io.IOException;
import java.net.SocketTimeoutException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class NetworkCallWrapper extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 block;

    public NetworkCallWrapper(Function0 block, Continuation continuation) {
        super(2, continuation);
        this.block = block;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new NetworkCallWrapper(this.block, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((NetworkCallWrapper) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            ResultKt.throwOnFailure(result);
            try {
                // The block may throw these undeclared; this lets the checked catches below compile.
                if (false) {
                    throw (NetworkException) null;
                }
                if (false) {
                    throw (SocketTimeoutException) null;
                }
                // A NetworkException from the block passes through unchanged. A
                // SocketTimeoutException or any other IOException becomes the same
                // NetworkException, whose message tells the user there is no internet connection.
                return this.block.invoke();
            } catch (NetworkException e) {
                throw e;
            } catch (SocketTimeoutException e2) {
                throw new NetworkException(0, 14, "Pas de connexion internet. Réessayez quand le réseau revient.");
            } catch (IOException e3) {
                throw new NetworkException(0, 14, "Pas de connexion internet. Réessayez quand le réseau revient.");
            }
        } catch (Throwable thrown) {
            // Every throwable, including the NetworkException built above, is rethrown unchanged;
            // sneakyThrow never actually returns.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
