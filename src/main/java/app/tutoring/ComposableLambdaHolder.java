/*
 * Holds a single shared P.a_2, built once at class load, around
 * FieldLabelContent.searchPlaceholder.
 */
package app.tutoring;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdaHolder {
    public static final ComposableLambda searchPlaceholderLambda;

    static {
        searchPlaceholderLambda = ComposableLambdaKt.composableLambdaInstance(-167232765, false, FieldLabelContent.searchPlaceholder);
    }
}
