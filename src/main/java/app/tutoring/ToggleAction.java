/*
 * A no-argument action with two behaviours picked by $r8$classId, both acting on the quick-menu
 * state holder. Id 0 plays the open sound, sets the menu state to false and then navigates
 * according to sign-in state and $isLast. Any other id just writes $isLast into the state.
 */
package app.tutoring;

import androidx.compose.runtime.MutableState;
import app.common.ComposerPatch;
import app.content.SessionManager;
import app.books.DefaultTab;
import app.books.NavigationHolder;
import app.books.SoundPlayer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.snapshots.SnapshotStateList;

public final class ToggleAction implements Function0 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ boolean $isLast;
    public final /* synthetic */ MutableState $showQuickMenu$delegate;

    public /* synthetic */ ToggleAction(boolean z, MutableState mutableState, int i) {
        this.$r8$classId = i;
        this.$isLast = z;
        this.$showQuickMenu$delegate = mutableState;
    }

    @Override // Function0
    public final Object invoke() {
        Unit state = Unit.INSTANCE;
        MutableState mutableState = this.$showQuickMenu$delegate;
        boolean z = this.$isLast;
        switch (this.$r8$classId) {
            case 0:
                SoundPlayer.playOpen();
                mutableState.setValue(Boolean.FALSE);
                SessionManager sessionManager = SessionManager.INSTANCE;
                // The menu state is set to false before any of the three branches runs. With no
                // current user, the secondary tab is reset to DefaultTab. With a user, $isLast
                // chooses between opening the team conversations page and switching AppState to
                // the echanges screen.
                if (SessionManager.INSTANCE.getCurrentUser() == null) {
                    SnapshotStateList backStack = NavigationHolder.backStack;
                    NavigationHolder.INSTANCE.selectSecondary(DefaultTab.INSTANCE);
                    break;
                } else if (z) {
                    SnapshotStateList backStack = NavigationHolder.backStack;
                    ComposerPatch.openPage("/memoire#equipe", "Conversations des étudiants");
                    break;
                } else {
                    AppState.setScreen("echanges");
                    break;
                }
            default:
                // $isLast is stored as given, so true writes true and false writes false.
                mutableState.setValue(Boolean.valueOf(z));
                break;
        }
        return state;
    }
}
