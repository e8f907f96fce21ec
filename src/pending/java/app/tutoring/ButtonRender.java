/*
 * Draws one text through one of twelve text composables chosen by caseIndex. Every branch passes
 * the same text, the composer from the first argument, and flags with the lowest bit set, run
 * through H.d_2.a0.
 */
package app.tutoring;

import app.books.TutoratUi;
import app.content.AppUtils;
import app.screens.ComposeScreens;
import app.services.Analytics;

public final class ButtonRender implements s2.e_2 {

    public final int caseIndex;
    public final String text;
    public final int flags;

    /**
     * The first parameter is flags and the second is caseIndex, so new ButtonRender(0, 7, s) calls
     * AppUtils.TextLabel with s and H.d_2.a0(1).
     */
    public ButtonRender(int i, int i2, String str) {
        this.caseIndex = i2;
        this.text = str;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int changed;
        int i = this.caseIndex;
        H.p_2 composer = (H.p_2) obj;
        ((Integer) obj2).intValue();
        // Indexes 0 to 10 map to fixed targets; 11 and every other value, negative ones included,
        // reach ChatComposablesKt.TextChip.
        switch (i) {
            case 0:
                // Every case computes changed the same way, so any change to that computation has
                // to be repeated in all twelve branches.
                changed = H.d_2.a0(this.flags | 1);
                ComposeScreens.TextSection(this.text, composer, changed);
                break;
            case 1:
                changed = H.d_2.a0(this.flags | 1);
                ComposeScreens.TextBlock(this.text, composer, changed);
                break;
            case 2:
                changed = H.d_2.a0(this.flags | 1);
                TutoratUi.TextLine(this.text, composer, changed);
                break;
            case 3:
                changed = H.d_2.a0(this.flags | 1);
                ComposeScreens.TextCard(this.text, composer, changed);
                break;
            case 4:
                changed = H.d_2.a0(this.flags | 1);
                TutoratUi.TextBanner(this.text, composer, changed);
                break;
            case 5:
                changed = H.d_2.a0(this.flags | 1);
                CoachScreens.TextPanel(this.text, composer, changed);
                break;
            case 6:
                changed = H.d_2.a0(this.flags | 1);
                CoachScreens.TextBox(this.text, composer, changed);
                break;
            case 7:
                changed = H.d_2.a0(this.flags | 1);
                AppUtils.TextLabel(this.text, composer, changed);
                break;
            case 8:
                changed = H.d_2.a0(this.flags | 1);
                Analytics.TextHeader(this.text, composer, changed);
                break;
            case 9:
                changed = H.d_2.a0(this.flags | 1);
                Analytics.TextItem(this.text, composer, changed);
                break;
            case 10:
                changed = H.d_2.a0(this.flags | 1);
                AppUtils.TextTile(this.text, composer, changed);
                break;
            default:
                changed = H.d_2.a0(this.flags | 1);
                ChatComposablesKt.TextChip(this.text, composer, changed);
                break;
        }
        return g2.m_2.a;
    }
}
