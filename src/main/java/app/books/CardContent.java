/*
 * Calls TutoratUi.OptionCard with the stored text, modifier, selected and enabled flags, style,
 * click callback and defaults. The stored change bits pass through H.d_2.a0 after bit 0 is set.
 */
package app.books;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;

public final class CardContent implements Function2 {
    public final String text;
    public final Modifier modifier;
    public final boolean selected;
    public final boolean enabled;
    public final Color style;
    public final Function0 onClick;
    public final int changed;
    /**
     * defaults is forwarded as-is, and only changed is altered before the call.
     */
    public final int defaults;

    public CardContent(String text, Modifier modifier, boolean selected, boolean enabled, Color style, Function0 onClick, int changed, int defaults) {
        this.text = text;
        this.modifier = modifier;
        this.selected = selected;
        this.enabled = enabled;
        this.style = style;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // For example, changed 0 becomes 1 here.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        TutoratUi.OptionCard(this.text, this.modifier, this.selected, this.enabled, this.style, this.onClick, composer, flags, this.defaults);
        return Unit.INSTANCE;
    }
}
