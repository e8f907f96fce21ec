/*
 * Re-invokes a CoachScreens detail composable with two JSON objects and a label string. It
 * forwards the H.p_2 argument and passes changed, with bit 0 set, through H.d_2.a0. Variant 0
 * calls DetailScreen; every other value calls ItemDetailScreen.
 */
package app.tutoring;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import org.json.JSONObject;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

// Compose lambda.
public final class SettingsDialogAction implements Function2 {
    public final int variant;
    public final JSONObject data;
    public final JSONObject extra;
    public final String label;
    public final int changed;

    public SettingsDialogAction(JSONObject data, JSONObject extra, String label, int changed, int variant) {
        this.variant = variant;
        this.data = data;
        this.extra = extra;
        this.label = label;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // The Integer cast enforces the second argument's type, but its value is thrown
                // away.
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // For changed = 4, the value handed to H.d_2.a0 is 5.
                CoachScreens.DetailScreen(this.data, this.extra, this.label, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                CoachScreens.ItemDetailScreen(this.data, this.extra, this.label, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                CoachScreens.ItemDetailScreen(this.data, this.extra, this.label, composer3, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
