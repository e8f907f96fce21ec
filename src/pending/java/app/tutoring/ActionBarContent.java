/*
 * Draws one small piece of action-bar content chosen by kind, taking its colors from the stored
 * ThemeColors. Kinds 0 to 2 draw a named icon through CoachScreens.drawIcon. Kinds 3, 4 and any
 * other value call E.O0_2.a with an image and a French label for sharing or attaching a file.
 */
package app.tutoring;

import app.books.ThemeColors;

public final class ActionBarContent implements s2.e_2 {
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
                H.p_2 composer = (H.p_2) obj;
                // Every branch repeats this guard: when the second argument's low two bits equal 2
                // and B() on the first argument returns true, P() is called and nothing is drawn.
                // For example, 2 or 6 take that path if B() is true, while 0, 1 or 3 always draw.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    CoachScreens.drawIcon("cal", this.screenState.iconColor, 20, composer, 390);
                }
                return g2.m_2.a;
            case 1:
                H.p_2 composer2 = (H.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.B()) {
                    composer2.P();
                } else {
                    CoachScreens.drawIcon("alarm", this.screenState.iconColor, 20, composer2, 390);
                }
                return g2.m_2.a;
            case 2:
                H.p_2 composer3 = (H.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer3.B()) {
                    composer3.P();
                } else {
                    // The close icon is drawn smaller than the others, 16 against 20, and uses
                    // closeIconColor instead of iconColor.
                    CoachScreens.drawIcon("x", this.screenState.closeIconColor, 16, composer3, 390);
                }
                return g2.m_2.a;
            case 3:
                H.p_2 composer4 = (H.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer4.B()) {
                    composer4.P();
                } else {
                    // The share and attach buttons take accentColor, not iconColor.
                    E.O0_2.a(k0.c_2.H(), "Partager", null, this.screenState.accentColor, composer4, 48, 4);
                }
                return g2.m_2.a;
            case 4:
                H.p_2 composer5 = (H.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer5.B()) {
                    composer5.P();
                } else {
                    E.O0_2.a(M1.a_2.U(), "Joindre un fichier", null, this.screenState.accentColor, composer5, 48, 4);
                }
                return g2.m_2.a;
            // Any kind other than 0 to 4 repeats kind 3's share button.
            default:
                H.p_2 composer6 = (H.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer6.B()) {
                    composer6.P();
                } else {
                    E.O0_2.a(k0.c_2.H(), "Partager", null, this.screenState.accentColor, composer6, 48, 4);
                }
                return g2.m_2.a;
        }
    }
}
