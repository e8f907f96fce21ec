/*
 * Captures a JSON object, a float and a flags value so that CoachScreensKt.Avatar can be called
 * again later with a supplied Composer.
 */
package app.tutoring;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import org.json.JSONObject;

public final class ScheduleParamsLambda implements Function2 {
    public final JSONObject json;
    public final float progress;
    public final int count;

    public ScheduleParamsLambda(JSONObject json, float progress, int count) {
        this.json = json;
        this.progress = progress;
        this.count = count;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        Composer p0 = (Composer) arg0;
        ((Integer) arg1).getClass();
        // The count field serves only as the flag word: its lowest bit is set and the result is
        // normalised before it becomes Avatar's last argument.
        int n = RecomposeScopeImplKt.updateChangedFlags(this.count | 1);
        CoachScreensKt.Avatar(this.json, this.progress, p0, n);
        return Unit.INSTANCE;
    }
}
