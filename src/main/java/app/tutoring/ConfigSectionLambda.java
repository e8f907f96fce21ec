/*
 * Wraps one of two CoachScreens calls as a two-argument function, so the call can be handed on and
 * run later with the H.p_2 value it receives. The constructor captures three JSON objects and a
 * flags int, and $r8$classId picks which screen function runs.
 */
package app.tutoring;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import org.json.JSONObject;

public final class ConfigSectionLambda implements Function2 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ JSONObject $card;
    public final /* synthetic */ int $changed;
    public final /* synthetic */ JSONObject $data;
    public final /* synthetic */ JSONObject $msg;

    public /* synthetic */ ConfigSectionLambda(JSONObject jSONObject, JSONObject jSONObject2, JSONObject jSONObject3, int i, int i2) {
        this.$r8$classId = i2;
        this.$msg = jSONObject;
        this.$card = jSONObject2;
        this.$data = jSONObject3;
        this.$changed = i;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$r8$classId;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Only selector 0 calls showTemplateMessage, and every other value falls through to
        // showStageTasks. The stored $changed is OR-ed with 1 before going through H.d_2.a0, so 4
        // becomes 5. The second argument must be an Integer, or the cast throws.
        switch (i) {
            case 0:
                CoachScreens.showTemplateMessage(this.$msg, this.$card, this.$data, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            default:
                CoachScreens.showStageTasks(this.$msg, this.$card, this.$data, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
        }
    }
}
