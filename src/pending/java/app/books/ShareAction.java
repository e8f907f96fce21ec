/*
 * Holds the arguments for either IconTheme.ShareButton (kind 0) or IconTheme.IconButton (kind 1)
 * and repeats the call on invoke. Both variants share the Object fields value and tint, so the
 * casts in invoke must match the constructor that set kind.
 */
package app.books;

public final class ShareAction implements kotlin.jvm.functions.Function2 {
    public final float size;
    public final int kind;
    public final androidx.compose.ui.Modifier modifier;
    public final Object value;
    public final Object tint;
    public final int changed;
    public final int defaults;

    /**
     * Kind 1: value holds the s2.a_2 content and tint holds the P.a_2. contentScale and textStyle
     * are stored as changed and defaults.
     */
    public ShareAction(androidx.compose.ui.Modifier modifier, kotlin.jvm.functions.Function0 content, float textSize, androidx.compose.runtime.internal.ComposableLambda spacer, int contentScale, int textStyle) {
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
    public ShareAction(String str, String str2, float f, androidx.compose.ui.Modifier modifier, int contentScale, int textStyle) {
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
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
                ((Number) o2).intValue();
                int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                String str = (String) this.value;
                androidx.compose.ui.Modifier modifier = this.modifier;
                int i = this.defaults;
                IconTheme.ShareButton(str, (String) this.tint, size, modifier, composer, updateChangedFlags, i);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) o;
                ((Number) o2).intValue();
                // The argument order differs from kind 0: modifier comes first here, followed by
                // the content, size and tint.
                int updateChangedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                androidx.compose.runtime.internal.ComposableLambda iconColor = (androidx.compose.runtime.internal.ComposableLambda) this.tint;
                int i2 = this.defaults;
                IconTheme.IconButton(modifier, (kotlin.jvm.functions.Function0) value, size, iconColor, composer2, updateChangedFlags2, i2);
                return kotlin.Unit.INSTANCE;
            }
        }
    }

}
