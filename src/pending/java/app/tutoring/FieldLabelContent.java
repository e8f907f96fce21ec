/*
 * Supplies nineteen shared content lambdas, one for each kind from 0 to 18, and each draws a fixed
 * French field label, hint or icon. Most kinds call E.s3.b with a literal string and null, zero or
 * false in the other places. Kinds 3, 16 and the default branch call E.O0_2.a with an image
 * instead. Every branch runs the same guard on its two arguments before drawing, and all return
 * g2.m_2.a. The instances are created when the class initialises, and IconLambdas wraps two of
 * them.
 */
package app.tutoring;

import app.books.AppTheme;

public final class FieldLabelContent implements s2.e_2 {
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
                H.p_2 composer = (H.p_2) obj;
                // The guard skips drawing only when the second argument's low two bits equal 2 and
                // B() on the first argument returns true, and in that case it calls P(). An
                // argument of 6 gives 6 & 3 = 2 and can skip, while 7 gives 3 and always draws.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    // The label asks for a population and says to leave the field empty if it is
                    // unknown. Only the text, the composer, 6, 0 and the final bitmask carry
                    // values; the rest are null, zero or false.
                    E.s3.b("Population (vide si inconnue)", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return g2.m_2.a;
            case 1:
                H.p_2 composer2 = (H.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.B()) {
                    composer2.P();
                } else {
                    // The label asks for a margin of error in percent.
                    E.s3.b("Marge d'erreur (%)", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 6, 0, 131070);
                }
                return g2.m_2.a;
            case 2:
                H.p_2 composer3 = (H.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer3.B()) {
                    composer3.P();
                } else {
                    // This hint lists job title, company and city, followed by an ellipsis
                    // character.
                    E.s3.b("Poste, entreprise, ville…", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 6, 0, 131070);
                }
                return g2.m_2.a;
            case 3:
                H.p_2 composer4 = (H.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer4.B()) {
                    composer4.P();
                } else {
                    // Draws the image from M1.a_2.W() with no label, passing 12 as the last int
                    // where the labelled image calls pass 4. Kind 16 makes exactly the same call.
                    E.O0_2.a(M1.a_2.W(), null, null, 0L, composer4, 48, 12);
                }
                return g2.m_2.a;
            case 4:
                H.p_2 composer5 = (H.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer5.B()) {
                    composer5.P();
                } else {
                    // The hint invites the user to introduce themselves in a few lines.
                    E.s3.b("Présentez-vous en quelques lignes", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer5, 6, 0, 131070);
                }
                return g2.m_2.a;
            case 5:
                H.p_2 composer6 = (H.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer6.B()) {
                    composer6.P();
                } else {
                    // Kinds 5 and 6 label the e-mail and telephone fields.
                    E.s3.b("E-mail", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer6, 6, 0, 131070);
                }
                return g2.m_2.a;
            case 6:
                H.p_2 composer7 = (H.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer7.B()) {
                    composer7.P();
                } else {
                    E.s3.b("Téléphone", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer7, 6, 0, 131070);
                }
                return g2.m_2.a;
            case 7:
                H.p_2 composer8 = (H.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer8.B()) {
                    composer8.P();
                } else {
                    // The search hint names a course, a tutor or a book.
                    E.s3.b("Un cours, un tuteur, un ouvrage…", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer8, 6, 0, 131070);
                }
                return g2.m_2.a;
            case 8:
                H.p_2 composer9 = (H.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer9.B()) {
                    composer9.P();
                } else {
                    // The search hint is for a person or a tutoring session.
                    E.s3.b("Rechercher une personne ou un tutorat", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer9, 6, 0, 131070);
                }
                return g2.m_2.a;
            case 9:
                H.p_2 composer10 = (H.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer10.B()) {
                    composer10.P();
                } else {
                    // The hint names a subject, a course or a university.
                    E.s3.b("Matière, cours, université…", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer10, 6, 0, 131070);
                }
                return g2.m_2.a;
            case 10:
                H.p_2 composer11 = (H.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer11.B()) {
                    composer11.P();
                } else {
                    // The label is for a new goal.
                    E.s3.b("Nouvel objectif", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer11, 6, 0, 131070);
                }
                return g2.m_2.a;
            case 11:
                H.p_2 composer12 = (H.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer12.B()) {
                    composer12.P();
                } else {
                    // Kinds 11 and 14 draw different one-word title labels, so they are not
                    // interchangeable even though both name a title.
                    E.s3.b("Intitulé", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer12, 6, 0, 131070);
                }
                return g2.m_2.a;
            case 12:
                H.p_2 composer13 = (H.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer13.B()) {
                    composer13.P();
                } else {
                    // The due-date label states a year-month-day format with hyphens and says the
                    // field is optional. Nothing here checks the value the user enters.
                    E.s3.b("Échéance (AAAA-MM-JJ, facultatif)", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer13, 6, 0, 131070);
                }
                return g2.m_2.a;
            case 13:
                H.p_2 composer14 = (H.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer14.B()) {
                    composer14.P();
                } else {
                    // The label is for handing in a practice exercise.
                    E.s3.b("Remettre une pratique", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer14, 6, 0, 131070);
                }
                return g2.m_2.a;
            case 14:
                H.p_2 composer15 = (H.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer15.B()) {
                    composer15.P();
                } else {
                    E.s3.b("Titre", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer15, 6, 0, 131070);
                }
                return g2.m_2.a;
            case 15:
                H.p_2 composer16 = (H.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer16.B()) {
                    composer16.P();
                } else {
                    // The label asks for a description or a link.
                    E.s3.b("Description ou lien", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer16, 6, 0, 131070);
                }
                return g2.m_2.a;
            case 16:
                H.p_2 composer17 = (H.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer17.B()) {
                    composer17.P();
                } else {
                    E.O0_2.a(M1.a_2.W(), null, null, 0L, composer17, 48, 12);
                }
                return g2.m_2.a;
            case 17:
                H.p_2 composer18 = (H.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer18.B()) {
                    composer18.P();
                } else {
                    // The hint is for a message field and ends with an ellipsis.
                    E.s3.b("Votre message…", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer18, 6, 0, 131070);
                }
                return g2.m_2.a;
            default:
                H.p_2 composer19 = (H.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer19.B()) {
                    composer19.P();
                } else {
                    // The default branch is the only one that reads theme colors. It calls
                    // AppTheme.currentColors with the same composer argument, so its accent color
                    // follows the current theme, and it pairs an image from u2.a_2.t() with a
                    // reload label.
                    E.O0_2.a(u2.a_2.t(), "Recharger", null, AppTheme.currentColors(composer19).accentColor, composer19, 48, 4);
                }
                return g2.m_2.a;
        }
    }
}
