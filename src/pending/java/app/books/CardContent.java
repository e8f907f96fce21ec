/*
 * Calls TutoratUi.OptionCard with the stored text, modifier, selected and enabled flags, style,
 * click callback and defaults. The stored change bits pass through H.d_2.a0 after bit 0 is set.
 */
package app.books;

import s2.Function0;
import s2.Function2;
import g2.Unit;

public final class CardContent implements Function2 {
    public final String text;
    public final T.q_2 modifier;
    public final boolean selected;
    public final boolean enabled;
    public final a0.v_2 style;
    public final Function0 onClick;
    public final int changed;
    /**
     * defaults is forwarded as-is, and only changed is altered before the call.
     */
    public final int defaults;

    public CardContent(String text, T.q_2 modifier, boolean selected, boolean enabled, a0.v_2 style, Function0 onClick, int changed, int defaults) {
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
        H.p_2 composer = (H.p_2) composerArg;
        ((Integer) changedArg).getClass();
        // For example, changed 0 becomes 1 here.
        int flags = H.d_2.a0(this.changed | 1);
        TutoratUi.OptionCard(this.text, this.modifier, this.selected, this.enabled, this.style, this.onClick, composer, flags, this.defaults);
        return Unit.INSTANCE;
    }
}
