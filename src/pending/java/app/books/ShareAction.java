/*
 * Holds the arguments for either IconTheme.ShareButton (kind 0) or IconTheme.IconButton (kind 1)
 * and repeats the call on invoke. Both variants share the Object fields value and tint, so the
 * casts in invoke must match the constructor that set kind.
 */
package app.books;

public final class ShareAction implements s2.e_2 {
    public final float size;
    public final int kind;
    public final T.q_2 modifier;
    public final Object value;
    public final Object tint;
    public final int changed;
    public final int defaults;

    /**
     * Kind 1: value holds the s2.a_2 content and tint holds the P.a_2. contentScale and textStyle
     * are stored as changed and defaults.
     */
    public ShareAction(T.q_2 modifier, s2.a_2 content, float textSize, P.a_2 spacer, int contentScale, int textStyle) {
        this.kind = 1;
        this.modifier = modifier;
        this.value = content;
        this.size = textSize;
        this.tint = spacer;
        this.changed = contentScale;
        this.defaults = textStyle;
    }

    /**
     * Kind 0: value and tint hold the two Strings, in that order.
     */
    public ShareAction(String str, String str2, float f, T.q_2 modifier, int contentScale, int textStyle) {
        this.kind = 0;
        this.value = str;
        this.tint = str2;
        this.size = f;
        this.modifier = modifier;
        this.changed = contentScale;
        this.defaults = textStyle;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        switch (this.kind) {
            case 0: {
                H.p_2 composer = (H.p_2) o;
                ((Number) o2).intValue();
                int updateChangedFlags = H.d_2.a0(this.changed | 1);
                String str = (String) this.value;
                T.q_2 modifier = this.modifier;
                int i = this.defaults;
                IconTheme.ShareButton(str, (String) this.tint, size, modifier, composer, updateChangedFlags, i);
                return g2.m_2.a;
            }
            default: {
                H.p_2 composer2 = (H.p_2) o;
                ((Number) o2).intValue();
                // The argument order differs from kind 0: modifier comes first here, followed by
                // the content, size and tint.
                int updateChangedFlags2 = H.d_2.a0(this.changed | 1);
                P.a_2 iconColor = (P.a_2) this.tint;
                int i2 = this.defaults;
                IconTheme.IconButton(modifier, (s2.a_2) value, size, iconColor, composer2, updateChangedFlags2, i2);
                return g2.m_2.a;
            }
        }
    }

}
