/*
 * Step and counter actions over one MutableIntState, chosen by kind. Kinds 0 and 3 go through
 * SignupComponents.goToStep, to the step below the current one and to step 2. Kinds 1 and 2 set
 * the value to 0 and to 1. Kinds 4 to 7 and 9 add one, with kind 7 writing through
 * TutoratUi.setIntState. Kind 8 plays "back" with 0.2f and subtracts one. Any other kind only
 * reads.
 */
package app.tutoring;

import androidx.compose.runtime.MutableIntState;
import app.books.SoundPlayer;
import app.books.TutoratUi;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.ui.graphics.Brush;

public final class NavigationAction3 implements Function0 {
    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableIntState state = this.state;
        switch (this.kind) {
            case 0: {
                // The step passed is one below the current value; from 3 it asks for step 2.
                SignupComponents.goToStep(this.state.getIntValue() - 1, this.state);
                return unit;
            }
            case 1: {
                Brush first = SignupComponents.gradientBrushShort;
                state.setIntValue(0);
                return unit;
            }
            case 2: {
                Brush first2 = SignupComponents.gradientBrushShort;
                state.setIntValue(1);
                return unit;
            }
            case 3: {
                SignupComponents.goToStep(2, this.state);
                return unit;
            }
            case 4: {
                state.setIntValue(this.state.getIntValue() + 1);
                return unit;
            }
            case 5: {
                state.setIntValue(this.state.getIntValue() + 1);
                return unit;
            }
            case 6: {
                state.setIntValue(this.state.getIntValue() + 1);
                return unit;
            }
            case 7: {
                TutoratUi.setIntState(this.state.getIntValue() + 1, this.state);
                return unit;
            }
            case 8: {
                SoundPlayer.play("back", 0.2f);
                Object unsetValue = CoachScreens.unsetValue;
                state.setIntValue(this.state.getIntValue() - 1);
                return unit;
            }
            case 9: {
                state.setIntValue(this.state.getIntValue() + 1);
                return unit;
            }
            default: {
                // The division is done in float, so a value of 45 gives 0.45f and 7 gives 0.07f
                // rather than 0.
                return Float.valueOf(state.getIntValue() / 100.0f);
            }
        }
    }

    public final MutableIntState state;
    public final int kind;

    public NavigationAction3(int i, MutableIntState h) {
        this.kind = i;
        this.state = h;
    }
}
