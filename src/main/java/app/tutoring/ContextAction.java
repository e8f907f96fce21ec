/*
 * Holds a context, a target string, a text string and a kind. On invoke it either opens a date
 * picker for the target, or copies the target and then opens the text as a link. It always returns
 * g2.m_2.a.
 */
package app.tutoring;

import android.content.Context;

import app.books.TutoratUi;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ContextAction implements Function0 {
    public final int kind;
    public final Context context;
    public final String target;
    public final String text;

    /**
     * The arguments arrive in a different order from the fields: the first string becomes target,
     * the second becomes text, and the int picks the branch.
     */
    public ContextAction(Context context, String str, String str2, int i) {
        this.kind = i;
        this.context = context;
        this.target = str;
        this.text = str2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                PickedValueAction pickedValueAction = new PickedValueAction(1, this.text);
                // Kinds 0 and 1 differ only in the number given to PickedValueAction, 1 or 2,
                // along with the text.
                CoachScreens.showDatePicker(this.context, this.target, pickedValueAction);
                return Unit.INSTANCE;
            }
            case 1: {
                PickedValueAction pickedValueAction = new PickedValueAction(2, this.text);
                CoachScreens.showDatePicker(this.context, this.target, pickedValueAction);
                return Unit.INSTANCE;
            }
            default:
                Context context = this.context;
                CoachScreens.copyPrompt(context, this.target);
                TutoratUi.openUrl(context, this.text);
                return Unit.INSTANCE;
        }
    }
}
