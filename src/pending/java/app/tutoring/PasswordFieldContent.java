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
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.SolidColor;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathNode;
import androidx.compose.ui.graphics.vector.VectorKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PasswordFieldContent implements Function2 {

    /**
     * Values 0 to 5 select a case; any other value, negative ones included, runs the default
     * branch.
     */
    public final int caseIndex;
    /**
     * The one state shared by all cases; cases 0, 2 and 3 only read it, while cases 1, 4, 5 and
     * the default hand it to action objects.
     */
    public final MutableState visible;

    public PasswordFieldContent(MutableState visible, int i) {
        this.caseIndex = i;
        this.visible = visible;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Modifier.Companion modifierCompanion = Modifier.Companion;
        Object hashing = Composer.Companion.getEmpty();
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        MutableState mutableState = this.visible;
        switch (this.caseIndex) {
            case 0:
                Composer composer = (Composer) obj;
                // When the low two bits of the second argument equal 2 and composer.B() returns
                // true, only composer.P() runs and nothing is drawn; every case repeats this guard
                // before any other work.
                if ((3 & ((Number) obj2).intValue()) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    break;
                } else {
                    Brush textFieldTags = SignupComponents.gradientBrushShort;
                    ImageVector eyeIcon;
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
                Composer composer2 = (Composer) obj;
                if ((3 & ((Number) obj2).intValue()) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                    break;
                } else {
                    composer2.startReplaceGroup(-437062950);
                    // A new StateToggleAction with code 6 is built when composer.f reports the
                    // state as changed or when composer.K() returns H.l_2.a; otherwise the object
                    // held by the composer is reused, so a different state object always gets a
                    // fresh action.
                    boolean changed = composer2.changed(mutableState);
                    Object remembered = composer2.rememberedValue();
                    if (changed || remembered == hashing) {
                        remembered = new StateToggleAction(mutableState, 6);
                        composer2.updateRememberedValue(remembered);
                    }
                    Function0 function0 = (Function0) remembered;
                    composer2.endReplaceGroup();

                    // The content passed here is a new PasswordFieldContent with case 0 over the
                    // same state, so this case shows the eye icon drawn by case 0.
                    IconButtonKt.IconButton(function0, null, false, null, null, (Function2) ComposableLambdaKt.rememberComposableLambda(1030196227, true, new PasswordFieldContent(mutableState, 0), composer2, 54), composer2, 196608, 30);
                    break;
                }
            case 2:
                Composer composer6 = (Composer) obj;
                if ((3 & ((Number) obj2).intValue()) == 2 && composer6.getSkipping()) {
                    composer6.skipToGroupEnd();
                    break;
                } else if (((Boolean) mutableState.getValue()).booleanValue()) {
                    composer6.startReplaceGroup(507479244);
                    E.i2_2.b(androidx.compose.foundation.layout.a_2.m(modifierCompanion, 4), 0L, 2, 0L, 0, composer6, 390, 26);
                    composer6.endReplaceGroup();
                    break;
                } else {
                    composer6.startReplaceGroup(507481622);
                    ImageVector sendIcon = u2.a_2.e;
                    // The icon is built once and stored in the static u2.a_2.e, so later calls
                    // skip the path building. Its seven path entries match those in case 3, which
                    // differs only in the icon name, the boolean eighth builder argument and its
                    // cache field a.a_2.f.
                    if (sendIcon == null) {
                        ImageVector.Builder iconBuilder = new g0.e_2("AutoMirrored.Filled.Send", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96);
                        int i = VectorKt.getDefaultFillType();
                        SolidColor fill = new a0.V_2(a0.v_2.b);
                        ArrayList arrayList = new ArrayList(32);
                        arrayList.add(new PathNode.MoveTo(2.01f, 21.0f));
                        arrayList.add(new PathNode.LineTo(23.0f, 12.0f));
                        arrayList.add(new PathNode.LineTo(2.01f, 3.0f));
                        arrayList.add(new PathNode.LineTo(2.0f, 10.0f));
                        arrayList.add(new PathNode.RelativeLineTo(15.0f, 2.0f));
                        arrayList.add(new PathNode.RelativeLineTo(-15.0f, 2.0f));
                        arrayList.add(PathNode.Close.INSTANCE);
                        g0.e_2.a(iconBuilder, arrayList, "", fill, 1.0f, null, 1.0f, 1.0f, 0, 2, 1.0f, 14336);
                        sendIcon = iconBuilder.build();
                        u2.a_2.e = sendIcon;
                    }

                    E.O0_2.a(sendIcon, "Envoyer", null, 0L, composer6, 48, 12);
                    composer6.endReplaceGroup();
                    break;
                }
            case 3:
                Composer composer7 = (Composer) obj;
                if ((3 & ((Number) obj2).intValue()) == 2 && composer7.getSkipping()) {
                    composer7.skipToGroupEnd();
                    break;
                } else if (((Boolean) mutableState.getValue()).booleanValue()) {
                    composer7.startReplaceGroup(-1943739293);
                    E.i2_2.b(androidx.compose.foundation.layout.c_2.l(modifierCompanion, 20), 0L, 0.0f, 0L, 0, composer7, 6, 30);
                    composer7.endReplaceGroup();

                    break;
                } else {
                    composer7.startReplaceGroup(-1943737592);

                    ImageVector filledSendIcon = a.a_2.f;
                    if (filledSendIcon == null) {
                        ImageVector.Builder iconBuilder2 = new g0.e_2("Filled.Send", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int i2 = VectorKt.getDefaultFillType();
                        SolidColor fill2 = new a0.V_2(a0.v_2.b);
                        ArrayList arrayList2 = new ArrayList(32);
                        arrayList2.add(new PathNode.MoveTo(2.01f, 21.0f));
                        arrayList2.add(new PathNode.LineTo(23.0f, 12.0f));
                        arrayList2.add(new PathNode.LineTo(2.01f, 3.0f));
                        arrayList2.add(new PathNode.LineTo(2.0f, 10.0f));
                        arrayList2.add(new PathNode.RelativeLineTo(15.0f, 2.0f));
                        arrayList2.add(new PathNode.RelativeLineTo(-15.0f, 2.0f));
                        arrayList2.add(PathNode.Close.INSTANCE);
                        g0.e_2.a(iconBuilder2, arrayList2, "", fill2, 1.0f, null, 1.0f, 1.0f, 0, 2, 1.0f, 14336);
                        filledSendIcon = iconBuilder2.build();
                        a.a_2.f = filledSendIcon;
                    }

                    // Unlike case 2, this passes VisualTheme.accent as the fourth argument, with
                    // flags 3120 and 4 instead of 48 and 12.
                    E.O0_2.a(filledSendIcon, "Envoyer", null, VisualTheme.accent, composer7, 3120, 4);
                    composer7.endReplaceGroup();
                    break;
                }
            case 4:
                Composer composer3 = (Composer) obj;
                if ((3 & ((Number) obj2).intValue()) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                    break;
                } else {
                    composer3.startReplaceGroup(251652914);
                    Object remembered2 = composer3.rememberedValue();
                    // The StateUpdateAction is built only when composer.K() returns H.l_2.a;
                    // unlike case 1 there is no changed check, so a later state object does not
                    // replace the stored action.
                    if (remembered2 == hashing) {
                        remembered2 = new StateUpdateAction(mutableState, 1);
                        composer3.updateRememberedValue(remembered2);
                    }
                    Function0 function02 = (Function0) remembered2;
                    composer3.endReplaceGroup();

                    ButtonKt.TextButton(function02, null, false, null, null, null, null, null, null, ButtonContents.firstText, composer3, 805306374, 510);
                    break;
                }
            case 5:
                Composer composer4 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                    break;
                } else {
                    composer4.startReplaceGroup(-1519811566);
                    Object remembered3 = composer4.rememberedValue();
                    if (remembered3 == hashing) {
                        // Same pattern as case 4, but with code 3 and ButtonContents.secondText as
                        // the content.
                        remembered3 = new StateUpdateAction(mutableState, 3);
                        composer4.updateRememberedValue(remembered3);
                    }
                    Function0 function03 = (Function0) remembered3;
                    composer4.endReplaceGroup();

                    ButtonKt.TextButton(function03, null, false, null, null, null, null, null, null, ButtonContents.secondText, composer4, 805306374, 510);
                    break;
                }
            default:
                Composer composer5 = (Composer) obj;
                if ((3 & ((Number) obj2).intValue()) == 2 && composer5.getSkipping()) {
                    composer5.skipToGroupEnd();
                    break;
                } else {
                    composer5.startReplaceGroup(1322840040);
                    Object remembered4 = composer5.rememberedValue();
                    if (remembered4 == hashing) {
                        // Uses code 7, and the action goes to E.a1_2.g with
                        // IconButtonContents.icon rather than to E.a1_2.k.
                        remembered4 = new StateUpdateAction(mutableState, 7);
                        composer5.updateRememberedValue(remembered4);
                    }
                    Function0 function04 = (Function0) remembered4;
                    composer5.endReplaceGroup();

                    IconButtonKt.IconButton(function04, null, false, null, null, IconButtonContents.icon, composer5, 196614, 30);
                    break;
                }
        }
        return unit;
    }
}
