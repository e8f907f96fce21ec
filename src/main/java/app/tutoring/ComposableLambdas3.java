/*
 * Holds one shared P.a_2, built once at class load, around ComposableLambdas.AnimatedFadeContent.
 */
package app.tutoring;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdas3 {
    public static final ComposableLambda lambda;

    static {
        lambda = ComposableLambdaKt.composableLambdaInstance(525441246, false, ComposableLambdas.AnimatedFadeContent);
    }
}
