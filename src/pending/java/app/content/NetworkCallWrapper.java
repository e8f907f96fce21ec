/*
 * Runs a supplied block as a suspendable step and turns connection failures into a
 * NetworkException carrying an offline message. invoke uses d to build a copy bound to the given
 * continuation and runs that copy's g. g passes the resume value to TutoratUi.throwIfFailure and
 * then calls the block.
 */
package app.content;

import java.io.IOException;
import java.net.SocketTimeoutException;

import app.books.TutoratUi;

public final class NetworkCallWrapper extends m2.i_2 implements s2.e_2 {
    public final s2.a_2 block;

    public NetworkCallWrapper(s2.a_2 block, k2.d_2 continuation) {
        super(2, continuation);
        this.block = block;
    }

    @Override
    public final k2.d_2 d(Object obj, k2.d_2 continuation) {
        return new NetworkCallWrapper(this.block, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((NetworkCallWrapper) d((B2.x_2) obj, (k2.d_2) obj2)).g(g2.m_2.a);
    }

    @Override
    public final Object g(Object result) {
        try {
            TutoratUi.throwIfFailure(result);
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
