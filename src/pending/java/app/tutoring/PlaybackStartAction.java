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
    public final G2.c_2 scope;
    public final H.b0_2 submitting;
    public final int firstValue;
    public final int secondValue;
    public final Function0 onDone;
    public final H.b0_2 firstState;
    public final Context context;
    public final H.b0_2 secondState;
    public final H.b0_2 thirdState;
    public final H.b0_2 fourthState;
    public final H.b0_2 fifthState;

    /**
     * The constructor's argument order differs from the field order: the ints come first, and
     * context and onDone come last.
     */
    public PlaybackStartAction(int firstValue, int secondValue, G2.c_2 scope, H.b0_2 submitting, H.b0_2 firstState, H.b0_2 secondState, H.b0_2 thirdState, H.b0_2 fourthState, H.b0_2 fifthState, Context context, Function0 onDone) {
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
        B2.A_2.q(this.scope, null, null, new SubmitPracticeCoroutine(this.firstValue, this.secondValue, this.onDone, this.firstState, this.context, this.secondState, this.thirdState, this.fourthState, this.fifthState, this.submitting, null), 3);
        return Unit.INSTANCE;
    }
}
