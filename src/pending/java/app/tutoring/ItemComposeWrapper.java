/*
 * Replays ComposeScreens.showFilePicker with two captured ints and a flag, plus $changed with its
 * lowest bit set through H.d_2.a0.
 */
package app.tutoring;

import app.screens.ComposeScreens;

public final class ItemComposeWrapper implements s2.e_2 {
    public final int $changed;
    public final boolean val$distFlag;
    public final int val$dlgState;
    public final int val$dlgState1;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        H.p_2 composer = (H.p_2) obj;
        ((Integer) obj2).intValue();
        boolean distFlag = this.val$distFlag;
        ComposeScreens.showFilePicker(this.val$dlgState, this.val$dlgState1, distFlag, composer, H.d_2.a0(this.$changed | 1));
        return g2.m_2.a;
    }

    /**
     * The third int argument is $changed, not a dialog value, and the boolean comes last here but
     * third in the call.
     */
    public ItemComposeWrapper(int i, int i2, int i3, boolean z) {
        this.val$dlgState = i;
        this.val$dlgState1 = i2;
        this.val$distFlag = z;
        this.$changed = i3;
    }
}
