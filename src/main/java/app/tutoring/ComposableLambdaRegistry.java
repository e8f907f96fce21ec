/*
 * Registry of eighteen shared P.a_2 values, all created once in the static initializer the first
 * time any field is read. Each pairs a fixed int with a lambda. The placeholder, label, icon and
 * field entries come from FieldLabelContent, and the item, empty-state and button entries come
 * from ComposableContentB.
 */
package app.tutoring;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdaRegistry {
    public static final ComposableLambda subjectPlaceholderLambda;
    public static final ComposableLambda leadingIconLambda;
    public static final ComposableLambda progressItemLambda;
    public static final ComposableLambda emptyTutorsLambda;
    public static final ComposableLambda emptyFollowedLambda;
    public static final ComposableLambda messagePlaceholderLambda;
    public static final ComposableLambda emptyGoalsLambda;
    public static final ComposableLambda goalReachedButtonLambda;
    public static final ComposableLambda addButtonLambda;
    public static final ComposableLambda cancelButtonLambda;
    public static final ComposableLambda newGoalLabelLambda;
    public static final ComposableLambda titleLabelLambda;
    public static final ComposableLambda dueDateLabelLambda;
    public static final ComposableLambda resetButtonLambda;
    public static final ComposableLambda cancelActionLambda;
    public static final ComposableLambda returnPracticeLabelLambda;
    public static final ComposableLambda titleFieldLambda;
    public static final ComposableLambda descriptionLabelLambda;

    static {
        // Every entry passes false as its third argument, and besides the lambda the int is the
        // only value that differs per entry, with no two entries here sharing one.
        subjectPlaceholderLambda = ComposableLambdaKt.composableLambdaInstance(-588007604, false, FieldLabelContent.subjectPlaceholder);
        leadingIconLambda = ComposableLambdaKt.composableLambdaInstance(-1099019763, false, FieldLabelContent.leadingIcon);
        progressItemLambda = ComposableLambdaKt.composableLambdaInstance(-2109436307, false, ComposableContentB.PROGRESS_ITEM);
        emptyTutorsLambda = ComposableLambdaKt.composableLambdaInstance(-1608030391, false, ComposableContentB.EMPTY_TUTORS);
        emptyFollowedLambda = ComposableLambdaKt.composableLambdaInstance(679279018, false, ComposableContentB.EMPTY_FOLLOWED);
        messagePlaceholderLambda = ComposableLambdaKt.composableLambdaInstance(66813304, false, FieldLabelContent.messagePlaceholder);
        // The three empty-state entries and the goal buttons are interleaved with
        // FieldLabelContent labels, and each field is assigned in the same order as it is declared
        // above.
        emptyGoalsLambda = ComposableLambdaKt.composableLambdaInstance(1432101116, false, ComposableContentB.EMPTY_GOALS);
        goalReachedButtonLambda = ComposableLambdaKt.composableLambdaInstance(-1362692919, false, ComposableContentB.GOAL_REACHED_BUTTON);
        addButtonLambda = ComposableLambdaKt.composableLambdaInstance(2089263427, false, ComposableContentB.ADD_BUTTON);
        cancelButtonLambda = ComposableLambdaKt.composableLambdaInstance(38854529, false, ComposableContentB.CANCEL_BUTTON);
        newGoalLabelLambda = ComposableLambdaKt.composableLambdaInstance(1019322012, false, FieldLabelContent.newGoalLabel);
        titleLabelLambda = ComposableLambdaKt.composableLambdaInstance(433821995, false, FieldLabelContent.titleLabel);
        dueDateLabelLambda = ComposableLambdaKt.composableLambdaInstance(25159188, false, FieldLabelContent.dueDateLabel);
        resetButtonLambda = ComposableLambdaKt.composableLambdaInstance(-315581117, false, ComposableContentB.RESET_BUTTON);
        cancelActionLambda = ComposableLambdaKt.composableLambdaInstance(1928977281, false, ComposableContentB.CANCEL_ACTION);
        returnPracticeLabelLambda = ComposableLambdaKt.composableLambdaInstance(-1385522532, false, FieldLabelContent.returnPracticeLabel);
        titleFieldLambda = ComposableLambdaKt.composableLambdaInstance(-1971022549, false, FieldLabelContent.titleField);
        descriptionLabelLambda = ComposableLambdaKt.composableLambdaInstance(1915281940, false, FieldLabelContent.descriptionLabel);
    }
}
