/*
 * Wraps a Function0 and runs it with extra effects chosen by kind. Kind 0 and any unlisted kind
 * play a tap sound first, and kind 1 plays the pop sound first. Kinds 2 and 3 only run the action.
 * Kinds 4 to 6 then switch AppState to offres, 7 switches it to echanges, and 8 resets
 * NavigationHolder to HomeRoute.
 */
package app.books;

import androidx.compose.runtime.snapshots.SnapshotStateList;
import app.tutoring.AppState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ActionWrapper implements Function0 {
    public final int kind;
    public final Function0 action;

    public ActionWrapper(Function0 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Function0 action = this.action;
        switch (this.kind) {
            case 0:
                SoundPlayer.playTap();
                // The sound is already played even if the wrapped action then throws.
                action.invoke();
                return unit;
            case 1:
                SoundPlayer.playPop();
                action.invoke();
                return unit;
            case 2:
                action.invoke();
                return unit;
            case 3:
                action.invoke();
                return unit;
            case 4:
                action.invoke();
                // The screen change runs after the action, so if the action throws, the screen
                // stays where it was.
                AppState.setScreen("offres");
                return unit;
            case 5:
                action.invoke();
                AppState.setScreen("offres");
                return unit;
            case 6:
                action.invoke();
                AppState.setScreen("offres");
                return unit;
            case 7:
                action.invoke();
                AppState.setScreen("echanges");
                return unit;
            case 8: {
                action.invoke();
                SnapshotStateList backStack = NavigationHolder.backStack;
                // The reset also happens only after the action returns normally.
                NavigationHolder.INSTANCE.resetStack(CertificationTab.INSTANCE);
                return unit;
            }
            default:
                SoundPlayer.playTap();
                action.invoke();
                return unit;
        }
    }
}
