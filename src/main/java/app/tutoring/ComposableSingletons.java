/*
 * Holds ten static instances built once, when the class is first loaded. Each is made from a fixed
 * integer, a lambda constant taken from ContentLambda or ScopedContentLambda, and false. Every
 * caller reads the same shared instance instead of building its own, and the integers differ from
 * field to field.
 */
package app.tutoring;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletons {
    public static final ComposableLambda lambda$1 = ComposableLambdaKt.composableLambdaInstance(-976340527, false, ComposableLambdas.SearchButton);
    public static final ComposableLambda lambda$2 = ComposableLambdaKt.composableLambdaInstance(575821614, false, ComposableContentLambda.ActionButtonContent);
    public static final ComposableLambda lambda$3 = ComposableLambdaKt.composableLambdaInstance(657952824, false, ComposableContentLambda.SearchTutorialHint);
    public static final ComposableLambda lambda$4 = ComposableLambdaKt.composableLambdaInstance(1353211837, false, ComposableLambdas.ViewAllTutoringButton);
    public static final ComposableLambda lambda$5 = ComposableLambdaKt.composableLambdaInstance(917806744, false, ComposableLambdas.ExchangeMessagesList);
    public static final ComposableLambda lambda$6 = ComposableLambdaKt.composableLambdaInstance(-1496959283, false, ComposableLambdas.ReadAllButton);
    public static final ComposableLambda lambda$7 = ComposableLambdaKt.composableLambdaInstance(1281371996, false, ComposableLambdas.DownloadPdfButton);
    public static final ComposableLambda lambda$8 = ComposableLambdaKt.composableLambdaInstance(805230952, false, ComposableLambdas.CheckPageButton);
    public static final ComposableLambda lambda$9 = ComposableLambdaKt.composableLambdaInstance(-529120645, false, ComposableLambdas.CompleteProfileButton);
    public static final ComposableLambda lambda$10 = ComposableLambdaKt.composableLambdaInstance(1919663304, false, ComposableLambdas.UpdateInfoCard);
}
