/*
 * Holds a single shared P.a_2, built once at class load, around
 * FieldLabelContent.searchPlaceholder.
 */
package app.tutoring;

public abstract class ComposableLambdaHolder {
    public static final P.a_2 searchPlaceholderLambda;

    static {
        searchPlaceholderLambda = new P.a_2(-167232765, FieldLabelContent.searchPlaceholder, false);
    }
}
