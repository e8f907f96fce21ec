/*
 * Click handler that mostly writes the captured string into one H.b0_2 state. Variant 3 instead
 * checks sign-in. With no current user from SessionManager, it opens an Offer for value through
 * NavigationHolder.selectTab; otherwise it sets the state to TRUE. Variant 5 plays a tap sound
 * before writing.
 */
package app.tutoring;

import app.books.NavigationHolder;
import app.books.Offer;
import app.books.SoundPlayer;
import app.content.SessionManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

// Compose lambda.
public final class StateUpdateAction implements Function0 {
    public final int variant;
    public final String value;
    /**
     * Its content type depends on variant: a String for every variant except 3, and a Boolean for
     * 3.
     */
    public final MutableState state;

    public StateUpdateAction(String value, MutableState mutableState, int variant) {
        this.variant = variant;
        this.value = value;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                Object obj = CoachScreens.unsetValue;
                this.state.setValue(this.value);
                return Unit.INSTANCE;
            case 1:
                Object obj2 = CoachScreens.unsetValue;
                this.state.setValue(this.value);
                return Unit.INSTANCE;
            case 2:
                this.state.setValue(this.value);
                return Unit.INSTANCE;
            case 3:
                SessionManager sessionManager = SessionManager.INSTANCE;
                // Here value is only the Offer's argument, not state content, and the state is
                // left untouched when nobody is signed in.
                if (SessionManager.getCurrentUser() == null) {
                    SnapshotStateList backStack = NavigationHolder.backStack;
                    NavigationHolder.selectTab(new Offer(this.value));
                } else {
                    this.state.setValue(Boolean.TRUE);
                }
                return Unit.INSTANCE;
            case 4:
                this.state.setValue(this.value);
                return Unit.INSTANCE;
            case 5:
                SoundPlayer.playTap();
                this.state.setValue(this.value);
                return Unit.INSTANCE;
            default:
                this.state.setValue(this.value);
                return Unit.INSTANCE;
        }
    }
}
