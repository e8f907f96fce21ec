/*
 * Wraps one H.b0_2 state holder and, on invoke, applies the edit that kind selects. The edit sets
 * a fixed Boolean, flips the current Boolean, clears the value to null or to a marker instance, or
 * pushes a catalog screen built from a String value. Some kinds also play a tap sound or start a
 * coroutine. Each kind must be paired with a holder of the matching value type, because reads cast
 * the value without checking.
 */
package app.tutoring;

import app.books.CatalogDestination;
import app.books.NavigationHolder;
import app.books.SoundPlayer;
import com.pellador.app.PelladorApp;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.ui.graphics.Brush;
import ui.AppColors;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public final class StateToggleAction implements Function0 {
    public final int kind;
    public final MutableState stateHolder;

    /**
     * kind is not range-checked: any value outside 0 to 28, negative ones included, falls to the
     * default branch and stores false.
     */
    public StateToggleAction(MutableState mutableState, int i) {
        this.kind = i;
        this.stateHolder = mutableState;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.stateHolder;
        switch (this.kind) {
            case 0:
                // The state is set to true before the coroutine launch is requested, and
                // ToggleCoroutine receives the same holder.
                mutableState.setValue(Boolean.TRUE);
                BuildersKt.launch(PelladorApp.applicationScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ToggleCoroutine(mutableState, null));
                return unit;
            case 1:
                // Flipping reads the current value as a Boolean. A null value fails on unboxing
                // with a NullPointerException, and a non-Boolean value fails the cast, so the
                // holder must already hold true or false.
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return unit;
            case 2:
                SnapshotStateList backStack = NavigationHolder.backStack;
                // This branch reads the held value as a String and pushes a new CatalogDestination
                // built from it; the state itself is not changed.
                NavigationHolder.pushScreen(new CatalogDestination((String) mutableState.getValue()));
                return unit;
            case 3:
                // The sound plays before the state turns true, whereas kind 8 flips first and
                // plays the sound afterwards.
                SoundPlayer.playTap$default();
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 4:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 5:
                Brush colorScheme = SignupComponents.gradientBrushShort;
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return unit;
            case 6:
                Brush colorScheme2 = SignupComponents.gradientBrushShort;
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return unit;
            case 7:
                mutableState.setValue(null);
                return unit;
            case 8:
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                SoundPlayer.playTap$default();
                return unit;
            case 9:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 10:
                // Reading CoachScreens.NAV_ROOT_ROUTE makes the JVM initialise CoachScreens first
                // if it has not been initialised yet. The reads of SignupComponents and
                // ChatComposablesKt fields in other branches do the same for those classes.
                Object navRootRoute = CoachScreens.NAV_ROOT_ROUTE;
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 11:
                Object navRootRoute2 = CoachScreens.NAV_ROOT_ROUTE;
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return unit;
            case 12:
                Object navRootRoute3 = CoachScreens.NAV_ROOT_ROUTE;
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                SoundPlayer.playTap$default();
                return unit;
            case 13:
                Object navRootRoute4 = CoachScreens.NAV_ROOT_ROUTE;
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return unit;
            case 14:
                Object navRootRoute5 = CoachScreens.NAV_ROOT_ROUTE;
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return unit;
            case 15:
                Object navRootRoute6 = CoachScreens.NAV_ROOT_ROUTE;
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return unit;
            case 16:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 17:
                // Stores an empty string rather than a Boolean, so this kind needs a holder that
                // accepts a String.
                mutableState.setValue("");
                return unit;
            case 18:
                mutableState.setValue(null);
                return unit;
            case 19:
                mutableState.setValue(null);
                return unit;
            case 20:
                // Kinds 20 and 21 store two distinct shared instances instead of null, so readers
                // can tell these two cases apart by identity.
                mutableState.setValue(NullValue.INSTANCE);
                return unit;
            case 21:
                mutableState.setValue(DefaultValue.INSTANCE);
                return unit;
            case 22:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 23:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 24:
                SoundPlayer.playTap$default();
                // Here the change goes through ChatComposablesKt.setBooleanState rather than
                // setValue, and it runs after the tap sound.
                ChatComposablesKt.setBooleanState(mutableState, true);
                return unit;
            case 25:
                ChatComposablesKt.setBooleanState(mutableState, false);
                return unit;
            case 26:
                AppColors appColors = AppColors.INSTANCE;
                mutableState.setValue(null);
                return unit;
            case 27:
                AppColors appColors2 = AppColors.INSTANCE;
                mutableState.setValue(null);
                return unit;
            case 28:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            default:
                mutableState.setValue(Boolean.FALSE);
                return unit;
        }
    }
}
