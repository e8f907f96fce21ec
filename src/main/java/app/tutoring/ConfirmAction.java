/*
 * Clears the shared loading state and then moves NavigationHolder to the captured course state.
 * Kind 0 selects it as the main tab; any other kind selects it as the secondary selection.
 */
package app.tutoring;

import androidx.compose.runtime.snapshots.SnapshotStateList;
import app.books.CourseState;
import app.books.NavigationHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConfirmAction implements Function0 {
    public final int kind;
    public final CourseState target;

    public ConfirmAction(CourseState courseState, int i) {
        this.kind = i;
        this.target = courseState;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        CourseState courseState = this.target;
        switch (this.kind) {
            case 0:
                // Loading is cleared first in both branches, so the indicator is already down when
                // the new destination is selected.
                LoadingState.setLoading(false);
                SnapshotStateList backStack = NavigationHolder.backStack;
                NavigationHolder.selectTab(courseState);
                return unit;
            default:
                LoadingState.setLoading(false);
                SnapshotStateList backStack2 = NavigationHolder.backStack;
                NavigationHolder.selectSecondary(courseState);
                return unit;
        }
    }
}
