/*
 * Performs one short step per run: it checks the incoming value, pops the back stack, plays a tap
 * sound and turns loading on, in that order.
 */
package app.tutoring;

import app.books.NavigationHolder;
import app.books.TutoratUi;
import app.books.SoundPlayer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class TutorSuspendAction extends SuspendLambda implements Function2<Object, Object, Object> {

    public TutorSuspendAction(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The first argument is ignored; each call yields a fresh instance with 2 and the given
        // continuation.
        return new TutorSuspendAction(2, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Runs before any side effect, so if this call throws, the pop and the loading change
        // never happen.
        kotlin.ResultKt.throwOnFailure(obj);
        SnapshotStateList backStack = NavigationHolder.backStack;
        NavigationHolder.popBack();
        MutableState snackbarHostState = LoadingState.loadingState;
        SoundPlayer.playTap();
        LoadingState.setLoading(true);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        TutorSuspendAction action = (TutorSuspendAction) create((CoroutineScope) coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // Calls g directly with g2.m_2.a, so the whole step finishes inside invoke.
        action.invokeSuspend(unit);
        return unit;
    }
}
