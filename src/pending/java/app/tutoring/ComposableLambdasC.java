/*
 * Builds two shared P.a_2 objects once at class initialization from fixed keys, IconTheme content
 * and false.
 */
package app.tutoring;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdasC {

    public static final ComposableLambda lambdaOne = ComposableLambdaKt.composableLambdaInstance(-568757481, false, IconTheme.lambdasCFirst);

    public static final ComposableLambda lambdaTwo = ComposableLambdaKt.composableLambdaInstance(1882867131, false, IconTheme.lambdasCSecond);
}
