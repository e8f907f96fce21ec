/*
 * Click handler that builds a CreateObjectiveCoroutine from the two ints, the onDone callback and
 * three states, then passes it with scope to B2.A_2.q. It does no other work, and each call builds
 * and hands off a new object.
 */
package app.tutoring;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Compose lambda.
public final class DelayedLaunchAction implements Function0 {
    /**
     * Captured at construction. ComposableContent rebuilds this action when the scope, either int
     * or onDone changes, but not when only a state changes.
     */
    public final G2.c_2 scope;
    public final int firstValue;
    public final int secondValue;
    public final Function0 onDone;
    public final H.b0_2 firstState;
    public final H.b0_2 secondState;
    public final H.b0_2 thirdState;

    public DelayedLaunchAction(G2.c_2 scope, int firstValue, int secondValue, Function0 onDone, H.b0_2 firstState, H.b0_2 secondState, H.b0_2 thirdState) {
        this.scope = scope;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.onDone = onDone;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
    }

    @Override
    public final Object invoke() {
        B2.A_2.q(this.scope, null, null, new CreateObjectiveCoroutine(this.firstValue, this.secondValue, this.onDone, this.firstState, this.secondState, this.thirdState, null), 3);
        return Unit.INSTANCE;
    }
}
