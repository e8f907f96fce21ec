/*
 * Zero-argument action that feeds one value to a stored one-argument callback and returns Unit.
 * Kind 0 passes SectionKind.Chapter; any other kind passes an empty string.
 */
package app.tutoring;

import app.books.UpsellReason;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ChapterCallback implements Function0 {
    @Override
    public final Object invoke() {
        // The callback must accept both a SectionKind and a String, because kind alone decides
        // which one it gets.
        switch (this.kind) {
            case 0: {
                UpsellReason b = UpsellReason.Chapter;
                callback.invoke(b);
                return Unit.INSTANCE;
            }
            default: {
                callback.invoke("");
                return Unit.INSTANCE;
            }
        }
    }

    public final Function1 callback;
    public final int kind;

    public ChapterCallback(int i, Function1 function1) {
        this.kind = i;
        this.callback = function1;
    }
}
