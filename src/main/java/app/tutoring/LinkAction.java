/*
 * Acts on one stored string with a context. Kind 0 opens the string as a link, and kind 1 appends
 * it to a fixed messaging link prefix before opening. Every other kind copies it through
 * CoachScreens.copyPrompt.
 */
package app.tutoring;

import android.content.Context;
import app.books.TutoratUi;
import kotlin.jvm.functions.Function0;

public final class LinkAction implements Function0 {
    public final int kind;
    public final Context context;
    public final String text;

    public LinkAction(int i, Context context, String str) {
        this.kind = i;
        this.context = context;
        this.text = str;
    }

    @Override
    public final Object invoke() {
        String str = this.text;
        Context context = this.context;
        switch (this.kind) {
            case 0:
                TutoratUi.openUrl(context, str);
                return kotlin.Unit.INSTANCE;
            case 1:
                // The string is appended as it is, with no encoding or trimming.
                TutoratUi.openUrl(context, "https://wa.me/" + str);
                return kotlin.Unit.INSTANCE;
            case 2:
                CoachScreens.copyPrompt(context, str);
                return kotlin.Unit.INSTANCE;
            case 3:
                CoachScreens.copyPrompt(context, str);
                return kotlin.Unit.INSTANCE;
            default:
                CoachScreens.copyPrompt(context, str);
                return kotlin.Unit.INSTANCE;
        }
    }
}
