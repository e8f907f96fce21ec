/*
 * Draws one small piece of action-bar content chosen by kind, taking its colors from the stored
 * ThemeColors. Kinds 0 to 2 draw a named icon through CoachScreens.drawIcon. Kinds 3, 4 and any
 * other value call E.O0_2.a with an image and a French label for sharing or attaching a file.
 */
package app.tutoring;

import app.books.ThemeColors;
import app.compose.util.JavaComposables;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.AddKt;
import androidx.compose.material.icons.filled.ShareKt;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActionBarContent implements Function2 {
    public final int kind;
    public final ThemeColors screenState;

    public ActionBarContent(int i, ThemeColors themeColors) {
        this.kind = i;
        this.screenState = themeColors;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                // Every branch repeats this guard: when the second argument's low two bits equal 2
                // and B() on the first argument returns true, P() is called and nothing is drawn.
                // For example, 2 or 6 take that path if B() is true, while 0, 1 or 3 always draw.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    CoachScreens.drawIcon("cal", this.screenState.iconColorBits(), 20, composer, 390);
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    CoachScreens.drawIcon("alarm", this.screenState.iconColorBits(), 20, composer2, 390);
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    // The close icon is drawn smaller than the others, 16 against 20, and uses
                    // closeIconColor instead of iconColor.
                    CoachScreens.drawIcon("x", this.screenState.closeIconColorBits(), 16, composer3, 390);
                }
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                } else {
                    // The share and attach buttons take accentColor, not iconColor.
                    JavaComposables.Icon(ShareKt.getShare(Icons.Filled.INSTANCE), "Partager", null, this.screenState.accentColorBits(), composer4, 48, 4);
                }
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer5.getSkipping()) {
                    composer5.skipToGroupEnd();
                } else {
                    JavaComposables.Icon(AddKt.getAdd(Icons.Filled.INSTANCE), "Joindre un fichier", null, this.screenState.accentColorBits(), composer5, 48, 4);
                }
                return Unit.INSTANCE;
            // Any kind other than 0 to 4 repeats kind 3's share button.
            default:
                Composer composer6 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer6.getSkipping()) {
                    composer6.skipToGroupEnd();
                } else {
                    JavaComposables.Icon(ShareKt.getShare(Icons.Filled.INSTANCE), "Partager", null, this.screenState.accentColorBits(), composer6, 48, 4);
                }
                return Unit.INSTANCE;
        }
    }
}
