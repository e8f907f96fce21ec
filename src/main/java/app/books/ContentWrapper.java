/*
 * Forwards a title, a boolean flag, a content function, change bits and defaults to one of two
 * composables chosen by kind. Kind 0 goes to TutoratUi.TitledContent and any other kind to
 * Avatar.render.
 */
package app.books;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ContentWrapper implements Function2 {
    public final int kind;
    public final String title;
    public final boolean flag;
    /**
     * Held as g2.Function and cast at call time. It must be a Function2 for kind 0 and a Function0
     * otherwise, or the cast throws ClassCastException.
     */
    public final Function content;
    public final int changed;
    public final int defaults;

    public ContentWrapper(String title, boolean flag, Function content, int changed, int defaults, int kind) {
        this.kind = kind;
        this.title = title;
        this.flag = flag;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // defaults passes through untouched, unlike changed, which gets bit 0 set.
                TutoratUi.TitledContent(this.title, this.flag, (Function2) this.content, composer, flags, this.defaults);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                Avatar.render(this.title, this.flag, (Function0) this.content, composer, flags, this.defaults);
                return Unit.INSTANCE;
            }
        }
    }
}
