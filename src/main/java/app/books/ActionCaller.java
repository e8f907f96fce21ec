/*
 * A Function0 that calls incrementRetry on its stored SyncState each time it runs. kind is stored,
 * but all five branches, including the default, do the same thing, so kind never changes the
 * outcome.
 */
package app.books;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionCaller implements Function0 {
    public final int kind;
    /**
     * This is the caller's own SyncState reference, so every call is seen by anyone else holding
     * it.
     */
    public final SyncState state;

    public ActionCaller(SyncState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.state.incrementRetry();
                return Unit.INSTANCE;
            case 1:
                this.state.incrementRetry();
                return Unit.INSTANCE;
            case 2:
                this.state.incrementRetry();
                return Unit.INSTANCE;
            case 3:
                this.state.incrementRetry();
                return Unit.INSTANCE;
            default:
                this.state.incrementRetry();
                return Unit.INSTANCE;
        }
    }
}
