/*
 * Maps a small integer, fixed at construction, to one navigation or state-changing action and runs
 * it each time the object is invoked as a no-argument callback. Most kinds set the screen key held
 * by AppState, move NavigationHolder to a tab or screen, or open an in-app route through
 * ComposerPatch.navigate with a path and a title. A few kinds clear loading flags, bump a counter
 * or show a message. Every branch returns Unit, so callers only see the side effect.
 */
package app.tutoring;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import app.books.CertificationTab;
import app.books.ChatTab;
import app.books.DefaultTab;
import app.books.ErrorMessages;
import app.books.NavigationHolder;
import app.books.SoundPlayer;
import app.common.ComposerPatch;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NavigationAction2 implements Function0 {
    /**
     * Set by the creator and never changed; any value outside 0 to 28, negatives included, falls
     * to the default branch, which opens the opportunities route.
     */
    public final int kind;

    public NavigationAction2(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        DefaultTab defaultTab = DefaultTab.INSTANCE;
        Unit unit = Unit.INSTANCE;
        // Several kinds repeat the same action, so editing one case leaves its twins as they were:
        // 0, 7 and 11 all set "offres"; 2 and 8 set "plus"; 4 and 21 set "guide"; 3 and 13 are
        // identical; and 10 and 14 both select the default tab.
        switch (this.kind) {
            case 0:
                AppState.setScreen("offres");
                return unit;
            case 1:
                // The open sound plays before the user state changes; kind 1 stores 6, while kinds
                // 3 and 13 store 0.
                SoundPlayer.playOpen();
                AppState.user.setValue(6);
                return unit;
            case 2:
                AppState.setScreen("plus");
                return unit;
            case 3:
                SoundPlayer.playOpen();
                AppState.user.setValue(0);
                return unit;
            case 4:
                AppState.setScreen("guide");
                return unit;
            case 5:
                AppState.setScreen("agenda");
                return unit;
            case 6:
                AppState.setScreen("outils");
                return unit;
            case 7:
                AppState.setScreen("offres");
                return unit;
            case 8:
                AppState.setScreen("plus");
                return unit;
            case 9:
                SnapshotStateList backStack = NavigationHolder.backStack;
                NavigationHolder.INSTANCE.selectSecondary(defaultTab);
                return unit;
            case 10:
                SnapshotStateList backStack2 = NavigationHolder.backStack;
                NavigationHolder.INSTANCE.selectTab(defaultTab);
                return unit;
            case 11:
                AppState.setScreen("offres");
                return unit;
            case 12:
                AppState.setScreen("fichiers");
                return unit;
            case 13:
                SoundPlayer.playOpen();
                AppState.user.setValue(0);
                return unit;
            case 14:
                SnapshotStateList backStack3 = NavigationHolder.backStack;
                NavigationHolder.INSTANCE.selectTab(defaultTab);
                return unit;
            case 15:
                SnapshotStateList backStack4 = NavigationHolder.backStack;
                NavigationHolder.pushScreen(ChatTab.INSTANCE);
                return unit;
            case 16:
                AppState.setScreen("echanges");
                return unit;
            case 17:
                SoundPlayer.playOpen();
                // Sets the shared saving flag to true after the sound; no kind in this switch sets
                // it back to false.
                AppState.saving.setValue(Boolean.TRUE);
                return unit;
            case 18:
                SnapshotStateList backStack5 = NavigationHolder.backStack;
                // This is the same route and title that SupervisorRedirect opens for supervisors.
                ComposerPatch.navigate("/memoire#equipe", "Conversations des étudiants");
                return unit;
            case 19:
                SnapshotStateList backStack6 = NavigationHolder.backStack;
                ComposerPatch.navigate("/admin/memoire", "Console encadreur");
                return unit;
            case 20:
                SnapshotStateList backStack7 = NavigationHolder.backStack;
                ComposerPatch.navigate("/devenir-encadreur-memoire", "Devenir encadreur");
                return unit;
            case 21:
                AppState.setScreen("guide");
                return unit;
            case 22:
                AppState.loading.setValue(Boolean.FALSE);
                return unit;
            case 23:
                MutableIntState mutableIntState = AppState.counter;
                // Read-then-write increment of the shared counter, so a value of 4 becomes 5, and
                // two invocations in a row add 2.
                mutableIntState.setIntValue(mutableIntState.getIntValue() + 1);
                return unit;
            case 24:
                // Only shows the message; no screen, tab or flag changes in this branch.
                ErrorMessages.INSTANCE.showMessage("Complétez votre profil pour continuer : une minute, puis vous revenez où vous étiez.");
                return unit;
            case 25:
                LoadingState.setLoading(false);
                return unit;
            case 26:
                SnapshotStateList backStack8 = NavigationHolder.backStack;
                ComposerPatch.navigate("/mon-portfolio", "Portfolio");
                return unit;
            case 27:
                SnapshotStateList backStack9 = NavigationHolder.backStack;
                NavigationHolder.INSTANCE.replaceTop(CertificationTab.INSTANCE);
                return unit;
            case 28:
                SnapshotStateList backStack10 = NavigationHolder.backStack;
                ComposerPatch.navigate("/certification", "Certification orale");
                return unit;
            default:
                SnapshotStateList backStack11 = NavigationHolder.backStack;
                ComposerPatch.navigate("/mes-opportunites", "Mes opportunités");
                return unit;
        }
    }
}
