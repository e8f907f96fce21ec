/*
 * Callback taking a Boolean. When the Boolean is true and uriState holds a URI, it starts
 * CoachScreens.importFromFile with the captured context, scope, two states, back stack and
 * session. A false argument or a null URI makes the call a no-op.
 */
package app.tutoring;

import android.content.Context;
import android.net.Uri;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

// Compose lambda.
public final class UriChangeListener implements Function1 {
    public final MutableState uriState;
    public final Context context;
    public final CoroutineScope scope;
    public final MutableState firstState;
    public final MutableState secondState;
    public final SnapshotStateList backStack;
    public final LazyListState session;

    public UriChangeListener(MutableState uriState, Context context, CoroutineScope scope, MutableState firstState, MutableState secondState, SnapshotStateList backStack, LazyListState session) {
        this.uriState = uriState;
        this.context = context;
        this.scope = scope;
        this.firstState = firstState;
        this.secondState = secondState;
        this.backStack = backStack;
        this.session = session;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a Boolean; any other type fails this cast before any check runs.
        if (((Boolean) obj).booleanValue()) {
            // The URI is read when the callback runs, not when it is captured, so the latest value
            // in uriState is used.
            Uri uri = (Uri) this.uriState.getValue();
            if (uri != null) {
                CoachScreens.importFromFile(this.context, this.scope, this.firstState, this.secondState, this.backStack, this.session, uri);
            }
        }
        return Unit.INSTANCE;
    }
}
