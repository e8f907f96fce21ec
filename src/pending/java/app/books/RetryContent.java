/*
 * Calls a wrapping composable with the stored content and change bits: kind 0 uses AppTheme.Themed
 * and any other kind uses CoachScreens.ScreenFrame.
 */
package app.books;

import app.tutoring.CoachScreens;
import g2.Unit;
import s2.Function2;

public final class RetryContent implements Function2 {
    public final int kind;
    public final P.a_2 content;
    public final int changed;

    public RetryContent(P.a_2 content, int changed, int kind) {
        this.kind = kind;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        H.p_2 composer = (H.p_2) composerArg;
        ((Integer) changedArg).getClass();
        switch (kind) {
            case 0: {
                // ORing with 1 always sets the lowest bit before H.d_2.a0, so 4 becomes 5 and 5
                // stays 5.
                int flags = H.d_2.a0(this.changed | 1);
                AppTheme.Themed(this.content, composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                int flags = H.d_2.a0(this.changed | 1);
                CoachScreens.ScreenFrame(this.content, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
