/*
 * Holds one of four drawing routines picked by kind, each run with a composer and an int of change
 * bits and each returning Unit. Every branch tests the low two bits of those change bits and
 * composer.B(). When the bits equal 2 and B() is true, it only calls composer.P(). Otherwise kind
 * 0 delegates to a captured P.a_2, kinds 1 and 2 draw a tinted icon, and any other kind draws
 * three labeled tabs.
 */
package app.books;

import E.e3;

import app.services.Analytics;
import app.tutoring.AppColors;
import app.tutoring.JsonListRemover;
import g2.Unit;
import s2.Function0;
import s2.Function2;

import java.util.Iterator;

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
                H.p_2 composer = (H.p_2) composerArg;
                // Changed bits equal to 2 on a skipping composer mean nothing needs redrawing.
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer.B()) {
                    ((P.a_2) captured).invoke(composer, 0);
                } else {
                    composer.P();
                }
                return unit;
            }
            case 1: {
                H.p_2 composer = (H.p_2) composerArg;
                // For example, change bits of 6 give 6 & 3 = 2, so B() decides the branch, while
                // bits of 5 give 1, so the icon is always drawn.
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer.B()) {
                    Analytics.TintedIcon((g0.f_2) captured, 20, AppTheme.BackgroundColor, null, null, composer, 432, 24);
                } else {
                    composer.P();
                }
                return unit;
            }
            case 2: {
                H.p_2 composer = (H.p_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer.B()) {
                    IconFactory iconFactory = IconFactory.INSTANCE;
                    Analytics.TintedIcon(IconFactory.strokeIcon("search", "M21 21l-6-6m2-5a7 7 0 11-14 0 7 7 0 0114 0z", 2.0f), 18, ((AppColors) captured).iconColor, null, null, composer, 48, 24);
                } else {
                    composer.P();
                }
                return unit;
            }
            default: {
                H.p_2 composer = (H.p_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer.B()) {
                    // The tabs appear in this fixed order, so their positions 0, 1 and 2 are the
                    // indices compared with h() below.
                    Iterator iterator = h2.m_2.h0(new String[]{"Échanges", "Objectifs", "Pratiques"}).iterator();
                    int index = 0;
                    while (iterator.hasNext()) {
                        Object next = iterator.next();
                        int current = index;
                        index++;
                        if (current < 0) {
                            h2.m_2.k0();
                            throw null;
                        }
                        String label = (String) next;
                        // If h() returns 1, only the Objectifs tab is selected.
                        boolean selected = ((H.f0_2) captured).h() == current;
                        composer.V(475471122);
                        boolean changed = composer.d(current);
                        Object remembered = composer.K();
                        // The click handler is rebuilt only when composer.d(current) is true or
                        // K() returns H.l_2.a. Otherwise the object from K() is reused, so each
                        // tab keeps a JsonListRemover bound to its own index.
                        if (changed || remembered == H.l_2.a) {
                            remembered = new JsonListRemover(current, (H.f0_2) captured);
                            composer.f0(remembered);
                        }
                        composer.p(false);
                        e3.b(selected, (Function0) remembered, null, false, P.f_2.b(1946294472, new LabelContent(11, label), composer), null, 0L, 0L, null, composer, 24576);
                    }
                } else {
                    composer.P();
                }
                return unit;
            }
        }
    }
}
