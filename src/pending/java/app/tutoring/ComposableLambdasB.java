/*
 * Builds three shared P.a_2 objects once at class initialization from fixed integer keys, content
 * from ComposableContent or IconTheme, and false.
 */
package app.tutoring;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdasB {

    public static final ComposableLambda lambdaOne = ComposableLambdaKt.composableLambdaInstance(-384138711, false, ComposableContent.lambdasBFirst);

    public static final ComposableLambda lambdaTwo = ComposableLambdaKt.composableLambdaInstance(58111884, false, ComposableContent.lambdasBSecond);

    public static final ComposableLambda lambdaThree = ComposableLambdaKt.composableLambdaInstance(846775318, false, IconTheme.lambdasBThird);
}
