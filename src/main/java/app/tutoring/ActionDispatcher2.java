/*
 * Re-invokes one of three composables with a single stored argument whose type depends on variant.
 * Variant 0 casts content to ChatRoute for Analytics.showChatRoute, 1 casts it to Function2 for
 * CoachScreens.HelpLinkSection, and any other value casts it to List for
 * CourseOutline.ShowOutline.
 */
package app.tutoring;

import app.books.ChatRoute;
import app.services.Analytics;
import java.util.List;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Compose lambda.
public final class ActionDispatcher2 implements Function2 {
    public final int variant;
    /**
     * Held as Object, so a mismatch between its runtime type and variant shows up only as a
     * ClassCastException when invoke runs.
     */
    public final Object content;
    public final int changed;

    public ActionDispatcher2(int changed, int variant, Object content) {
        this.variant = variant;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                Analytics.showChatRoute((ChatRoute) this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                CoachScreens.HelpLinkSection((Function2) this.content, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                // Unlike the other branches, this one does not cast the second argument.
                CourseOutlineKt.ShowOutline((List) this.content, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
