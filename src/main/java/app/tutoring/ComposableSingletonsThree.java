/*
 * Six static instances created when the class loads, each from a fixed integer, a lambda constant
 * from ContentLambda or ScopedContentLambda, and false, and shared by every caller that reads
 * them.
 */
package app.tutoring;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletonsThree {
    public static final ComposableLambda lambda$1 = ComposableLambdaKt.composableLambdaInstance(1538296465, false, ComposableContentLambda.SearchTitleHint);
    public static final ComposableLambda lambda$2 = ComposableLambdaKt.composableLambdaInstance(-1650847814, false, ComposableLambdas.MyLibraryButton);
    public static final ComposableLambda lambda$3 = ComposableLambdaKt.composableLambdaInstance(-1202788024, false, ComposableLambdas.ListItemButton);
    public static final ComposableLambda lambda$4 = ComposableLambdaKt.composableLambdaInstance(-135091351, false, ComposableLambdas.SeeMoreButton);
    public static final ComposableLambda lambda$5 = ComposableLambdaKt.composableLambdaInstance(-2031636907, false, ComposableLambdas.ReadExcerptButton);
    public static final ComposableLambda lambda$6 = ComposableLambdaKt.composableLambdaInstance(176791270, false, ComposableLambdas.BooksList);
}
