/*
 * Builds three P.a_2 wrappers once, at class initialisation, and exposes them as static fields.
 * Each wraps a ComposableLambdas constant together with its own integer and false.
 */
package app.tutoring;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ScreenLambdas {
    public static final ComposableLambdaImpl headerLambda;
    public static final ComposableLambdaImpl footerLambda;
    public static final ComposableLambdaImpl emptyStateLambda;
    /** The signed-in user's line above ScreenContent 0's list. */
    public static final ComposableLambdaImpl sessionHeader = new ComposableLambdaImpl(-1455721088, false, SessionHeader.body);

    static {
        ComposableLambdas lambda = ComposableLambdas.CertificatesButton;
        headerLambda = new ComposableLambdaImpl(-968873505, false, lambda);
        ComposableLambdas lambda2 = ComposableLambdas.AlreadyRegisteredPrompt;
        footerLambda = new ComposableLambdaImpl(-654287538, false, lambda2);
        ComposableLambdas lambda3 = ComposableLambdas.VerticalSpacer24;
        emptyStateLambda = new ComposableLambdaImpl(1669938767, false, lambda3);
    }
}
