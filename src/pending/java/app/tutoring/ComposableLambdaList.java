/*
 * Builds seven shared P.a_2 values once, in the static initializer, each pairing a fixed int with
 * a content lambda from FieldLabelContent or ComposableLambdas. Callers read these fields instead
 * of creating new wrappers.
 */
package app.tutoring;

public abstract class ComposableLambdaList {
    public static final P.a_2 positionPlaceholderLambda;
    public static final P.a_2 trailingIconLambda;
    public static final P.a_2 defaultLoadingItemLambda;
    public static final P.a_2 noOffersMessageLambda;
    public static final P.a_2 bioLabelLambda;
    public static final P.a_2 emailLabelLambda;
    public static final P.a_2 phoneLabelLambda;

    static {
        positionPlaceholderLambda = new P.a_2(-2047958235, FieldLabelContent.positionPlaceholder, false);
        trailingIconLambda = new P.a_2(-702204028, FieldLabelContent.trailingIcon, false);
        defaultLoadingItemLambda = new P.a_2(-482795740, ComposableLambdas.DefaultLoadingItem, false);
        noOffersMessageLambda = new P.a_2(1952466376, ComposableLambdas.NoOffersMessage, false);
        bioLabelLambda = new P.a_2(-1684875281, FieldLabelContent.bioLabel, false);
        emailLabelLambda = new P.a_2(-1351690856, FieldLabelContent.emailLabel, false);
        phoneLabelLambda = new P.a_2(-1486273545, FieldLabelContent.phoneLabel, false);
    }
}
