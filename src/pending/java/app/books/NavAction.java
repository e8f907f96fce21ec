/*
 * A parameterless action that applies its string argument to navigation or app state according to
 * kind. Kinds 0 and 2 to 6 wrap the argument in a route for NavigationHolder: 0 replaces the
 * screen, 2 pushes an ItemRoute, 3 to 5 push a PageRoute, and 6 selects a tab. Kind 7 passes the
 * string to AppState.setScreen, and kind 1 and every unlisted kind pass it to ThemeStore.setTheme.
 */
package app.books;

import android.content.SharedPreferences;

import R.u_2;
import app.tutoring.AppState;
import g2.Unit;
import s2.Function0;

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
                u_2 backStack = NavigationHolder.backStack;
                NavigationHolder.replaceScreen(new PageRoute(argument));
                return unit;
            }
            case 1: {
                SharedPreferences prefs = ThemeStore.prefs;
                ThemeStore.setTheme(argument);
                return unit;
            }
            case 2: {
                u_2 backStack = NavigationHolder.backStack;
                NavigationHolder.pushScreen(new ItemRoute(argument));
                return unit;
            }
            case 3: {
                u_2 backStack = NavigationHolder.backStack;
                NavigationHolder.pushScreen(new PageRoute(argument));
                return unit;
            }
            case 4: {
                u_2 backStack = NavigationHolder.backStack;
                NavigationHolder.pushScreen(new PageRoute(argument));
                return unit;
            }
            case 5: {
                u_2 backStack = NavigationHolder.backStack;
                NavigationHolder.pushScreen(new PageRoute(argument));
                return unit;
            }
            case 6: {
                u_2 backStack = NavigationHolder.backStack;
                NavigationHolder.selectTab(new PageRoute(argument));
                return unit;
            }
            case 7: {
                H.i0_2 screenState = AppState.screen;
                AppState.setScreen(argument);
                return unit;
            }
            default: {
                SharedPreferences prefs = ThemeStore.prefs;
                ThemeStore.setTheme(argument);
                return unit;
            }
        }
    }
}
