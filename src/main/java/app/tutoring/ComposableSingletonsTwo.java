/*
 * Nine static instances created once, when the class loads. Each pairs a fixed integer with a
 * lambda constant from ContentLambda or ScopedContentLambda and false, so every place that shows
 * this content reuses the same object.
 */
package app.tutoring;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletonsTwo {
    public static final ComposableLambda lambda$1 = ComposableLambdaKt.composableLambdaInstance(51563089, false, ComposableLambdas.ForgotPasswordButton);
    public static final ComposableLambda lambda$2 = ComposableLambdaKt.composableLambdaInstance(1441123272, false, ComposableLambdas.CreateAccountPrompt);
    public static final ComposableLambda lambda$3 = ComposableLambdaKt.composableLambdaInstance(1276572410, false, ComposableLambdas.BackToLoginButton);
    public static final ComposableLambda lambda$4 = ComposableLambdaKt.composableLambdaInstance(-707888604, false, ComposableLambdas.LoginPrompt);
    public static final ComposableLambda lambda$5 = ComposableLambdaKt.composableLambdaInstance(1859380012, false, ComposableLambdas.NoEmailUsePhoneButton);
    public static final ComposableLambda lambda$6 = ComposableLambdaKt.composableLambdaInstance(463166915, false, ComposableContentLambda.SearchHint);
    public static final ComposableLambda lambda$7 = ComposableLambdaKt.composableLambdaInstance(-1952273758, false, ComposableContentLambda.SearchIcon);
    public static final ComposableLambda lambda$8 = ComposableLambdaKt.composableLambdaInstance(1964832004, false, ComposableContentLambda.ExactNameHint);
    public static final ComposableLambda lambda$9 = ComposableLambdaKt.composableLambdaInstance(1215123927, false, ComposableContentLambda.ListAddedHint);
}
