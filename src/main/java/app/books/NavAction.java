/*
 * A parameterless action that applies its string argument to navigation or app state according to
 * kind. Kinds 0 and 2 to 6 wrap the argument in a route for NavigationHolder: 0 replaces the
 * screen, 2 pushes an ItemRoute, 3 to 5 push a PageRoute, and 6 selects a tab. Kind 7 passes the
 * string to AppState.setScreen, and kind 1 and every unlisted kind pass it to ThemeStore.setTheme.
 */
package app.books;

import android.content.SharedPreferences;

import androidx.compose.runtime.snapshots.SnapshotStateList;
import app.tutoring.AppState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;

public final class NavAction implements Function0 {
    public final int kind;
    /**
     * The same string is a route argument, a screen name or a theme value depending on kind, and
     * it is not checked here.
     */
    public final String argument;

    public NavAction(int kind, String argument) {
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        String argument = this.argument;
        switch (this.kind) {
            case 0: {
                SnapshotStateList backStack = NavigationHolder.backStack;
                NavigationHolder.INSTANCE.replaceTop(new LearnRoute(argument));
                return unit;
            }
            case 1: {
                SharedPreferences prefs = ThemeStore.prefs;
                ThemeStore.INSTANCE.setTheme(argument);
                return unit;
            }
            case 2: {
                SnapshotStateList backStack = NavigationHolder.backStack;
                NavigationHolder.pushScreen(new CourseRoute(argument));
                return unit;
            }
            case 3: {
                SnapshotStateList backStack = NavigationHolder.backStack;
                NavigationHolder.pushScreen(new LearnRoute(argument));
                return unit;
            }
            case 4: {
                SnapshotStateList backStack = NavigationHolder.backStack;
                NavigationHolder.pushScreen(new LearnRoute(argument));
                return unit;
            }
            case 5: {
                SnapshotStateList backStack = NavigationHolder.backStack;
                NavigationHolder.pushScreen(new LearnRoute(argument));
                return unit;
            }
            case 6: {
                SnapshotStateList backStack = NavigationHolder.backStack;
                NavigationHolder.INSTANCE.selectTab(new LearnRoute(argument));
                return unit;
            }
            case 7: {
                MutableState screenState = AppState.screen;
                AppState.setScreen(argument);
                return unit;
            }
            default: {
                SharedPreferences prefs = ThemeStore.prefs;
                ThemeStore.INSTANCE.setTheme(argument);
                return unit;
            }
        }
    }
}
