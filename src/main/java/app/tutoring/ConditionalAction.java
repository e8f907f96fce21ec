/*
 * Back action that steps the page state down while the counter is above zero, and otherwise hands
 * control to the fallback.
 */
package app.tutoring;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConditionalAction implements Function0 {
    @Override
    public final Object invoke() {
        Object unsetValue = CoachScreens.unsetValue;
        // A counter of 0 or less skips handlePageChange and runs fallback instead. Any positive
        // value, such as 1, calls it with -1 as the last argument, the opposite sign to the
        // forward step in SubmitWorkAction.
        if (counter.getIntValue() > 0) {
            CoachScreens.handlePageChange(recorder, page, state, counter, -1);
        } else {
            fallback.invoke();
        }
        return Unit.INSTANCE;
    }

    public final Function0 fallback;
    public final MutableIntState counter;
    public final VoiceRecorder recorder;
    public final int page;
    public final MutableState state;

    public ConditionalAction(Function0 function0, MutableIntState h, VoiceRecorder voiceRecorder, int i, MutableState mutableState) {
        this.fallback = function0;
        this.counter = h;
        this.recorder = voiceRecorder;
        this.page = i;
        this.state = mutableState;
    }
}
