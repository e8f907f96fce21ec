/*
 * Click handler that sets submitting to TRUE and then passes a new SubmitPracticeCoroutine to
 * B2.A_2.q with scope. The coroutine is built from the two ints, onDone, context and five states.
 * submitting is also handed to the coroutine; nothing shown here sets it back to FALSE.
 */
package app.tutoring;

import android.content.Context;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.internal.ContextScope;

// Compose lambda.
public final class PlaybackStartAction implements Function0 {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final MutableState submitting;
    public final int firstValue;
    public final int secondValue;
    public final Function0 onDone;
    public final MutableState firstState;
    public final Context context;
    public final MutableState secondState;
    public final MutableState thirdState;
    public final MutableState fourthState;
    public final MutableState fifthState;

    /**
     * The constructor's argument order differs from the field order: the ints come first, and
     * context and onDone come last.
     */
    public PlaybackStartAction(int firstValue, int secondValue, kotlinx.coroutines.CoroutineScope scope, MutableState submitting, MutableState firstState, MutableState secondState, MutableState thirdState, MutableState fourthState, MutableState fifthState, Context context, Function0 onDone) {
        this.scope = scope;
        this.submitting = submitting;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.onDone = onDone;
        this.firstState = firstState;
        this.context = context;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
        this.fifthState = fifthState;
    }

    @Override
    public final Object invoke() {
        // Set before the coroutine is built, so the flag is already TRUE when B2.A_2.q is called.
        this.submitting.setValue(Boolean.TRUE);
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SubmitPracticeCoroutine(this.firstValue, this.secondValue, this.onDone, this.firstState, this.context, this.secondState, this.thirdState, this.fourthState, this.fifthState, this.submitting, null));
        return Unit.INSTANCE;
    }
}
