/*
 * Holds four shared P.a_2 values built once at class load, one around
 * FieldLabelContent.courseSearchPlaceholder and three around TutorScreenLambda entries, each with
 * its own fixed int and false as its last argument.
 */
package app.tutoring;

public abstract class ComposableLambdaGroup {
    public static final P.a_2 courseSearchPlaceholderLambda;
    public static final P.a_2 tutorsItemLambda;
    public static final P.a_2 tutoratsItemLambda;
    public static final P.a_2 booksItemLambda;

    static {
        courseSearchPlaceholderLambda = new P.a_2(-962856386, FieldLabelContent.courseSearchPlaceholder, false);
        tutorsItemLambda = new P.a_2(1758562676, TutorScreenLambda.TUTORS_ITEM, false);
        tutoratsItemLambda = new P.a_2(-891776533, TutorScreenLambda.TUTORATS_ITEM, false);
        booksItemLambda = new P.a_2(-1932068372, TutorScreenLambda.BOOKS_ITEM, false);
    }
}
