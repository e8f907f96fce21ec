/*
 * Nine static instances created once, when the class loads. Each pairs a fixed integer with a
 * lambda constant from ContentLambda or ScopedContentLambda and false, so every place that shows
 * this content reuses the same object.
 */
package app.tutoring;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletonsTwo {
    public static final ComposableLambda lambda$1 = ComposableLambdaKt.composableLambdaInstance(51563089, false, ContentLambda.ForgotPasswordButton);
    public static final ComposableLambda lambda$2 = ComposableLambdaKt.composableLambdaInstance(1441123272, false, ContentLambda.CreateAccountPrompt);
    public static final ComposableLambda lambda$3 = ComposableLambdaKt.composableLambdaInstance(1276572410, false, ContentLambda.BackToLoginButton);
    public static final ComposableLambda lambda$4 = ComposableLambdaKt.composableLambdaInstance(-707888604, false, ContentLambda.LoginPrompt);
    public static final ComposableLambda lambda$5 = ComposableLambdaKt.composableLambdaInstance(1859380012, false, ContentLambda.NoEmailUsePhoneButton);
    public static final ComposableLambda lambda$6 = ComposableLambdaKt.composableLambdaInstance(463166915, false, ScopedContentLambda.SearchHint);
    public static final ComposableLambda lambda$7 = ComposableLambdaKt.composableLambdaInstance(-1952273758, false, ScopedContentLambda.SearchIcon);
    public static final ComposableLambda lambda$8 = ComposableLambdaKt.composableLambdaInstance(1964832004, false, ScopedContentLambda.ExactNameHint);
    public static final ComposableLambda lambda$9 = ComposableLambdaKt.composableLambdaInstance(1215123927, false, ScopedContentLambda.ListAddedHint);
}
