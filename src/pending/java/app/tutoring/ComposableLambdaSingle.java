/*
 * Holds one shared P.a_2, built once at class load, around FieldLabelContent.fallbackIcon.
 */
package app.tutoring;

public abstract class ComposableLambdaSingle {
    public static final P.a_2 lambda;

    static {
        lambda = new P.a_2(972205782, FieldLabelContent.fallbackIcon, false);
    }
}
