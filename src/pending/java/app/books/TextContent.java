/*
 * Calls TutoratUi.ColoredText with the stored text, the foreground and background longs in that
 * order, and change bits with bit 0 forced on before H.d_2.a0.
 */
package app.books;

import g2.Unit;
import s2.Function2;

public final class TextContent implements Function2 {
    public final String text;
    public final long foreground;
    public final long background;
    public final int changed;

    public TextContent(String text, long foreground, long background, int changed) {
        this.text = text;
        this.foreground = foreground;
        this.background = background;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        H.p_2 composer = (H.p_2) composerArg;
        ((Integer) changedArg).intValue();
        // ORing with 1 keeps the higher bits, so 6 becomes 7.
        int flags = H.d_2.a0(this.changed | 1);
        TutoratUi.ColoredText(this.text, this.foreground, this.background, composer, flags);
        return Unit.INSTANCE;
    }
}
