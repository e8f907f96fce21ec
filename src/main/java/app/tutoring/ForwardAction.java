/*
 * Click action that forwards the tutor uid, the course card, the scope and the tutor-name state to
 * ComposeBlock.openCourse. The int variant is stored, but both branches make the same call, so 0
 * and every other value behave alike.
 */
package app.tutoring;

import app.content.CourseCard;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

public final class ForwardAction implements Function0 {
    public final int variant;
    public final CourseCard $item;
    public final CoroutineScope $scope;
    public final MutableState $tutorName$delegate;
    public final String $tutorUid;

    public ForwardAction(final String $tutorUid, final CourseCard $item, final CoroutineScope $scope, final MutableState $tutorName$delegate, final int variant) {
        this.variant = variant;
        this.$tutorUid = $tutorUid;
        this.$item = $item;
        this.$scope = $scope;
        this.$tutorName$delegate = $tutorName$delegate;
    }

    public final Object invoke() {
        switch (this.variant) {
            default:
                // The arguments go in the order uid, item, scope, name state, which differs from
                // the constructor's order, where variant comes last.
                CourseOpener.openCourse(this.$tutorUid, this.$item, this.$scope, this.$tutorName$delegate);
                return Unit.INSTANCE;
            case 0:
                CourseOpener.openCourse(this.$tutorUid, this.$item, this.$scope, this.$tutorName$delegate);
                return Unit.INSTANCE;
        }
    }
}
