/*
 * Re-invokes one of two row composables with the captured arguments, chosen by $r8$classId: 0
 * calls AppUtils.InfoRow and any other value calls ChatComposablesKt.LinkButton. Both receive the
 * same g0.f_2 value, tag, title and click callback, together with the H.p_2 argument and $$changed
 * OR-ed with 1.
 */
package app.tutoring;

import app.content.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;

public final class ScreenRenderer implements Function2 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ int $$changed;
    public final /* synthetic */ Function0 $onClick;
    public final /* synthetic */ String $tag;
    public final /* synthetic */ String $title;
    public final /* synthetic */ ImageVector $uiState;

    /**
     * The first int is stored as the flags and the second as the selector. Callers must pass them
     * in that order.
     */
    public /* synthetic */ ScreenRenderer(int i, int i2, ImageVector iconCache, String str, String str2, Function0 function0) {
        this.$r8$classId = i2;
        this.$uiState = iconCache;
        this.$tag = str;
        this.$title = str2;
        this.$onClick = function0;
        this.$$changed = i;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$r8$classId;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                Composer composer = (Composer) obj;
                // The field never changes, so every invoke passes the same adjusted flags: 8
                // becomes 9, and 9 stays 9.
                AppUtils.InfoRow(this.$uiState, this.$tag, this.$title, this.$onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ChatComposablesKt.LinkButton(this.$uiState, this.$tag, this.$title, this.$onClick, composer2, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
        }
    }
}
