/*
 * Click handler that sets submitting to TRUE and then passes a new SubmitPracticeCoroutine to
 * B2.A_2.q with scope. The coroutine is built from the two ints, onDone, context and five states.
 * submitting is also handed to the coroutine; nothing shown here sets it back to FALSE.
 */
package app.tutoring;

import android.content.Context;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Compose lambda.
public final class PlaybackStartAction implements Function0 {
    public final kotlinx.coroutines.internal.ContextScope scope;
    public final androidx.compose.runtime.MutableState submitting;
    public final int firstValue;
    public final int secondValue;
    public final Function0 onDone;
    public final androidx.compose.runtime.MutableState firstState;
    public final Context context;
    public final androidx.compose.runtime.MutableState secondState;
    public final androidx.compose.runtime.MutableState thirdState;
    public final androidx.compose.runtime.MutableState fourthState;
    public final androidx.compose.runtime.MutableState fifthState;

    /**
     * The constructor's argument order differs from the field order: the ints come first, and
     * context and onDone come last.
     */
    public PlaybackStartAction(int firstValue, int secondValue, kotlinx.coroutines.internal.ContextScope scope, androidx.compose.runtime.MutableState submitting, androidx.compose.runtime.MutableState firstState, androidx.compose.runtime.MutableState secondState, androidx.compose.runtime.MutableState thirdState, androidx.compose.runtime.MutableState fourthState, androidx.compose.runtime.MutableState fifthState, Context context, Function0 onDone) {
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
        kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SubmitPracticeCoroutine(this.firstValue, this.secondValue, this.onDone, this.firstState, this.context, this.secondState, this.thirdState, this.fourthState, this.fifthState, this.submitting, null));
        return Unit.INSTANCE;
    }
}
