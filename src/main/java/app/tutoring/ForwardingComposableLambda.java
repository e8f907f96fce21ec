/*
 * Defers a call to one of six composables, each taking a title string, a subtitle string, a
 * Composer and flags, with mode choosing which one. The strings and flags are captured at
 * construction. When invoke runs with a Composer and a boxed integer, it builds the callee's flags
 * from the stored value and returns Unit.INSTANCE.
 */
package app.tutoring;

import app.books.TutoratUi;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import app.screens.ComposeScreens;

public final class ForwardingComposableLambda implements Function2 {
    public final int flags;
    public final String subtitle;
    public final String title;
    public final int mode;
    /**
     * The constructor takes flags, mode, title, subtitle, which differs from the field order.
     * Swapping flags and mode still compiles and silently selects a different callee.
     */
    public ForwardingComposableLambda(int flags, int mode, String title, String subtitle) {
        this.mode = mode;
        this.title = title;
        this.subtitle = subtitle;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int flags;
        switch (mode) {
            case 0:
                int $changed = ((Number) obj2).intValue();
                // Bit 0 is always set on the stored flags before updateChangedFlags: stored 4
                // becomes 5, and stored 5 stays 5. The received integer does not enter the result.
                flags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                TutoratBadges.MessageCard(this.title, this.subtitle, (Composer) obj, flags);
                break;
            case 1:
                int $changed2 = ((Number) obj2).intValue();
                flags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ComposeScreens.showPdfViewer(this.title, this.subtitle, (Composer) obj, flags);
                break;
            case 2:
                int $changed3 = ((Number) obj2).intValue();
                flags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ChatRepository.headerText(this.title, this.subtitle, (Composer) obj, flags);
                break;
            case 3:
                int $changed4 = ((Number) obj2).intValue();
                flags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ComposeScreens.showTitle(this.title, this.subtitle, (Composer) obj, flags);
                break;
            case 4:
                int $changed5 = ((Number) obj2).intValue();
                flags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ComposeScreens.showTutorSearch(this.title, this.subtitle, (Composer) obj, flags);
                break;
            // Any mode other than 0 to 4 reaches TutorialWebView.
            default:
                int $changed6 = ((Number) obj2).intValue();
                flags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                TutoratUi.TutorialWebView(this.title, this.subtitle, (Composer) obj, flags);
                break;
        }
        return Unit.INSTANCE;
    }
}
