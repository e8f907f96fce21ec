/*
 * Re-invokes one of seven CoachScreens composables with the same two JSON objects, chosen by
 * variant. The first argument is cast to H.p_2 and forwarded. Every branch passes changed, with
 * its lowest bit set, through H.d_2.a0 as the last argument.
 */
package app.tutoring;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import org.json.JSONObject;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

// Compose lambda.
public final class SettingsActionRunner implements Function2 {
    /**
     * Selects the target: 0 showProofStatusRow, 1 FieldRow, 2 PromptScreen, 3 StepCard, 4
     * StageList, 5 PackDetailsSection; any other value, negatives included, goes to
     * PackSummaryCard.
     */
    public final int variant;
    public final JSONObject data;
    public final JSONObject extra;
    public final int changed;

    public SettingsActionRunner(JSONObject data, JSONObject extra, int changed, int variant) {
        this.variant = variant;
        this.data = data;
        this.extra = extra;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // The second argument is cast to Integer and unboxed only as a type check, and its
                // value is discarded; a non-Integer fails here with ClassCastException.
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // changed | 1 sets bit 0 and leaves the rest: 6 becomes 7, and 7 stays 7.
                CoachScreens.showProofStatusRow(this.data, this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                CoachScreens.FieldRow(this.data, this.extra, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                CoachScreens.PromptScreen(this.data, this.extra, composer3, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                CoachScreens.StepCard(this.data, this.extra, composer4, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).intValue();
                CoachScreens.StageList(this.data, this.extra, composer5, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) obj;
                ((Integer) obj2).intValue();
                CoachScreens.PackDetailsSection(this.data, this.extra, composer6, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                Composer composer7 = (Composer) obj;
                ((Integer) obj2).intValue();
                CoachScreens.PackSummaryCard(this.data, this.extra, composer7, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
