/*
 * Resets two captured states to null in a fixed order, first then second, whatever $r8$classId
 * holds.
 */
package app.tutoring;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearStateAction implements Function0 {
    public final int $r8$classId;
    public final MutableState first;
    public final MutableState second;

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.second;
        MutableState mutableState2 = this.first;
        switch (this.$r8$classId) {
            case 0:
                // Reading the field makes sure CoachScreens is initialized
                Object unsetValue = CoachScreens.unsetValue;
                mutableState2.setValue(null);
                mutableState.setValue(null);
                return unit;
            case 1:
                Object unsetValue2 = CoachScreens.unsetValue;
                mutableState2.setValue(null);
                mutableState.setValue(null);
                return unit;
            // The default case clears the same two states but never reads CoachScreens.unsetValue,
            // so it does not trigger CoachScreens initialization.
            default:
                mutableState2.setValue(null);
                mutableState.setValue(null);
                return unit;
        }
    }

    /**
     * The first argument is always cleared before the second on every call.
     */
    public ClearStateAction(MutableState mutableState, MutableState mutableState2, int i) {
        this.$r8$classId = i;
        this.first = mutableState;
        this.second = mutableState2;
    }
}
