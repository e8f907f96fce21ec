/*
 * Holds the arguments for either IconTheme.ShareButton (kind 0) or IconTheme.IconButton (kind 1)
 * and repeats the call on invoke. Both variants share the Object fields value and tint, so the
 * casts in invoke must match the constructor that set kind.
 */
package app.books;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ShareAction implements Function2 {
    public final float size;
    public final int kind;
    public final Modifier modifier;
    public final Object value;
    public final Object tint;
    public final int changed;
    public final int defaults;

    /**
     * Kind 1: value holds the s2.a_2 content and tint holds the P.a_2. contentScale and textStyle
     * are stored as changed and defaults.
     */
    public ShareAction(Modifier modifier, Function0 content, float textSize, ComposableLambda spacer, int contentScale, int textStyle) {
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
    public ShareAction(String str, String str2, float f, Modifier modifier, int contentScale, int textStyle) {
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
                Composer composer = (Composer) o;
                ((Number) o2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                String str = (String) this.value;
                Modifier modifier = this.modifier;
                int i = this.defaults;
                IconTheme.ShareButton(str, (String) this.tint, size, modifier, composer, updateChangedFlags, i);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Composer composer2 = (Composer) o;
                ((Number) o2).intValue();
                // The argument order differs from kind 0: modifier comes first here, followed by
                // the content, size and tint.
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ComposableLambda iconColor = (ComposableLambda) this.tint;
                int i2 = this.defaults;
                IconTheme.IconButton(modifier, (Function0) value, size, iconColor, composer2, updateChangedFlags2, i2);
                return kotlin.Unit.INSTANCE;
            }
        }
    }

}
