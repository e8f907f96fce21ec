/*
 * Holds one of four drawing routines picked by kind, each run with a composer and an int of change
 * bits and each returning Unit. Every branch tests the low two bits of those change bits and
 * composer.B(). When the bits equal 2 and B() is true, it only calls composer.P(). Otherwise kind
 * 0 delegates to a captured P.a_2, kinds 1 and 2 draw a tinted icon, and any other kind draws
 * three labeled tabs.
 */
package app.books;

import app.compose.util.JavaComposables;

import app.services.Analytics;
import app.tutoring.AppColors;
import app.tutoring.JsonListRemover;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import java.util.Iterator;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.collections.CollectionsKt;

public final class TabBarContent implements Function2 {
    public final int kind;
    /**
     * What this holds depends on kind: a P.a_2 for 0, a g0.f_2 for 1, AppColors for 2 and an
     * H.f0_2 otherwise. A mismatch fails with ClassCastException at the cast.
     */
    public final Object captured;

    public TabBarContent(int kind, Object captured) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        Object captured = this.captured;
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                // Changed bits equal to 2 on a skipping composer mean nothing needs redrawing.
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
                    ((ComposableLambda) captured).invoke(composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                // For example, change bits of 6 give 6 & 3 = 2, so B() decides the branch, while
                // bits of 5 give 1, so the icon is always drawn.
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
                    Analytics.TintedIcon((ImageVector) captured, 20, AppTheme.backgroundColorBits(), null, null, composer, 432, 24);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                Composer composer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
                    IconFactory iconFactory = IconFactory.INSTANCE;
                    Analytics.TintedIcon(IconFactory.strokeIcon("search", "M21 21l-6-6m2-5a7 7 0 11-14 0 7 7 0 0114 0z", 2.0f), 18, ((AppColors) captured).iconColor, null, null, composer, 48, 24);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                Composer composer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // The tabs appear in this fixed order, so their positions 0, 1 and 2 are the
                    // indices compared with h() below.
                    Iterator iterator = CollectionsKt.listOf(new String[]{"Échanges", "Objectifs", "Pratiques"}).iterator();
                    int index = 0;
                    while (iterator.hasNext()) {
                        Object next = iterator.next();
                        int current = index;
                        index++;
                        if (current < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        String label = (String) next;
                        // If h() returns 1, only the Objectifs tab is selected.
                        boolean selected = ((MutableIntState) captured).getIntValue() == current;
                        composer.startReplaceGroup(475471122);
                        boolean changed = composer.changed(current);
                        Object remembered = composer.rememberedValue();
                        // The click handler is rebuilt only when composer.d(current) is true or
                        // K() returns H.l_2.a. Otherwise the object from K() is reused, so each
                        // tab keeps a JsonListRemover bound to its own index.
                        if (changed || remembered == Composer.Companion.getEmpty()) {
                            remembered = new JsonListRemover(current, (MutableIntState) captured);
                            composer.updateRememberedValue(remembered);
                        }
                        composer.endReplaceGroup();
                        JavaComposables.Tab(selected, (Function0) remembered, null, false, ComposableLambdaKt.rememberComposableLambda(1946294472, true, new LabelContent(11, label), composer, 54), null, 0L, 0L, null, composer, 24576, 492);
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
