/*
 * Builds three P.a_2 wrappers once, at class initialisation, and exposes them as static fields.
 * Each wraps a ComposableLambdas constant together with its own integer and false.
 */
package app.tutoring;

public abstract class ScreenLambdas {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl headerLambda;
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl footerLambda;
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl emptyStateLambda;

    static {
        ComposableLambdas lambda = ComposableLambdas.CertificatesButton;
        headerLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(-968873505, false, lambda);
        ComposableLambdas lambda2 = ComposableLambdas.AlreadyRegisteredPrompt;
        footerLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(-654287538, false, lambda2);
        ComposableLambdas lambda3 = ComposableLambdas.VerticalSpacer24;
        emptyStateLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(1669938767, false, lambda3);
    }
}
