/*
 * Runs once as a coroutine body and checks three things: the profile held in the given state marks
 * the user as a supervisor, a user is signed in, and the shared CoachScreensKt.isLoading flag is
 * still false. When all three hold, it raises that flag and then opens the student conversations
 * route. Because the flag is static and shared, once raised it also stops the redirect on every
 * later run until other code clears it.
 */
package app.tutoring;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import app.books.NavigationHolder;
import app.content.SessionManager;
import app.common.ComposerPatch;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import org.json.JSONObject;

public final class SupervisorRedirect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState $profileState;

    public SupervisorRedirect(MutableState profileState, Continuation continuation) {
        super(2, continuation);
        this.$profileState = profileState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SupervisorRedirect(this.$profileState, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure result, before any state is read.
        ResultKt.throwOnFailure(obj);
        JSONObject profile = (JSONObject) this.$profileState.getValue();
        // A signed-in supervisor is sent to the student conversations only once
        if (profile != null && profile.optBoolean("is_encadreur")) {
            if (SessionManager.INSTANCE.getCurrentUser() != null && !CoachScreensKt.isLoading) {
                // The flag is raised before navigate is called, so the guard is already closed by
                // the time the route opens.
                CoachScreensKt.isLoading = true;
                SnapshotStateList backStack = NavigationHolder.backStack;
                ComposerPatch.navigate("/memoire#equipe", "Conversations des étudiants");
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance for the given continuation and runs its body at once; the body
        // never suspends, so Unit is returned directly.
        SupervisorRedirect supervisorRedirect = (SupervisorRedirect) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        supervisorRedirect.invokeSuspend(unit);
        return unit;
    }
}
