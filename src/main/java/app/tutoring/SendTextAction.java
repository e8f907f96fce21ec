/*
 * Click action that pushes a Pdf screen, built from the captured text and the card's title, onto
 * NavigationHolder.
 */
package app.tutoring;

import app.books.NavigationHolder;
import app.books.Pdf;
import app.content.BookCard;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SendTextAction implements Function0 {
    public final int variant;
    public final String $text;
    public final BookCard $item;

    public SendTextAction(final String $text, final BookCard $item, final int variant) {
        this.variant = variant;
        this.$text = $text;
        this.$item = $item;
    }

    @Override
    public final Object invoke() {
        // Variant 0 prefixes the title, so a card titled "Algèbre" opens as "Extrait : Algèbre",
        // and every other variant keeps the title as is.
        switch (this.variant) {
            case 0:
                NavigationHolder.pushScreen(new Pdf(this.$text, "Extrait : ".concat(this.$item.title)));
                return Unit.INSTANCE;
            default:
                NavigationHolder.pushScreen(new Pdf(this.$text, this.$item.title));
                return Unit.INSTANCE;
        }
    }
}
