/*
 * Supplies small fixed pieces of Compose content, each picked by an integer mode: French text
 * literals passed to TextUtils.Text2, status chips from TutoratBadges, icon buttons, a search
 * icon, a list and an avatar button. Callers receive one of the shared static instances and invoke
 * it with a Composer and a changed-flags integer. invoke switches on mode, decides whether the
 * composer may skip, and otherwise emits that branch's content. Two branches remember a
 * ClickActionLambda in the composer so the same callback object survives recompositions. Every
 * call returns Unit.INSTANCE.
 */
package app.tutoring;

import androidx.compose.foundation.layout.SizeKt;
import app.books.Avatar;
import app.books.IconFactory;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.material.icons.filled.ShareKt;
import androidx.compose.material.icons.filled.AddKt;
import app.services.Analytics;
import androidx.compose.ui.Modifier;
import androidx.compose.material.icons.Icons;
import androidx.compose.runtime.Composer;
import androidx.compose.material3.ButtonKt;
import app.compose.util.JavaComposables;

/**
 * Implements Function2 so an instance can be passed wherever a two-argument content lambda taking
 * a Composer and an Integer is expected. The first argument must be a Composer and the second a
 * Number, or the casts in invoke throw ClassCastException.
 */
public final class ComposableContentLambda implements Function2 {
    /**
     * The thirty constants cover modes 0 through 29 and hold no state beyond mode, so one instance
     * can be shared by every screen that uses it. Mode 29 has no case of its own and is reached
     * through default.
     */
    public static final ComposableContentLambda ActionButtonContent = new ComposableContentLambda(0);
    public static final ComposableContentLambda SearchTutorialHint = new ComposableContentLambda(1);
    public static final ComposableContentLambda SearchHint = new ComposableContentLambda(2);
    public static final ComposableContentLambda SearchIcon = new ComposableContentLambda(3);
    public static final ComposableContentLambda ExactNameHint = new ComposableContentLambda(4);
    public static final ComposableContentLambda ListAddedHint = new ComposableContentLambda(5);
    public static final ComposableContentLambda SearchTitleHint = new ComposableContentLambda(6);
    public static final ComposableContentLambda SearchTutorialEllipsisHint = new ComposableContentLambda(7);
    public static final ComposableContentLambda CohortLabel = new ComposableContentLambda(8);
    public static final ComposableContentLambda AllFilterLabel = new ComposableContentLambda(9);
    public static final ComposableContentLambda ResponseHint = new ComposableContentLambda(10);
    public static final ComposableContentLambda AttachFileButton = new ComposableContentLambda(11);
    public static final ComposableContentLambda MessageHint = new ComposableContentLambda(12);
    public static final ComposableContentLambda ShareButton = new ComposableContentLambda(13);
    public static final ComposableContentLambda AutonomousLabel = new ComposableContentLambda(14);
    public static final ComposableContentLambda ProportionHint = new ComposableContentLambda(15);
    public static final ComposableContentLambda ViewButton = new ComposableContentLambda(16);
    public static final ComposableContentLambda StartButton = new ComposableContentLambda(17);
    public static final ComposableContentLambda ActivityHint = new ComposableContentLambda(18);
    public static final ComposableContentLambda DirectorySearchHint = new ComposableContentLambda(19);
    public static final ComposableContentLambda MessageHint2 = new ComposableContentLambda(20);
    public static final ComposableContentLambda AddressHint = new ComposableContentLambda(21);
    public static final ComposableContentLambda DescriptionHint = new ComposableContentLambda(22);
    public static final ComposableContentLambda ChapterSendHint = new ComposableContentLambda(23);
    public static final ComposableContentLambda AutonomousLabel2 = new ComposableContentLambda(24);
    public static final ComposableContentLambda FreeLabel = new ComposableContentLambda(25);
    public static final ComposableContentLambda AutonomousLabel3 = new ComposableContentLambda(26);
    public static final ComposableContentLambda ChapterDirectorHint = new ComposableContentLambda(27);
    public static final ComposableContentLambda AutonomousLabel4 = new ComposableContentLambda(28);
    public static final ComposableContentLambda FreeLabel2 = new ComposableContentLambda(29);
    public static final ComposableContentLambda FreeLabel3 = new ComposableContentLambda(30);

