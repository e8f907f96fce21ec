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
import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import kotlinx.coroutines.CoroutineScope;

// Compose lambda.
public final class ComposableContent implements Function2 {
    public final CoroutineScope scope;
    public final int firstValue;
    public final int secondValue;
    public final Function0 onDone;
    public final MutableState firstState;
    public final MutableState secondState;
    public final MutableState thirdState;

    public ComposableContent(CoroutineScope scope, int firstValue, int secondValue, Function0 onDone, MutableState firstState, MutableState secondState, MutableState thirdState) {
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
        Composer composer = (Composer) obj;
        // When (flags & 3) == 2 and composer.B() is true, only composer.P() runs. For example,
        // flags of 6 give 6 & 3 = 2.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            composer.startReplaceGroup(251641455);
            CoroutineScope coroutineScope = this.scope;
            // Non-short-circuit | means all four composer calls run on every pass, even after one
            // of them reports a change.
            boolean changed = composer.changedInstance(coroutineScope) | composer.changed(this.firstValue) | composer.changed(this.secondValue) | composer.changed(this.onDone);
            Object rememberedValue = composer.rememberedValue();
            // A new action is also built when K() returns H.l_2.a.
            if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new DelayedLaunchAction(coroutineScope, this.firstValue, this.secondValue, this.onDone, this.firstState, this.secondState, this.thirdState);
                composer.updateRememberedValue(rememberedValue);
            }
            composer.endReplaceGroup();
            ButtonKt.TextButton((Function0) rememberedValue, null, false, null, null, null, null, null, null, ComposableContentB.ADD_BUTTON, composer, 805306368, 510);
        }
        return Unit.INSTANCE;
    }
}
