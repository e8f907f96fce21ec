/*
 * Holds one shared P.a_2, built once at class load, around FieldLabelContent.fallbackIcon.
 */
package app.tutoring;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdaSingle {
    public static final ComposableLambda lambda;

    static {
        lambda = ComposableLambdaKt.composableLambdaInstance(972205782, false, FieldLabelContent.fallbackIcon);
    }
}