    /**
     * Chooses the branch in invoke and is fixed at construction. Any value above 28 or below 0
     * falls to the default branch and shows the "Gratuit" chip, for example mode 29 or -1.
     */
    public final int mode;
    public ComposableContentLambda(int mode) {
        this.mode = mode;
    }

    // Each branch skips its content when nothing changed and the composer allows skipping.
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // This is the sentinel the composer returns from rememberedValue when the current slot has
        // never been written. Branches 0 and 17 compare against it by reference to decide whether
        // to create their callback.
        Object composerCompanion = Composer.Companion.getEmpty();
        // Result of every branch; invoke has nothing else to report.
        Unit unit = Unit.INSTANCE;
        // No branch falls through: each ends in break, so exactly one piece of content is emitted
        // per call.
        switch (mode) {
            case 0:
                {
                    Composer $this$invoke = (Composer) obj;
                    // obj2 arrives boxed, so it is read as a Number and unboxed; passing a
                    // non-Number throws.
                    int changed = ((Number) obj2).intValue();
                    // Only the low two bits of changed decide. With changed 2, 2 & 3 is 2, so a
                    // skipping composer jumps to the group end. With changed 3, 3 & 3 is 3, so
                    // content is emitted even when skipping is allowed. Changed 6 also gives 2 and
                    // behaves like 2.
                    if (((changed & 3) != 2 || !$this$invoke.getSkipping())) {
                        // The replaceable group brackets the remembered-value lookup so its slot
                        // is keyed by this constant. It must be closed by endReplaceGroup before
                        // the list is emitted, or the group structure would be unbalanced.
                        $this$invoke.startReplaceableGroup(1120547780);
                        Object rememberedValue = $this$invoke.rememberedValue();
                        // The first composition finds the sentinel and stores a new
                        // ClickActionLambda(3). Later compositions get that same object back, so
                        // showList keeps receiving an identical callback. When invoked, that
                        // callback pushes ScreenPlus through NavigationHolder.
                        if (rememberedValue == composerCompanion) {
                            rememberedValue = new ClickActionLambda(3);
                            $this$invoke.updateRememberedValue(rememberedValue);
                        }
                        Function0 function0 = (Function0) rememberedValue;
                        $this$invoke.endReplaceGroup();
                        // The remembered callback goes in first and ComposableSingletons.lambdaOne
                        // as the tenth argument. The remaining arguments are null or false,
                        // followed by two trailing integers passed as they stand.
                        ButtonKt.TextButton(function0, null, false, null, null, null, null, null, null, (kotlin.jvm.functions.Function3) ComposableSingletons.lambda$1, $this$invoke, 805306374, 510);
                        break;
                    } else {
                        // Skipping keeps whatever this group emitted last time. Nothing in this
                        // branch runs, so the remembered callback is neither read nor created.
                        $this$invoke.skipToGroupEnd();
                        break;
                    }
                }
            case 1:
                {
                    Composer $this$invoke2 = (Composer) obj;
                    int changed2 = ((Number) obj2).intValue();
                    if (((changed2 & 3) != 2 || !$this$invoke2.getSkipping())) {
                        // The text branches differ only in the literal; the composer and the
                        // trailing integers 6, 0 and 131070 are passed unchanged, so changing a
                        // label means editing only its string.
                        JavaComposables.Text("Rechercher un tutorat", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $this$invoke2, 6, 0, 131070);
                        break;
                    } else {
                        $this$invoke2.skipToGroupEnd();
                        break;
                    }
                }
            case 2:
                {
                    Composer $this$invoke3 = (Composer) obj;
                    int changed3 = ((Number) obj2).intValue();
                    if (((changed3 & 3) != 2 || !$this$invoke3.getSkipping())) {
                        // The example codes in the literal are shown as written, and the ellipsis
                        // is a single Unicode character, not three dots.
                        JavaComposables.Text("Rechercher (ex. UNILU, droit, L2)…", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $this$invoke3, 6, 0, 131070);
                        break;
                    } else {
                        $this$invoke3.skipToGroupEnd();
                        break;
                    }
                }
            case 3:
                {
                    Composer $this$invoke4 = (Composer) obj;
                    int changed4 = ((Number) obj2).intValue();
                    if (((changed4 & 3) != 2 || !$this$invoke4.getSkipping())) {
                        IconFactory iconFactory = IconFactory.INSTANCE;
                        // The icon comes from the static IconFactory.loadIcon with the name
                        // "search", its path string and 2.0f. It is passed to ImageOps.showIcon
                        // with 18 and a colour from ColorOps.colorOf.
                        Analytics.SizedIcon(IconFactory.loadIcon("search", "M21 21l-6-6m2-5a7 7 0 11-14 0 7 7 0 0114 0z", 2.0f), 18, ColorKt.Color(4284773515L), null, null, $this$invoke4, 432, 24);
                        break;
                    } else {
                        $this$invoke4.skipToGroupEnd();
                        break;
                    }
                }
            case 4:
                {
                    Composer $this$invoke5 = (Composer) obj;
                    int changed5 = ((Number) obj2).intValue();
                    if (((changed5 & 3) != 2 || !$this$invoke5.getSkipping())) {
                        JavaComposables.Text("Nom exact (absent de la liste) *", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $this$invoke5, 6, 0, 131070);
                        break;
                    } else {
                        $this$invoke5.skipToGroupEnd();
                        break;
                    }
                }
            case 5:
                {
                    Composer $this$invoke6 = (Composer) obj;
                    int changed6 = ((Number) obj2).intValue();
                    if (((changed6 & 3) != 2 || !$this$invoke6.getSkipping())) {
                        JavaComposables.Text("L'équipe l'ajoute à la liste, en général sous 48 h.", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $this$invoke6, 6, 0, 131070);
                        break;
                    } else {
                        $this$invoke6.skipToGroupEnd();
                        break;
                    }
                }
            case 6:
                {
                    Composer $this$invoke7 = (Composer) obj;
                    int changed7 = ((Number) obj2).intValue();
                    if (((changed7 & 3) != 2 || !$this$invoke7.getSkipping())) {
                        JavaComposables.Text("Titre, auteur, mot-clé…", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $this$invoke7, 6, 0, 131070);
                        break;
                    } else {
                        $this$invoke7.skipToGroupEnd();
                        break;
                    }
                }
            case 7:
                {
                    Composer $this$invoke8 = (Composer) obj;
                    int changed8 = ((Number) obj2).intValue();
                    if (((changed8 & 3) != 2 || !$this$invoke8.getSkipping())) {
                        // Mode 7 adds a trailing ellipsis to the wording of mode 1, so the two
                        // instances are not interchangeable.
                        JavaComposables.Text("Rechercher un tutorat…", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $this$invoke8, 6, 0, 131070);
                        break;
                    } else {
                        $this$invoke8.skipToGroupEnd();
                        break;
                    }
                }
            case 8:
                {
                    Composer $this$invoke9 = (Composer) obj;
                    int changed9 = ((Number) obj2).intValue();
                    if (((changed9 & 3) != 2 || !$this$invoke9.getSkipping())) {
                        JavaComposables.Text("En cohorte", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $this$invoke9, 6, 0, 131070);
                        break;
                    } else {
                        $this$invoke9.skipToGroupEnd();
                        break;
                    }
                }
            case 9:
                {
                    Composer $this$invoke10 = (Composer) obj;
                    int changed10 = ((Number) obj2).intValue();
                    if (((changed10 & 3) != 2 || !$this$invoke10.getSkipping())) {
                        JavaComposables.Text("Toutes", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $this$invoke10, 6, 0, 131070);
                        break;
                    } else {
                        $this$invoke10.skipToGroupEnd();
                        break;
                    }
                }
            case 10:
                {
                    Composer $this$invoke11 = (Composer) obj;
                    int changed11 = ((Number) obj2).intValue();
                    if (((changed11 & 3) != 2 || !$this$invoke11.getSkipping())) {
                        // The literal says the reply is optional when a file is attached; this
                        // branch itself checks nothing.
                        JavaComposables.Text("Votre réponse (facultatif si vous joignez un fichier)", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $this$invoke11, 6, 0, 131070);
                        break;
                    } else {
                        $this$invoke11.skipToGroupEnd();
                        break;
                    }
                }
            case 11:
                {
                    Composer $this$invoke12 = (Composer) obj;
                    int changed12 = ((Number) obj2).intValue();
                    if (((changed12 & 3) != 2 || !$this$invoke12.getSkipping())) {
                        // Buttons take an icon first and the label second. Branch 11 fetches its
                        // icon from FileIcons.getAttachIcon on every composition that is not
                        // skipped.
                        JavaComposables.Icon(AddKt.getAdd(Icons.Filled.INSTANCE), "Joindre un fichier", null, 0L, $this$invoke12, 48, 12);
                        break;
                    } else {
                        $this$invoke12.skipToGroupEnd();
                        break;
                    }
                }
            case 12:
                {
                    Composer $this$invoke13 = (Composer) obj;
                    int changed13 = ((Number) obj2).intValue();
                    if (((changed13 & 3) != 2 || !$this$invoke13.getSkipping())) {
                        JavaComposables.Text("Votre message…", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $this$invoke13, 6, 0, 131070);
                        break;
                    } else {
                        $this$invoke13.skipToGroupEnd();
                        break;
                    }
                }
            case 13:
                {
                    Composer $this$invoke14 = (Composer) obj;
                    int changed14 = ((Number) obj2).intValue();
                    if (((changed14 & 3) != 2 || !$this$invoke14.getSkipping())) {
                        // Same call shape as branch 11, but the first argument comes from
                        // AppHelpers.getShareText.
                        JavaComposables.Icon(ShareKt.getShare(Icons.Filled.INSTANCE), "Partager", null, 0L, $this$invoke14, 48, 12);
                        break;
                    } else {
                        $this$invoke14.skipToGroupEnd();
                        break;
                    }
                }
            case 14:
                {
                    Composer $this$invoke15 = (Composer) obj;
                    int changed15 = ((Number) obj2).intValue();
                    if (((changed15 & 3) != 2 || !$this$invoke15.getSkipping())) {
                        // Modes 14, 24, 26 and 28 emit the same "Autonome" chip with a null second
                        // argument. A change meant for one of them has to be repeated in the
                        // others or moved to a new mode.
                        CoachScreens.showStatusChip("Autonome", null, $this$invoke15, 6, 2);
                        break;
                    } else {
                        $this$invoke15.skipToGroupEnd();
                        break;
                    }
                }
            case 15:
                {
                    Composer $this$invoke16 = (Composer) obj;
                    int changed16 = ((Number) obj2).intValue();
                    if (((changed16 & 3) != 2 || !$this$invoke16.getSkipping())) {
                        JavaComposables.Text("Proportion attendue (%)", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $this$invoke16, 6, 0, 131070);
                        break;
                    } else {
                        $this$invoke16.skipToGroupEnd();
                        break;
                    }
                }
            case 16:
                {
                    Composer $this$invoke17 = (Composer) obj;
                    int changed17 = ((Number) obj2).intValue();
                    if (((changed17 & 3) != 2 || !$this$invoke17.getSkipping())) {
                        // Chips with a second string, here "warm", pass 54 where the null-style
                        // chips pass 6, and 0 instead of 2 as the last argument. Keep these
                        // integers paired with the argument shape when copying a branch.
                        CoachScreens.showStatusChip("Voir", "warm", $this$invoke17, 54, 0);
                        break;
                    } else {
                        $this$invoke17.skipToGroupEnd();
                        break;
                    }
                }
            case 17:
                {
                    Composer $this$invoke18 = (Composer) obj;
                    int changed18 = ((Number) obj2).intValue();
                    if (((changed18 & 3) != 2 || !$this$invoke18.getSkipping())) {
                        // The modifier is built by c_2.e from ModifierCompanion.INSTANCE and 1.0f
                        // before the group opens. It is therefore recreated on each non-skipped
                        // composition rather than remembered.
                        Modifier modifier = SizeKt.fillMaxWidth(Modifier.Companion, 1.0f);
                        $this$invoke18.startReplaceableGroup(265663342);
                        Object rememberedValue2 = $this$invoke18.rememberedValue();
                        // Same remember pattern as branch 0, but the stored ClickActionLambda(6)
                        // calls AppState.setScreen("accueil") when invoked.
                        if (rememberedValue2 == composerCompanion) {
                            rememberedValue2 = new ClickActionLambda(6);
                            $this$invoke18.updateRememberedValue(rememberedValue2);
                        }
                        Function0 function03 = (Function0) rememberedValue2;
                        $this$invoke18.endReplaceGroup();
                        // The arguments are the label literal, the modifier, false, then the
                        // remembered callback. The callback must already be retrieved and its
                        // group ended before this call.
                        Avatar.showAvatar("C'est parti", modifier, false, function03, $this$invoke18, 3126, 4);
                        break;
                    } else {
                        $this$invoke18.skipToGroupEnd();
                        break;
                    }
                }
            case 18:
                {
                    Composer $this$invoke19 = (Composer) obj;
                    int changed19 = ((Number) obj2).intValue();
                    if (((changed19 & 3) != 2 || !$this$invoke19.getSkipping())) {
                        JavaComposables.Text("Ce que vous avez fait, précisément : titre retenu, livres lus, nombre de pages, questions…", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $this$invoke19, 6, 0, 131070);
                        break;
                    } else {
                        $this$invoke19.skipToGroupEnd();
                        break;
                    }
                }
            case 19:
                {
                    Composer $this$invoke20 = (Composer) obj;
                    int changed20 = ((Number) obj2).intValue();
                    if (((changed20 & 3) != 2 || !$this$invoke20.getSkipping())) {
                        JavaComposables.Text("Rechercher : nom, domaine, université…", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $this$invoke20, 6, 0, 131070);
                        break;
                    } else {
                        $this$invoke20.skipToGroupEnd();
                        break;
                    }
                }
            case 20:
                {
                    Composer $this$invoke21 = (Composer) obj;
                    int changed21 = ((Number) obj2).intValue();
                    if (((changed21 & 3) != 2 || !$this$invoke21.getSkipping())) {
                        // Mode 20 shows the same literal as mode 12; they are separate instances,
                        // so a screen may use either.
                        JavaComposables.Text("Votre message…", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $this$invoke21, 6, 0, 131070);
                        break;
                    } else {
                        $this$invoke21.skipToGroupEnd();
                        break;
                    }
                }
            case 21:
                {
                    Composer $this$invoke22 = (Composer) obj;
                    int changed22 = ((Number) obj2).intValue();
                    if (((changed22 & 3) != 2 || !$this$invoke22.getSkipping())) {
                        JavaComposables.Text("Adresse", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $this$invoke22, 6, 0, 131070);
                        break;
                    } else {
                        $this$invoke22.skipToGroupEnd();
                        break;
                    }
                }
            case 22:
                {
                    Composer $this$invoke23 = (Composer) obj;
                    int changed23 = ((Number) obj2).intValue();
                    if (((changed23 & 3) != 2 || !$this$invoke23.getSkipping())) {
                        JavaComposables.Text("Ce que c'est (facultatif)", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $this$invoke23, 6, 0, 131070);
                        break;
                    } else {
                        $this$invoke23.skipToGroupEnd();
                        break;
                    }
                }
            case 23:
                {
                    Composer $this$invoke24 = (Composer) obj;
                    int changed24 = ((Number) obj2).intValue();
                    if (((changed24 & 3) != 2 || !$this$invoke24.getSkipping())) {
                        JavaComposables.Text("Ex. Envoyer le chapitre 1 à mon encadreur", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $this$invoke24, 6, 0, 131070);
                        break;
                    } else {
                        $this$invoke24.skipToGroupEnd();
                        break;
                    }
                }
            case 24:
                {
                    Composer $this$invoke25 = (Composer) obj;
                    int changed25 = ((Number) obj2).intValue();
                    if (((changed25 & 3) != 2 || !$this$invoke25.getSkipping())) {
                        CoachScreens.showStatusChip("Autonome", null, $this$invoke25, 6, 2);
                        break;
                    } else {
                        $this$invoke25.skipToGroupEnd();
                        break;
                    }
                }
            case 25:
                {
                    Composer $this$invoke26 = (Composer) obj;
                    int changed26 = ((Number) obj2).intValue();
                    if (((changed26 & 3) != 2 || !$this$invoke26.getSkipping())) {
                        // "Gratuit" with "free" appears here and again in default, which is what
                        // mode 29 reaches.
                        CoachScreens.showStatusChip("Gratuit", "free", $this$invoke26, 54, 0);
                        break;
                    } else {
                        $this$invoke26.skipToGroupEnd();
                        break;
                    }
                }
            case 26:
                {
                    Composer $this$invoke27 = (Composer) obj;
                    int changed27 = ((Number) obj2).intValue();
                    if (((changed27 & 3) != 2 || !$this$invoke27.getSkipping())) {
                        CoachScreens.showStatusChip("Autonome", null, $this$invoke27, 6, 2);
                        break;
                    } else {
                        $this$invoke27.skipToGroupEnd();
                        break;
                    }
                }
            case 27:
                {
                    Composer $this$invoke28 = (Composer) obj;
                    int changed28 = ((Number) obj2).intValue();
                    if (((changed28 & 3) != 2 || !$this$invoke28.getSkipping())) {
                        // Mode 27 differs from mode 23 only in the recipient wording at the end of
                        // the example.
                        JavaComposables.Text("Ex. Envoyer le chapitre 1 au directeur", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $this$invoke28, 6, 0, 131070);
                        break;
                    } else {
                        $this$invoke28.skipToGroupEnd();
                        break;
                    }
                }
            case 28:
                {
                    Composer $this$invoke29 = (Composer) obj;
                    int changed29 = ((Number) obj2).intValue();
                    if (((changed29 & 3) != 2 || !$this$invoke29.getSkipping())) {
                        CoachScreens.showStatusChip("Autonome", null, $this$invoke29, 6, 2);
                        break;
                    } else {
                        $this$invoke29.skipToGroupEnd();
                        break;
                    }
                }
            // This branch catches mode 29 and any unlisted value. An instance built with an
            // unexpected mode therefore shows the "Gratuit" chip rather than failing.
            default:
                {
                    Composer $this$invoke30 = (Composer) obj;
                    int changed30 = ((Number) obj2).intValue();
                    if (((changed30 & 3) != 2 || !$this$invoke30.getSkipping())) {
                        CoachScreens.showStatusChip("Gratuit", "free", $this$invoke30, 54, 0);
                        break;
                    } else {
                        $this$invoke30.skipToGroupEnd();
                        break;
                    }
                }
        }
        // Every path, skipped or not, breaks out of the switch and ends here.
        return unit;
    }
}
