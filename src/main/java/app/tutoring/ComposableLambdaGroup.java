/*
 * Holds four shared P.a_2 values built once at class load, one around
 * FieldLabelContent.courseSearchPlaceholder and three around TutorScreenLambda entries, each with
 * its own fixed int and false as its last argument.
 */
package app.tutoring;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdaGroup {
    public static final ComposableLambda courseSearchPlaceholderLambda;
    public static final ComposableLambda tutorsItemLambda;
    public static final ComposableLambda tutoratsItemLambda;
    public static final ComposableLambda booksItemLambda;

    static {
        courseSearchPlaceholderLambda = ComposableLambdaKt.composableLambdaInstance(-962856386, false, FieldLabelContent.courseSearchPlaceholder);
        tutorsItemLambda = ComposableLambdaKt.composableLambdaInstance(1758562676, false, ComposableContentB.TUTORS_ITEM);
        tutoratsItemLambda = ComposableLambdaKt.composableLambdaInstance(-891776533, false, ComposableContentB.TUTORATS_ITEM);
        booksItemLambda = ComposableLambdaKt.composableLambdaInstance(-1932068372, false, ComposableContentB.BOOKS_ITEM);
    }
}
