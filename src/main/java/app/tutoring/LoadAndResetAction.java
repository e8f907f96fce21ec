/*
 * Click handler that passes the captured string to callback and then sets a Boolean state to
 * FALSE. Both variant values behave the same way.
 */
package app.tutoring;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.graphics.Brush;

// Compose lambda.
public final class LoadAndResetAction implements Function0 {
    public final int variant;
    public final Function1 callback;
    public final String value;
    public final MutableState state;

    public LoadAndResetAction(Function1 function1, String value, MutableState mutableState, int variant) {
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
                Brush modifier = SignupComponents.gradientBrushShort;
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.value);
                Brush modifier2 = SignupComponents.gradientBrushShort;
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
