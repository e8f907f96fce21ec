/*
 * Creates nineteen P.a_2 wrappers once, when the class initialises, and keeps them in static
 * fields for screens to share. Each wraps one prebuilt content lambda with its own fixed integer
 * and false. Most come from ComposableContentLambda, two from FieldLabelContent and one from
 * ComposableLambdas. The field names do not describe what is wrapped, so go by the constant read
 * on the line above each assignment.
 */
package app.tutoring;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class IconLambdas {
    /**
     * These fields are final and assigned exactly once, in the static block below and in
     * declaration order.
     */
    public static final ComposableLambdaImpl toolbarLambda;
    public static final ComposableLambdaImpl cardLambda;
    public static final ComposableLambdaImpl listItemLambda;
    public static final ComposableLambdaImpl dialogLambda;
    public static final ComposableLambdaImpl buttonLambda;
    public static final ComposableLambdaImpl chipLambda;
    public static final ComposableLambdaImpl badgeLambda;
    public static final ComposableLambdaImpl populationFieldLambda;
    public static final ComposableLambdaImpl marginFieldLambda;
    public static final ComposableLambdaImpl tabLambda;
    public static final ComposableLambdaImpl sheetLambda;
    public static final ComposableLambdaImpl avatarLambda;
    public static final ComposableLambdaImpl bannerLambda;
    public static final ComposableLambdaImpl menuLambda;
    public static final ComposableLambdaImpl snackbarLambda;
    public static final ComposableLambdaImpl switchLambda;
    public static final ComposableLambdaImpl sliderLambda;
    public static final ComposableLambdaImpl tooltipLambda;
    public static final ComposableLambdaImpl dividerLambda;

    static {
        // Reading these constants makes the JVM initialise ComposableContentLambda,
        // FieldLabelContent and ComposableLambdas, if they are not initialised already, before the
        // wrappers are built.
        ComposableContentLambda composablecontentlambdainstance = ComposableContentLambda.AutonomousLabel;
        // No two of the integers repeat, within this class or against ScreenLambdas.
        toolbarLambda = new ComposableLambdaImpl(1273193806, false, composablecontentlambdainstance);
        ComposableContentLambda composablecontentlambdainstance2 = ComposableContentLambda.FreeLabel;
        cardLambda = new ComposableLambdaImpl(1602801117, false, composablecontentlambdainstance2);
        ComposableContentLambda composablecontentlambdainstance3 = ComposableContentLambda.AutonomousLabel3;
        listItemLambda = new ComposableLambdaImpl(1822413844, false, composablecontentlambdainstance3);
        ComposableContentLambda composablecontentlambdainstance4 = ComposableContentLambda.ChapterDirectorHint;
        dialogLambda = new ComposableLambdaImpl(1454985116, false, composablecontentlambdainstance4);
        ComposableContentLambda composablecontentlambdainstance5 = ComposableContentLambda.AutonomousLabel4;
        buttonLambda = new ComposableLambdaImpl(-1723452344, false, composablecontentlambdainstance5);
        ComposableContentLambda composablecontentlambdainstance6 = ComposableContentLambda.FreeLabel2;
        chipLambda = new ComposableLambdaImpl(-1923895149, false, composablecontentlambdainstance6);
        ComposableContentLambda composablecontentlambdainstance7 = ComposableContentLambda.FreeLabel3;
        badgeLambda = new ComposableLambdaImpl(287472266, false, composablecontentlambdainstance7);
        // The population and margin-of-error wrappers take the FieldLabelContent instances with
        // kinds 0 and 1, which draw those two field labels. The other seventeen FieldLabelContent
        // instances are not wrapped here.
        FieldLabelContent composablecontentlambdainstance8 = FieldLabelContent.populationLabel;
        populationFieldLambda = new ComposableLambdaImpl(-1782179189, false, composablecontentlambdainstance8);
        FieldLabelContent composablecontentlambdainstance9 = FieldLabelContent.marginOfErrorLabel;
        marginFieldLambda = new ComposableLambdaImpl(-1425153356, false, composablecontentlambdainstance9);
        ComposableContentLambda composablecontentlambdainstance10 = ComposableContentLambda.ProportionHint;
        // tabLambda wraps ProportionHint rather than anything tab-like, and the same mismatch
        // between name and content holds for sheet, avatar, banner, menu and the other
        // control-named fields.
        tabLambda = new ComposableLambdaImpl(1265810067, false, composablecontentlambdainstance10);
        ComposableContentLambda composablecontentlambdainstance11 = ComposableContentLambda.ViewButton;
        sheetLambda = new ComposableLambdaImpl(-27870202, false, composablecontentlambdainstance11);
        ComposableContentLambda composablecontentlambdainstance12 = ComposableContentLambda.StartButton;
        avatarLambda = new ComposableLambdaImpl(-1021337411, false, composablecontentlambdainstance12);
        ComposableContentLambda composablecontentlambdainstance13 = ComposableContentLambda.ActivityHint;
        bannerLambda = new ComposableLambdaImpl(903302337, false, composablecontentlambdainstance13);
        ComposableContentLambda composablecontentlambdainstance14 = ComposableContentLambda.MessageHint2;
        menuLambda = new ComposableLambdaImpl(-1659280039, false, composablecontentlambdainstance14);
        ComposableContentLambda composablecontentlambdainstance15 = ComposableContentLambda.AddressHint;
        snackbarLambda = new ComposableLambdaImpl(-322705072, false, composablecontentlambdainstance15);
        ComposableContentLambda composablecontentlambdainstance16 = ComposableContentLambda.DescriptionHint;
        switchLambda = new ComposableLambdaImpl(290968357, false, composablecontentlambdainstance16);
        ComposableContentLambda composablecontentlambdainstance17 = ComposableContentLambda.ChapterSendHint;
        sliderLambda = new ComposableLambdaImpl(725777884, false, composablecontentlambdainstance17);
        ComposableContentLambda composablecontentlambdainstance18 = ComposableContentLambda.AutonomousLabel2;
        tooltipLambda = new ComposableLambdaImpl(694329042, false, composablecontentlambdainstance18);
        ComposableLambdas composablelambdainstance = ComposableLambdas.LoadingIndicatorItem;
        // This last wrapper is the only one here built from ComposableLambdas, the class
        // ScreenLambdas also draws from.
        dividerLambda = new ComposableLambdaImpl(884969929, false, composablelambdainstance);
    }
}
