/*
 * Six static instances created when the class loads, each from a fixed integer, a lambda constant
 * from ContentLambda or ScopedContentLambda, and false, and shared by every caller that reads
 * them.
 */
package app.tutoring;

public abstract class ComposableSingletonsThree {
    public static final P.a_2 lambda$1 = new P.a_2(1538296465, ScopedContentLambda.SearchTitleHint, false);
    public static final P.a_2 lambda$2 = new P.a_2(-1650847814, ContentLambda.MyLibraryButton, false);
    public static final P.a_2 lambda$3 = new P.a_2(-1202788024, ContentLambda.ListItemButton, false);
    public static final P.a_2 lambda$4 = new P.a_2(-135091351, ContentLambda.SeeMoreButton, false);
    public static final P.a_2 lambda$5 = new P.a_2(-2031636907, ContentLambda.ReadExcerptButton, false);
    public static final P.a_2 lambda$6 = new P.a_2(176791270, ContentLambda.BooksList, false);
}
