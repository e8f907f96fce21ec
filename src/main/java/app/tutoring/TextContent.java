/*
 * Item content for an indexed list. Given an index, a Composer and flags, it passes the string at
 * that index in $items, along with $fontSize, to E.s3.b.
 */
package app.tutoring;

import java.util.List;
import app.compose.util.JavaComposables;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;
import kotlin.jvm.functions.Function3;

public final class TextContent implements Function3 {
    public final long $fontSize;
    public final List $items;

    public TextContent(final long $fontSize, final List $items) {
        this.$items = $items;
        this.$fontSize = $fontSize;
    }

    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3) {
        final int intValue = ((Number)o).intValue();
        final Composer composer = (Composer)o2;
        final int intValue2 = ((Number)o3).intValue();
        int n = intValue2;
        // When bits 1 and 2 of the flags are both clear, composer.d(index) decides which bit is
        // added: 4 if it returns true, 2 if it returns false. So flags of 0 become 4 or 2.
        if ((intValue2 & 0x6) == 0x0) {
            int n2;
            if (composer.changed(intValue)) {
                n2 = 4;
            }
            else {
                n2 = 2;
            }
            n = (intValue2 | n2);
        }
        if ((n & 0x13) == 0x12 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        // The index must lie within $items and the element must be a String, or List.get or the
        // cast throws.
        JavaComposables.Text((String)this.$items.get(intValue), null, this.$fontSize, TextUnitKt.getSp(12.5), null, FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 2, false, 1, 0, null, null, composer, 199680, 3120, 120786);
        return Unit.INSTANCE;
    }
}
