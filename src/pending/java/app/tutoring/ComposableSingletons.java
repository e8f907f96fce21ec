/*
 * Holds ten static instances built once, when the class is first loaded. Each is made from a fixed
 * integer, a lambda constant taken from ContentLambda or ScopedContentLambda, and false. Every
 * caller reads the same shared instance instead of building its own, and the integers differ from
 * field to field.
 */
package app.tutoring;

public abstract class ComposableSingletons {
    public static final P.a_2 lambda$1 = new P.a_2(-976340527, ContentLambda.SearchButton, false);
    public static final P.a_2 lambda$2 = new P.a_2(575821614, ScopedContentLambda.ActionButtonContent, false);
    public static final P.a_2 lambda$3 = new P.a_2(657952824, ScopedContentLambda.SearchTutorialHint, false);
    public static final P.a_2 lambda$4 = new P.a_2(1353211837, ContentLambda.ViewAllTutoringButton, false);
    public static final P.a_2 lambda$5 = new P.a_2(917806744, ContentLambda.ExchangeMessagesList, false);
    public static final P.a_2 lambda$6 = new P.a_2(-1496959283, ContentLambda.ReadAllButton, false);
    public static final P.a_2 lambda$7 = new P.a_2(1281371996, ContentLambda.DownloadPdfButton, false);
    public static final P.a_2 lambda$8 = new P.a_2(805230952, ContentLambda.CheckPageButton, false);
    public static final P.a_2 lambda$9 = new P.a_2(-529120645, ContentLambda.CompleteProfileButton, false);
    public static final P.a_2 lambda$10 = new P.a_2(1919663304, ContentLambda.UpdateInfoCard, false);
}
