/*
 * Clears a flag state and then calls incrementRetry on the shared SyncState. Kind 0 clears the
 * flag to null; any other kind clears it to Boolean.FALSE.
 */
package app.tutoring;

import androidx.compose.runtime.MutableState;
import app.books.SyncState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetFlagAction implements Function0 {
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                this.flagState.setValue(null);
                // In both branches the retry count is bumped after the flag is changed, so
                // anything reacting to the count already sees the cleared flag.
                syncState.incrementRetry();
                return Unit.INSTANCE;
            }
            default: {
                this.flagState.setValue(Boolean.FALSE);
                syncState.incrementRetry();
                return Unit.INSTANCE;
            }
        }
    }

    public final MutableState flagState;
    public final SyncState syncState;
    public final int kind;

    public ResetFlagAction(SyncState syncState, MutableState mutableState, int i) {
        this.kind = i;
        this.syncState = syncState;
        this.flagState = mutableState;
    }
}
