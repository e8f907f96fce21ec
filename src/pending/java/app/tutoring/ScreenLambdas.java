/*
 * Builds three P.a_2 wrappers once, at class initialisation, and exposes them as static fields.
 * Each wraps a ComposableLambdas constant together with its own integer and false.
 */
package app.tutoring;

public abstract class ScreenLambdas {
    public static final P.a_2 headerLambda;
    public static final P.a_2 footerLambda;
    public static final P.a_2 emptyStateLambda;

    static {
        ComposableLambdas lambda = ComposableLambdas.CertificatesButton;
        headerLambda = new P.a_2(-968873505, lambda, false);
        ComposableLambdas lambda2 = ComposableLambdas.AlreadyRegisteredPrompt;
        footerLambda = new P.a_2(-654287538, lambda2, false);
        ComposableLambdas lambda3 = ComposableLambdas.VerticalSpacer24;
        emptyStateLambda = new P.a_2(1669938767, lambda3, false);
    }
}
