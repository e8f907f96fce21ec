/*
 * Re-invokes AppUtils.BookCard with the values captured at construction: a g0.f_2 value, two
 * strings, two longs and an open callback, plus the H.p_2 argument. On every call the stored
 * $$changed is OR-ed with 1 and passed through H.d_2.a0, so 2 becomes 3. The second argument must
 * be an Integer, or the cast throws.
 */
package app.tutoring;

import app.content.AppUtils;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentRenderer implements Function2 {
    public final /* synthetic */ int $$changed;
    public final /* synthetic */ Function0 $onOpen;
    public final /* synthetic */ ImageVector $uiState;
    public final /* synthetic */ long $value;
    public final /* synthetic */ String $visitKey;
    public final /* synthetic */ long $visitType;
    public final /* synthetic */ String $visitTypeLabel;

    /**
     * Arguments are stored in the order given, with the flags int last.
     */
    public /* synthetic */ ContentRenderer(ImageVector iconCache, String str, String str2, long j, long j2, Function0 function0, int i) {
        this.$uiState = iconCache;
        this.$visitKey = str;
        this.$visitTypeLabel = str2;
        this.$visitType = j;
        this.$value = j2;
        this.$onOpen = function0;
        this.$$changed = i;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        AppUtils.BookCard(this.$uiState, this.$visitKey, this.$visitTypeLabel, this.$visitType, this.$value, this.$onOpen, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
