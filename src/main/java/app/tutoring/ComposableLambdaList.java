/*
 * Builds seven shared P.a_2 values once, in the static initializer, each pairing a fixed int with
 * a content lambda from FieldLabelContent or ComposableLambdas. Callers read these fields instead
 * of creating new wrappers.
 */
package app.tutoring;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdaList {
    public static final ComposableLambda positionPlaceholderLambda;
    public static final ComposableLambda trailingIconLambda;
    public static final ComposableLambda defaultLoadingItemLambda;
    public static final ComposableLambda noOffersMessageLambda;
    public static final ComposableLambda bioLabelLambda;
    public static final ComposableLambda emailLabelLambda;
    public static final ComposableLambda phoneLabelLambda;

    static {
        positionPlaceholderLambda = ComposableLambdaKt.composableLambdaInstance(-2047958235, false, FieldLabelContent.positionPlaceholder);
        trailingIconLambda = ComposableLambdaKt.composableLambdaInstance(-702204028, false, FieldLabelContent.trailingIcon);
        defaultLoadingItemLambda = ComposableLambdaKt.composableLambdaInstance(-482795740, false, ComposableLambdas.DefaultLoadingItem);
        noOffersMessageLambda = ComposableLambdaKt.composableLambdaInstance(1952466376, false, ComposableLambdas.NoOffersMessage);
        bioLabelLambda = ComposableLambdaKt.composableLambdaInstance(-1684875281, false, FieldLabelContent.bioLabel);
        emailLabelLambda = ComposableLambdaKt.composableLambdaInstance(-1351690856, false, FieldLabelContent.emailLabel);
        phoneLabelLambda = ComposableLambdaKt.composableLambdaInstance(-1486273545, false, FieldLabelContent.phoneLabel);
    }
}
