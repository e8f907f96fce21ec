/*
 * Defers a call to either AppUtils.CourseCard or ChatRepository.showStep, chosen by mode. The call
 * gets a captured icon, label, data object and click action, plus flags built from the stored
 * value with bit 0 set.
 */
package app.tutoring;

import app.content.AppUtils;
import kotlin.Unit;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class ForwardingComposableLambda2 implements Function2 {
    public final int flags;
    public final int mode;
    public final ImageVector icon;
    public final String label;
    /**
     * Declared as Object and cast only inside invoke: mode 0 needs a CardGraphic and any other
     * mode a TaskStatus. A mismatch throws ClassCastException when the content is composed, not
     * when the object is constructed.
     */
    public final Object data;
    public final Function0 action;
    public ForwardingComposableLambda2(ImageVector icon, String label, Object data, Function0 action, int flags, int mode) {
        this.mode = mode;
        this.icon = icon;
        this.label = label;
        this.data = data;
        this.action = action;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int $changed;
        switch (mode) {
            case 0:
                int $changed2 = ((Number) obj2).intValue();
                $changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                AppUtils.CourseCard(this.icon, this.label, (Brush) this.data, this.action, (Composer) obj, $changed);
                break;
            default:
                int $changed3 = ((Number) obj2).intValue();
                $changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ChatRepository.showStep(this.icon, this.label, (TaskStatus) this.data, this.action, (Composer) obj, $changed);
                break;
        }
        return Unit.INSTANCE;
    }
}
