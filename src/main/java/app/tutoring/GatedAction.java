/*
 * Puts an action behind a Boolean flag state. Kind 0 runs the action only while the flag is false.
 * Any other kind first sets the flag false, plays a tap sound, and then always runs the action.
 */
package app.tutoring;

import androidx.compose.runtime.MutableState;
import app.books.SoundPlayer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GatedAction implements Function0 {
    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                // The flag state must hold a non-null Boolean, since it is unboxed directly.
                if (!((Boolean) flagState.getValue()).booleanValue()) {
                    action.invoke();
                }
                return unit;
            }
            default: {
                this.flagState.setValue(Boolean.FALSE);
                SoundPlayer.playTap();
                action.invoke();
                return unit;
            }
        }
    }

    public final Function0 action;
    public final MutableState flagState;
    public final int kind;

    public GatedAction(Function0 function0, MutableState mutableState, int i) {
        this.kind = i;
        this.action = function0;
        this.flagState = mutableState;
    }
}
