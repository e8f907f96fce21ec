/*
 * Builds four shared P.a_2 objects once at class initialization, each from a fixed integer key,
 * content from IconTheme or ComposableContent, and false.
 */
package app.tutoring;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdas2 {

    public static final ComposableLambda passwordLambdaOne = ComposableLambdaKt.composableLambdaInstance(-615909017, false, IconTheme.passwordFirst);

    public static final ComposableLambda passwordLambdaTwo = ComposableLambdaKt.composableLambdaInstance(-1069629639, false, IconTheme.passwordSecond);

    public static final ComposableLambda passwordLambdaThree = ComposableLambdaKt.composableLambdaInstance(1878325346, false, IconTheme.passwordThird);

    public static final ComposableLambda passwordLambdaFour = ComposableLambdaKt.composableLambdaInstance(-1668167735, false, ComposableContent.passwordFourth);
}
