/*
 * Supplies nineteen shared content lambdas, one for each kind from 0 to 18, and each draws a fixed
 * French field label, hint or icon. Most kinds call E.s3.b with a literal string and null, zero or
 * false in the other places. Kinds 3, 16 and the default branch call E.O0_2.a with an image
 * instead. Every branch runs the same guard on its two arguments before drawing, and all return
 * g2.m_2.a. The instances are created when the class initialises, and IconLambdas wraps two of
 * them.
 */
package app.tutoring;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.RefreshKt;
import androidx.compose.material.icons.filled.SearchKt;
import androidx.compose.runtime.Composer;
import app.books.AppTheme;
import app.compose.util.JavaComposables;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FieldLabelContent implements Function2 {
    /**
     * Each static instance fixes its kind at creation. invoke reads nothing but kind, so the field
     * name matters only to callers.
     */
    public static final FieldLabelContent populationLabel = new FieldLabelContent(0);
    public static final FieldLabelContent marginOfErrorLabel = new FieldLabelContent(1);
    public static final FieldLabelContent positionPlaceholder = new FieldLabelContent(2);
    public static final FieldLabelContent trailingIcon = new FieldLabelContent(3);
    public static final FieldLabelContent bioLabel = new FieldLabelContent(4);
    public static final FieldLabelContent emailLabel = new FieldLabelContent(5);
    public static final FieldLabelContent phoneLabel = new FieldLabelContent(6);
    public static final FieldLabelContent courseSearchPlaceholder = new FieldLabelContent(7);
    public static final FieldLabelContent searchPlaceholder = new FieldLabelContent(8);
    public static final FieldLabelContent subjectPlaceholder = new FieldLabelContent(9);
    public static final FieldLabelContent newGoalLabel = new FieldLabelContent(10);
    public static final FieldLabelContent titleLabel = new FieldLabelContent(11);
    public static final FieldLabelContent dueDateLabel = new FieldLabelContent(12);
    public static final FieldLabelContent returnPracticeLabel = new FieldLabelContent(13);
    public static final FieldLabelContent titleField = new FieldLabelContent(14);
    public static final FieldLabelContent descriptionLabel = new FieldLabelContent(15);
    public static final FieldLabelContent leadingIcon = new FieldLabelContent(16);
    public static final FieldLabelContent messagePlaceholder = new FieldLabelContent(17);
    public static final FieldLabelContent fallbackIcon = new FieldLabelContent(18);
    /**
     * kind is final and set only by the constructor, so a given instance always draws the same
     * content.
     */
    public final int kind;

    /**
     * The constructor is public and accepts any int. Any value other than 0 to 17, negatives
     * included, draws what kind 18 draws.
     */
    public FieldLabelContent(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                // The guard skips drawing only when the second argument's low two bits equal 2 and
                // B() on the first argument returns true, and in that case it calls P(). An
                // argument of 6 gives 6 & 3 = 2 and can skip, while 7 gives 3 and always draws.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The label asks for a population and says to leave the field empty if it is
                    // unknown. Only the text, the composer, 6, 0 and the final bitmask carry
                    // values; the rest are null, zero or false.
                    JavaComposables.Text("Population (vide si inconnue)", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // The label asks for a margin of error in percent.
                    JavaComposables.Text("Marge d'erreur (%)", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    // This hint lists job title, company and city, followed by an ellipsis
                    // character.
                    JavaComposables.Text("Poste, entreprise, ville…", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                } else {
                    // Draws the image from M1.a_2.W() with no label, passing 12 as the last int
                    // where the labelled image calls pass 4. Kind 16 makes exactly the same call.
                    JavaComposables.Icon(SearchKt.getSearch(Icons.Filled.INSTANCE), null, null, 0L, composer4, 48, 12);
                }
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer5.getSkipping()) {
                    composer5.skipToGroupEnd();
                } else {
                    // The hint invites the user to introduce themselves in a few lines.
                    JavaComposables.Text("Présentez-vous en quelques lignes", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer5, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer6.getSkipping()) {
                    composer6.skipToGroupEnd();
                } else {
                    // Kinds 5 and 6 label the e-mail and telephone fields.
                    JavaComposables.Text("E-mail", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer6, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 6:
                Composer composer7 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer7.getSkipping()) {
                    composer7.skipToGroupEnd();
                } else {
                    JavaComposables.Text("Téléphone", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer7, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 7:
                Composer composer8 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer8.getSkipping()) {
                    composer8.skipToGroupEnd();
                } else {
                    // The search hint names a course, a tutor or a book.
                    JavaComposables.Text("Un cours, un tuteur, un ouvrage…", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer8, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 8:
                Composer composer9 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer9.getSkipping()) {
                    composer9.skipToGroupEnd();
                } else {
                    // The search hint is for a person or a tutoring session.
                    JavaComposables.Text("Rechercher une personne ou un tutorat", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer9, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 9:
                Composer composer10 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer10.getSkipping()) {
                    composer10.skipToGroupEnd();
                } else {
                    // The hint names a subject, a course or a university.
                    JavaComposables.Text("Matière, cours, université…", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer10, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 10:
                Composer composer11 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer11.getSkipping()) {
                    composer11.skipToGroupEnd();
                } else {
                    // The label is for a new goal.
                    JavaComposables.Text("Nouvel objectif", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer11, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 11:
                Composer composer12 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer12.getSkipping()) {
                    composer12.skipToGroupEnd();
                } else {
                    // Kinds 11 and 14 draw different one-word title labels, so they are not
                    // interchangeable even though both name a title.
                    JavaComposables.Text("Intitulé", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer12, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 12:
                Composer composer13 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer13.getSkipping()) {
                    composer13.skipToGroupEnd();
                } else {
                    // The due-date label states a year-month-day format with hyphens and says the
                    // field is optional. Nothing here checks the value the user enters.
                    JavaComposables.Text("Échéance (AAAA-MM-JJ, facultatif)", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer13, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 13:
                Composer composer14 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer14.getSkipping()) {
                    composer14.skipToGroupEnd();
                } else {
                    // The label is for handing in a practice exercise.
                    JavaComposables.Text("Remettre une pratique", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer14, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 14:
                Composer composer15 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer15.getSkipping()) {
                    composer15.skipToGroupEnd();
                } else {
                    JavaComposables.Text("Titre", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer15, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 15:
                Composer composer16 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer16.getSkipping()) {
                    composer16.skipToGroupEnd();
                } else {
                    // The label asks for a description or a link.
                    JavaComposables.Text("Description ou lien", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer16, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 16:
                Composer composer17 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer17.getSkipping()) {
                    composer17.skipToGroupEnd();
                } else {
                    JavaComposables.Icon(SearchKt.getSearch(Icons.Filled.INSTANCE), null, null, 0L, composer17, 48, 12);
                }
                return Unit.INSTANCE;
            case 17:
                Composer composer18 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer18.getSkipping()) {
                    composer18.skipToGroupEnd();
                } else {
                    // The hint is for a message field and ends with an ellipsis.
                    JavaComposables.Text("Votre message…", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer18, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            default:
                Composer composer19 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer19.getSkipping()) {
                    composer19.skipToGroupEnd();
                } else {
                    // The default branch is the only one that reads theme colors. It calls
                    // AppTheme.currentColors with the same composer argument, so its accent color
                    // follows the current theme, and it pairs an image from u2.a_2.t() with a
                    // reload label.
                    JavaComposables.Icon(RefreshKt.getRefresh(Icons.Filled.INSTANCE), "Recharger", null, AppTheme.INSTANCE.currentColors(composer19, 0).accentColorBits(), composer19, 48, 4);
                }
                return Unit.INSTANCE;
        }
    }
}
