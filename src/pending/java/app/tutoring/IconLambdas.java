/*
 * Creates nineteen P.a_2 wrappers once, when the class initialises, and keeps them in static
 * fields for screens to share. Each wraps one prebuilt content lambda with its own fixed integer
 * and false. Most come from ComposableContentLambda, two from FieldLabelContent and one from
 * ComposableLambdas. The field names do not describe what is wrapped, so go by the constant read
 * on the line above each assignment.
 */
package app.tutoring;

public abstract class IconLambdas {
    /**
     * These fields are final and assigned exactly once, in the static block below and in
     * declaration order.
     */
    public static final P.a_2 toolbarLambda;
    public static final P.a_2 cardLambda;
    public static final P.a_2 listItemLambda;
    public static final P.a_2 dialogLambda;
    public static final P.a_2 buttonLambda;
    public static final P.a_2 chipLambda;
    public static final P.a_2 badgeLambda;
    public static final P.a_2 populationFieldLambda;
    public static final P.a_2 marginFieldLambda;
    public static final P.a_2 tabLambda;
    public static final P.a_2 sheetLambda;
    public static final P.a_2 avatarLambda;
    public static final P.a_2 bannerLambda;
    public static final P.a_2 menuLambda;
    public static final P.a_2 snackbarLambda;
    public static final P.a_2 switchLambda;
    public static final P.a_2 sliderLambda;
    public static final P.a_2 tooltipLambda;
    public static final P.a_2 dividerLambda;

    static {
        // Reading these constants makes the JVM initialise ComposableContentLambda,
        // FieldLabelContent and ComposableLambdas, if they are not initialised already, before the
        // wrappers are built.
        ComposableContentLambda composablecontentlambdainstance = ComposableContentLambda.AutonomousLabel;
        // No two of the integers repeat, within this class or against ScreenLambdas.
        toolbarLambda = new P.a_2(1273193806, composablecontentlambdainstance, false);
        ComposableContentLambda composablecontentlambdainstance2 = ComposableContentLambda.FreeLabel;
        cardLambda = new P.a_2(1602801117, composablecontentlambdainstance2, false);
        ComposableContentLambda composablecontentlambdainstance3 = ComposableContentLambda.AutonomousLabel3;
        listItemLambda = new P.a_2(1822413844, composablecontentlambdainstance3, false);
        ComposableContentLambda composablecontentlambdainstance4 = ComposableContentLambda.ChapterDirectorHint;
        dialogLambda = new P.a_2(1454985116, composablecontentlambdainstance4, false);
        ComposableContentLambda composablecontentlambdainstance5 = ComposableContentLambda.AutonomousLabel4;
        buttonLambda = new P.a_2(-1723452344, composablecontentlambdainstance5, false);
        ComposableContentLambda composablecontentlambdainstance6 = ComposableContentLambda.FreeLabel2;
        chipLambda = new P.a_2(-1923895149, composablecontentlambdainstance6, false);
        ComposableContentLambda composablecontentlambdainstance7 = ComposableContentLambda.FreeLabel3;
        badgeLambda = new P.a_2(287472266, composablecontentlambdainstance7, false);
        // The population and margin-of-error wrappers take the FieldLabelContent instances with
        // kinds 0 and 1, which draw those two field labels. The other seventeen FieldLabelContent
        // instances are not wrapped here.
        FieldLabelContent composablecontentlambdainstance8 = FieldLabelContent.populationLabel;
        populationFieldLambda = new P.a_2(-1782179189, composablecontentlambdainstance8, false);
        FieldLabelContent composablecontentlambdainstance9 = FieldLabelContent.marginOfErrorLabel;
        marginFieldLambda = new P.a_2(-1425153356, composablecontentlambdainstance9, false);
        ComposableContentLambda composablecontentlambdainstance10 = ComposableContentLambda.ProportionHint;
        // tabLambda wraps ProportionHint rather than anything tab-like, and the same mismatch
        // between name and content holds for sheet, avatar, banner, menu and the other
        // control-named fields.
        tabLambda = new P.a_2(1265810067, composablecontentlambdainstance10, false);
        ComposableContentLambda composablecontentlambdainstance11 = ComposableContentLambda.ViewButton;
        sheetLambda = new P.a_2(-27870202, composablecontentlambdainstance11, false);
        ComposableContentLambda composablecontentlambdainstance12 = ComposableContentLambda.StartButton;
        avatarLambda = new P.a_2(-1021337411, composablecontentlambdainstance12, false);
        ComposableContentLambda composablecontentlambdainstance13 = ComposableContentLambda.ActivityHint;
        bannerLambda = new P.a_2(903302337, composablecontentlambdainstance13, false);
        ComposableContentLambda composablecontentlambdainstance14 = ComposableContentLambda.MessageHint2;
        menuLambda = new P.a_2(-1659280039, composablecontentlambdainstance14, false);
        ComposableContentLambda composablecontentlambdainstance15 = ComposableContentLambda.AddressHint;
        snackbarLambda = new P.a_2(-322705072, composablecontentlambdainstance15, false);
        ComposableContentLambda composablecontentlambdainstance16 = ComposableContentLambda.DescriptionHint;
        switchLambda = new P.a_2(290968357, composablecontentlambdainstance16, false);
        ComposableContentLambda composablecontentlambdainstance17 = ComposableContentLambda.ChapterSendHint;
        sliderLambda = new P.a_2(725777884, composablecontentlambdainstance17, false);
        ComposableContentLambda composablecontentlambdainstance18 = ComposableContentLambda.AutonomousLabel2;
        tooltipLambda = new P.a_2(694329042, composablecontentlambdainstance18, false);
        ComposableLambdas composablelambdainstance = ComposableLambdas.LoadingIndicatorItem;
        // This last wrapper is the only one here built from ComposableLambdas, the class
        // ScreenLambdas also draws from.
        dividerLambda = new P.a_2(884969929, composablelambdainstance, false);
    }
}
