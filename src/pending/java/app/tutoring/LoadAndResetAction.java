/*
 * Click handler that passes the captured string to callback and then sets a Boolean state to
 * FALSE. Both variant values behave the same way.
 */
package app.tutoring;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Compose lambda.
public final class LoadAndResetAction implements Function0 {
    public final int variant;
    public final Function1 callback;
    public final String value;
    public final H.b0_2 state;

    public LoadAndResetAction(Function1 function1, String value, H.b0_2 mutableState, int variant) {
        this.variant = variant;
        this.callback = function1;
        this.value = value;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // The callback runs first, so it still sees the state as it was before the reset.
                // If the callback throws, the state is never set to FALSE.
                this.callback.invoke(this.value);
                a0.M_2 modifier = SignupComponents.gradientBrushShort;
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.value);
                a0.M_2 modifier2 = SignupComponents.gradientBrushShort;
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
