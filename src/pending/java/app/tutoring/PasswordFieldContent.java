/*
 * Supplies several small pieces of composable content that all read or change one shared boolean
 * state, with caseIndex choosing which piece an instance draws. The pieces are an eye icon with a
 * matching description, an E.a1_2.g call wrapping that icon, a choice between E.i2_2.b and a send
 * icon, and three calls bound to StateUpdateAction objects. Each case first checks the composer
 * and draws nothing when it can skip. Case 1 nests a new instance with case 0 over the same state,
 * so both pieces follow one value.
 */
package app.tutoring;

import java.util.ArrayList;

import app.books.IconPaths;
import app.books.VisualTheme;
import app.services.Analytics;

public final class PasswordFieldContent implements s2.e_2 {

    /**
     * Values 0 to 5 select a case; any other value, negative ones included, runs the default
     * branch.
     */
    public final int caseIndex;
    /**
     * The one state shared by all cases; cases 0, 2 and 3 only read it, while cases 1, 4, 5 and
     * the default hand it to action objects.
     */
    public final H.b0_2 visible;

    public PasswordFieldContent(H.b0_2 visible, int i) {
        this.caseIndex = i;
        this.visible = visible;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        T.n_2 modifierCompanion = T.n_2.a;
        H.V_2 hashing = H.l_2.a;
        g2.m_2 unit = g2.m_2.a;
        H.b0_2 mutableState = this.visible;
        switch (this.caseIndex) {
            case 0:
                H.p_2 composer = (H.p_2) obj;
                // When the low two bits of the second argument equal 2 and composer.B() returns
                // true, only composer.P() runs and nothing is drawn; every case repeats this guard
                // before any other work.
                if ((3 & ((Number) obj2).intValue()) == 2 && composer.B()) {
                    composer.P();
                    break;
                } else {
                    a0.M_2 textFieldTags = SignupComponents.gradientBrushShort;
                    g0.f_2 eyeIcon;
                    // True gives the eye-off path and false the eye path; the same value also
                    // picks the description below, so the icon and its text always agree.
                    if ((Boolean) mutableState.getValue()) {
                        IconPaths iconPaths = IconPaths.INSTANCE;
                        // Unlike the send icons in cases 2 and 3, this icon is rebuilt through
                        // IconPaths.fromPath on every call and is not stored in a field here.
                        eyeIcon = IconPaths.fromPath("eye-off",
                                "M13.875 18.825A10.05 10.05 0 0112 19c-4.478 0-8.268-2.943-9.543-7a9.97 9.97 0 011.563-3.029m5.858.908a3 3 0 114.243 4.243M9.878 9.878l4.242 4.242M9.88 9.88l-3.29-3.29m7.532 7.532l3.29 3.29M3 3l3.59 3.59m0 0A9.953 9.953 0 0112 5c4.478 0 8.268 2.943 9.543 7a10.025 10.025 0 01-4.132 5.411m0 0L21 21",
                                2.0f);
                    } else {
                        IconPaths iconPaths = IconPaths.INSTANCE;
                        eyeIcon = IconPaths.fromPath("eye",
                                "M15 12a3 3 0 11-6 0 3 3 0 016 0zM2.458 12C3.732 7.943 7.523 5 12 5c4.478 0 8.268 2.943 9.542 7-1.274 4.057-5.064 7-9.542 7-4.477 0-8.268-2.943-9.542-7z",
                                2.0f);
                    }
                    // Draws at size 22 with a0.v_2.c; the description reads the state again,
                    // giving the hide text for true and the show text for false.
                    Analytics.SizedIcon(eyeIcon, 22, a0.v_2.c, null, ((Boolean) mutableState.getValue()).booleanValue() ? "Masquer le mot de passe" : "Afficher le mot de passe", composer, 432, 8);

                    break;
                }
            case 1:
                H.p_2 composer2 = (H.p_2) obj;
                if ((3 & ((Number) obj2).intValue()) == 2 && composer2.B()) {
                    composer2.P();
                    break;
                } else {
                    composer2.V(-437062950);
                    // A new StateToggleAction with code 6 is built when composer.f reports the
                    // state as changed or when composer.K() returns H.l_2.a; otherwise the object
                    // held by the composer is reused, so a different state object always gets a
                    // fresh action.
                    boolean changed = composer2.f(mutableState);
                    Object remembered = composer2.K();
                    if (changed || remembered == hashing) {
                        remembered = new StateToggleAction(mutableState, 6);
                        composer2.f0(remembered);
                    }
                    s2.a_2 function0 = (s2.a_2) remembered;
                    composer2.p(false);

                    // The content passed here is a new PasswordFieldContent with case 0 over the
                    // same state, so this case shows the eye icon drawn by case 0.
                    E.a1_2.g(function0, null, false, null, null, P.f_2.b(1030196227, new PasswordFieldContent(mutableState, 0), composer2), composer2, 196608, 30);
                    break;
                }
            case 2:
                H.p_2 composer6 = (H.p_2) obj;
                if ((3 & ((Number) obj2).intValue()) == 2 && composer6.B()) {
                    composer6.P();
                    break;
                } else if (((Boolean) mutableState.getValue()).booleanValue()) {
                    composer6.V(507479244);
                    E.i2_2.b(androidx.compose.foundation.layout.a_2.m(modifierCompanion, 4), 0L, 2, 0L, 0, composer6, 390, 26);
                    composer6.p(false);
                    break;
                } else {
                    composer6.V(507481622);
                    g0.f_2 sendIcon = u2.a_2.e;
                    // The icon is built once and stored in the static u2.a_2.e, so later calls
                    // skip the path building. Its seven path entries match those in case 3, which
                    // differs only in the icon name, the boolean eighth builder argument and its
                    // cache field a.a_2.f.
                    if (sendIcon == null) {
                        g0.e_2 iconBuilder = new g0.e_2("AutoMirrored.Filled.Send", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96);
                        int i = app.draw.G_2.a;
                        a0.V_2 fill = new a0.V_2(a0.v_2.b);
                        ArrayList arrayList = new ArrayList(32);
                        arrayList.add(new g0.n_2(2.01f, 21.0f));
                        arrayList.add(new g0.m_2(23.0f, 12.0f));
                        arrayList.add(new g0.m_2(2.01f, 3.0f));
                        arrayList.add(new g0.m_2(2.0f, 10.0f));
                        arrayList.add(new g0.u_2(15.0f, 2.0f));
                        arrayList.add(new g0.u_2(-15.0f, 2.0f));
                        arrayList.add(g0.j_2.c);
                        g0.e_2.a(iconBuilder, arrayList, "", fill, 1.0f, null, 1.0f, 1.0f, 0, 2, 1.0f, 14336);
                        sendIcon = iconBuilder.b();
                        u2.a_2.e = sendIcon;
                    }

                    E.O0_2.a(sendIcon, "Envoyer", null, 0L, composer6, 48, 12);
                    composer6.p(false);
                    break;
                }
            case 3:
                H.p_2 composer7 = (H.p_2) obj;
                if ((3 & ((Number) obj2).intValue()) == 2 && composer7.B()) {
                    composer7.P();
                    break;
                } else if (((Boolean) mutableState.getValue()).booleanValue()) {
                    composer7.V(-1943739293);
                    E.i2_2.b(androidx.compose.foundation.layout.c_2.l(modifierCompanion, 20), 0L, 0.0f, 0L, 0, composer7, 6, 30);
                    composer7.p(false);

                    break;
                } else {
                    composer7.V(-1943737592);

                    g0.f_2 filledSendIcon = a.a_2.f;
                    if (filledSendIcon == null) {
                        g0.e_2 iconBuilder2 = new g0.e_2("Filled.Send", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int i2 = app.draw.G_2.a;
                        a0.V_2 fill2 = new a0.V_2(a0.v_2.b);
                        ArrayList arrayList2 = new ArrayList(32);
                        arrayList2.add(new g0.n_2(2.01f, 21.0f));
                        arrayList2.add(new g0.m_2(23.0f, 12.0f));
                        arrayList2.add(new g0.m_2(2.01f, 3.0f));
                        arrayList2.add(new g0.m_2(2.0f, 10.0f));
                        arrayList2.add(new g0.u_2(15.0f, 2.0f));
                        arrayList2.add(new g0.u_2(-15.0f, 2.0f));
                        arrayList2.add(g0.j_2.c);
                        g0.e_2.a(iconBuilder2, arrayList2, "", fill2, 1.0f, null, 1.0f, 1.0f, 0, 2, 1.0f, 14336);
                        filledSendIcon = iconBuilder2.b();
                        a.a_2.f = filledSendIcon;
                    }

                    // Unlike case 2, this passes VisualTheme.accent as the fourth argument, with
                    // flags 3120 and 4 instead of 48 and 12.
                    E.O0_2.a(filledSendIcon, "Envoyer", null, VisualTheme.accent, composer7, 3120, 4);
                    composer7.p(false);
                    break;
                }
            case 4:
                H.p_2 composer3 = (H.p_2) obj;
                if ((3 & ((Number) obj2).intValue()) == 2 && composer3.B()) {
                    composer3.P();
                    break;
                } else {
                    composer3.V(251652914);
                    Object remembered2 = composer3.K();
                    // The StateUpdateAction is built only when composer.K() returns H.l_2.a;
                    // unlike case 1 there is no changed check, so a later state object does not
                    // replace the stored action.
                    if (remembered2 == hashing) {
                        remembered2 = new StateUpdateAction(mutableState, 1);
                        composer3.f0(remembered2);
                    }
                    s2.a_2 function02 = (s2.a_2) remembered2;
                    composer3.p(false);

                    E.a1_2.k(function02, null, false, null, null, null, null, null, null, ButtonContents.firstText, composer3, 805306374, 510);
                    break;
                }
            case 5:
                H.p_2 composer4 = (H.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer4.B()) {
                    composer4.P();
                    break;
                } else {
                    composer4.V(-1519811566);
                    Object remembered3 = composer4.K();
                    if (remembered3 == hashing) {
                        // Same pattern as case 4, but with code 3 and ButtonContents.secondText as
                        // the content.
                        remembered3 = new StateUpdateAction(mutableState, 3);
                        composer4.f0(remembered3);
                    }
                    s2.a_2 function03 = (s2.a_2) remembered3;
                    composer4.p(false);

                    E.a1_2.k(function03, null, false, null, null, null, null, null, null, ButtonContents.secondText, composer4, 805306374, 510);
                    break;
                }
            default:
                H.p_2 composer5 = (H.p_2) obj;
                if ((3 & ((Number) obj2).intValue()) == 2 && composer5.B()) {
                    composer5.P();
                    break;
                } else {
                    composer5.V(1322840040);
                    Object remembered4 = composer5.K();
                    if (remembered4 == hashing) {
                        // Uses code 7, and the action goes to E.a1_2.g with
                        // IconButtonContents.icon rather than to E.a1_2.k.
                        remembered4 = new StateUpdateAction(mutableState, 7);
                        composer5.f0(remembered4);
                    }
                    s2.a_2 function04 = (s2.a_2) remembered4;
                    composer5.p(false);

                    E.a1_2.g(function04, null, false, null, null, IconButtonContents.icon, composer5, 196614, 30);
                    break;
                }
        }
        return unit;
    }
}
