/*
 * Nine static instances created once, when the class loads. Each pairs a fixed integer with a
 * lambda constant from ContentLambda or ScopedContentLambda and false, so every place that shows
 * this content reuses the same object.
 */
package app.tutoring;

public abstract class ComposableSingletonsTwo {
    public static final P.a_2 lambda$1 = new P.a_2(51563089, ContentLambda.ForgotPasswordButton, false);
    public static final P.a_2 lambda$2 = new P.a_2(1441123272, ContentLambda.CreateAccountPrompt, false);
    public static final P.a_2 lambda$3 = new P.a_2(1276572410, ContentLambda.BackToLoginButton, false);
    public static final P.a_2 lambda$4 = new P.a_2(-707888604, ContentLambda.LoginPrompt, false);
    public static final P.a_2 lambda$5 = new P.a_2(1859380012, ContentLambda.NoEmailUsePhoneButton, false);
    public static final P.a_2 lambda$6 = new P.a_2(463166915, ScopedContentLambda.SearchHint, false);
    public static final P.a_2 lambda$7 = new P.a_2(-1952273758, ScopedContentLambda.SearchIcon, false);
    public static final P.a_2 lambda$8 = new P.a_2(1964832004, ScopedContentLambda.ExactNameHint, false);
    public static final P.a_2 lambda$9 = new P.a_2(1215123927, ScopedContentLambda.ListAddedHint, false);
}
