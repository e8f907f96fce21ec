/*
 * Builds three shared P.a_2 objects once at class initialization from fixed integer keys, content
 * from IconTheme or ComposableContent, and false.
 */
package app.tutoring;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdasD {

    public static final ComposableLambda lambdaOne = ComposableLambdaKt.composableLambdaInstance(1377352465, false, IconTheme.lambdasDFirst);

    public static final ComposableLambda lambdaTwo = ComposableLambdaKt.composableLambdaInstance(2042126553, false, ComposableContent.lambdasDSecond);

    public static final ComposableLambda lambdaThree = ComposableLambdaKt.composableLambdaInstance(-1889800606, false, ComposableContent.lambdasDThird);
}
