/*
 * Replays AppUtils.ListRow with the captured title, description, two value strings, checked flag
 * and click callback. $changed gets its lowest bit set and passes through H.d_2.a0, while $i is
 * passed unchanged as the final argument.
 */
package app.tutoring;

import app.content.AppUtils;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ToggleButtonContent implements Function2 {
    public final boolean $checked;
    public final int $changed;
    public final String $description;
    public final int $i;
    public final Function0 $onClick;
    public final String $title;
    public final String $value$inlined;
    public final String $valueText$inlined;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        AppUtils.Companion.ListRow(this.$title, this.$description, this.$value$inlined, this.$valueText$inlined, this.$checked, this.$onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), this.$i);
        return Unit.INSTANCE;
    }

    public ToggleButtonContent(String str, String str2, String str3, String str4, boolean z, Function0 onClick, int i, int i2) {
        this.$title = str;
        this.$description = str2;
        this.$value$inlined = str3;
        this.$valueText$inlined = str4;
        this.$checked = z;
        this.$onClick = onClick;
        this.$changed = i;
        this.$i = i2;
    }
}
