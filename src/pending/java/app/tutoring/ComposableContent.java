/*
 * Composable body that remembers a DelayedLaunchAction and passes it, with
 * ComposableLambdaRegistry.composableLambda9, to E.a1_2.k. The action is rebuilt only when the
 * scope, either int or onDone differs from what was compared last time. The three states are not
 * part of that check.
 */
package app.tutoring;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Compose lambda.
public final class ComposableContent implements Function2 {
    public final G2.c_2 scope;
    public final int firstValue;
    public final int secondValue;
    public final Function0 onDone;
    public final H.b0_2 firstState;
    public final H.b0_2 secondState;
    public final H.b0_2 thirdState;

    public ComposableContent(G2.c_2 scope, int firstValue, int secondValue, Function0 onDone, H.b0_2 firstState, H.b0_2 secondState, H.b0_2 thirdState) {
        this.scope = scope;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.onDone = onDone;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        H.p_2 composer = (H.p_2) obj;
        // When (flags & 3) == 2 and composer.B() is true, only composer.P() runs. For example,
        // flags of 6 give 6 & 3 = 2.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.B()) {
            composer.P();
        } else {
            composer.V(251641455);
            G2.c_2 coroutineScope = this.scope;
            // Non-short-circuit | means all four composer calls run on every pass, even after one
            // of them reports a change.
            boolean changed = composer.h(coroutineScope) | composer.d(this.firstValue) | composer.d(this.secondValue) | composer.f(this.onDone);
            Object rememberedValue = composer.K();
            // A new action is also built when K() returns H.l_2.a.
            if (changed || rememberedValue == H.l_2.a) {
                rememberedValue = new DelayedLaunchAction(coroutineScope, this.firstValue, this.secondValue, this.onDone, this.firstState, this.secondState, this.thirdState);
                composer.f0(rememberedValue);
            }
            composer.p(false);
            E.a1_2.k((Function0) rememberedValue, null, false, null, null, null, null, null, null, ComposableLambdaRegistry.composableLambda9, composer, 805306368, 510);
        }
        return Unit.INSTANCE;
    }
}
