/*
 * Performs one short step per run: it checks the incoming value, pops the back stack, plays a tap
 * sound and turns loading on, in that order.
 */
package app.tutoring;

import app.books.NavigationHolder;
import app.books.TutoratUi;
import app.books.SoundPlayer;

public final class TutorSuspendAction extends m2.i_2 implements s2.e_2 {

    public TutorSuspendAction(int i, k2.d_2 continuation) {
        super(i, continuation);
    }

    @Override
    public final k2.d_2 d(Object obj, k2.d_2 continuation) {
        // The first argument is ignored; each call yields a fresh instance with 2 and the given
        // continuation.
        return new TutorSuspendAction(2, continuation);
    }

    @Override
    public final Object g(Object obj) {
        // Runs before any side effect, so if this call throws, the pop and the loading change
        // never happen.
        TutoratUi.throwIfFailure(obj);
        R.u_2 backStack = NavigationHolder.backStack;
        NavigationHolder.popBack();
        H.i0_2 snackbarHostState = LoadingState.loadingState;
        SoundPlayer.playTap();
        LoadingState.setLoading(true);
        return g2.m_2.a;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        TutorSuspendAction action = (TutorSuspendAction) d((B2.x_2) coroutineScope, (k2.d_2) continuation);
        g2.m_2 unit = g2.m_2.a;
        // Calls g directly with g2.m_2.a, so the whole step finishes inside invoke.
        action.g(unit);
        return unit;
    }
}
