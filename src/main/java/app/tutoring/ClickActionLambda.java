/*
 * Click callbacks selected by mode, each running one side effect and returning Unit.INSTANCE.
 * Navigation modes call NavigationHolder to replace the top screen, pop, or push a destination.
 * The rest write to shared state holders in AppState, LoadingState and DefaultTheme, sometimes
 * after playing a sound. Instances carry no state besides mode, so ComposableContentLambda can
 * remember one per call site and reuse it.
 */
package app.tutoring;

import app.books.BooksDestination;
import app.books.ChatTab;
import app.books.NavigationHolder;
import app.books.ScreenAccount;
import app.books.Help;
import app.books.ScreenOther;
import app.books.SectionContent;
import app.books.Settings;
import app.books.SoundPlayer;
import app.books.TutorQuery;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.runtime.MutableIntState;

public final class ClickActionLambda implements Function0 {

    public final int mode;
    public ClickActionLambda(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (mode) {
            case 0:
                SnapshotStateList backStack = NavigationHolder.backStack;
                // Mode 0 alone uses replaceTop and mode 1 alone uses popBack; every other
                // navigation mode pushes.
                NavigationHolder.replaceTop(ScreenOther.INSTANCE);
                break;
            case 1:
                SnapshotStateList backStack2 = NavigationHolder.backStack;
                NavigationHolder.popBack();
                break;
            case 2:
                SnapshotStateList backStack3 = NavigationHolder.backStack;
                NavigationHolder.pushScreen(ScreenAccount.INSTANCE);
                break;
            case 3:
                SnapshotStateList backStack4 = NavigationHolder.backStack;
                NavigationHolder.pushScreen(SectionContent.INSTANCE);
                break;
            case 4:
                SnapshotStateList backStack5 = NavigationHolder.backStack;
                NavigationHolder.pushScreen(Settings.INSTANCE);
                break;
            case 5:
                SnapshotStateList backStack6 = NavigationHolder.backStack;
                // Modes 5 and 8 build a new destination object on each click, while the other
                // pushes reuse INSTANCE singletons.
                NavigationHolder.pushScreen(new BooksDestination());
                break;
            case 6:
                // Modes 6, 14 and 16 all set the screen to "accueil"; mode 28 sets "offres".
                AppState.setScreen("accueil");
                break;
            case 7:
                LoadingState.setLoading(false);
                break;
            case 8:
                SnapshotStateList backStack7 = NavigationHolder.backStack;
                NavigationHolder.pushScreen(new TutorQuery());
                break;
            case 9:
                SnapshotStateList backStack8 = NavigationHolder.backStack;
                NavigationHolder.pushScreen(Help.INSTANCE);
                break;
            case 10:
                AppState.pendingCode.setValue(null);
                break;
            case 11:
                AppState.ready.setValue(true);
                break;
            case 12:
                MutableIntState state3 = AppState.counter;
                // The counter is read and then written: 4 becomes 5, and Integer.MAX_VALUE would
                // wrap to Integer.MIN_VALUE.
                int value = state3.getIntValue();
                state3.setIntValue(value + 1);
                break;
            case 13:
                AppState.busy.setValue(true);
                break;
            case 14:
                AppState.setScreen("accueil");
                break;
            case 15:
                AppState.user.setValue(null);
                break;
            case 16:
                AppState.setScreen("accueil");
                break;
            case 17:
                // The sound plays before the flag is set, so an exception from playOpen leaves
                // saving unchanged.
                SoundPlayer.playOpen();
                AppState.saving.setValue(true);
                break;
            case 18:
                SoundPlayer.playOpen();
                AppState.busy.setValue(true);
                break;
            case 19:
                // Mode 19 clears the user and then bumps the counter, combining modes 15 and 12 in
                // that order.
                AppState.user.setValue(null);
                MutableIntState counter = AppState.counter;
                int value2 = counter.getIntValue();
                counter.setIntValue(value2 + 1);
                break;
            case 20:
                SnapshotStateList backStack9 = NavigationHolder.backStack;
                NavigationHolder.pushScreen(ChatTab.INSTANCE);
                break;
            case 21:
                AppState.loading.setValue(false);
                break;
            case 22:
                AppState.selected.setValue(null);
                break;
            case 23:
                AppState.error.setValue(null);
                break;
            case 24:
                AppState.saving.setValue(false);
                // Saving is cleared before the scope reference is dropped.
                AppState.scope = null;
                break;
            case 25:
                DefaultTheme.sharedUri.setValue(null);
                break;
            case 26:
                AppState.draft.setValue(null);
                break;
            case 27:
                AppState.busy.setValue(false);
                break;
            case 28:
                AppState.setScreen("offres");
                break;
            // Mode 29 and any unlisted value land here and set ready to false, the opposite of
            // mode 11.
            default:
                AppState.ready.setValue(false);
                break;
        }
        return unit;
    }
}
