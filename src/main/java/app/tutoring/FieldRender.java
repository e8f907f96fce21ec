/*
 * Passes a stored label, click callback, icon text, content description and three integers on to
 * ChatComposablesKt.labeledInputField, using the composer from the first invoke argument.
 */
package app.tutoring;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FieldRender implements Function2 {

    public final String label;
    public final Function1 onClick;
    public final String icon;
    public final String contentDescription;
    public final int modifier;
    public final int changedFlags;
    public final int extraFlags;

    /**
     * The third parameter is stored as icon and the fifth as modifier.
     */
    public FieldRender(String label, Function1 onClick, String str, String contentDescription, int i, int i2, int i3) {
        this.label = label;
        this.onClick = onClick;
        this.icon = str;
        this.contentDescription = contentDescription;
        this.modifier = i;
        this.changedFlags = i2;
        this.extraFlags = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Only changedFlags gets its lowest bit set and goes through H.d_2.a0; extraFlags and the
        // int kept in modifier are passed on unchanged.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int extraFlags = this.extraFlags;
        int i = this.modifier;
        String str = this.icon;
        ChatComposablesKt.labeledInputField(label, onClick, str, contentDescription, i, composer, changedFlags, extraFlags);
        return Unit.INSTANCE;
    }
}
