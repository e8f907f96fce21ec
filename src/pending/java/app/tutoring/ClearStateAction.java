/*
 * Resets two captured states to null in a fixed order, first then second, whatever $r8$classId
 * holds.
 */
package app.tutoring;

public final class ClearStateAction implements s2.a_2 {
    public final int $r8$classId;
    public final H.b0_2 first;
    public final H.b0_2 second;

    @Override
    public final Object invoke() {
        g2.m_2 unit = g2.m_2.a;
        H.b0_2 mutableState = this.second;
        H.b0_2 mutableState2 = this.first;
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
    public ClearStateAction(H.b0_2 mutableState, H.b0_2 mutableState2, int i) {
        this.$r8$classId = i;
        this.first = mutableState;
        this.second = mutableState2;
    }
}
