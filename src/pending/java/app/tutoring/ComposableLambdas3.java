/*
 * Holds one shared P.a_2, built once at class load, around ComposableLambdas.AnimatedFadeContent.
 */
package app.tutoring;

public abstract class ComposableLambdas3 {
    public static final P.a_2 lambda;

    static {
        lambda = new P.a_2(525441246, ComposableLambdas.AnimatedFadeContent, false);
    }
}
