/*
 * Registry of eighteen shared P.a_2 values, all created once in the static initializer the first
 * time any field is read. Each pairs a fixed int with a lambda. The placeholder, label, icon and
 * field entries come from FieldLabelContent, and the item, empty-state and button entries come
 * from TutorScreenLambda.
 */
package app.tutoring;

public abstract class ComposableLambdaRegistry {
    public static final P.a_2 subjectPlaceholderLambda;
    public static final P.a_2 leadingIconLambda;
    public static final P.a_2 progressItemLambda;
    public static final P.a_2 emptyTutorsLambda;
    public static final P.a_2 emptyFollowedLambda;
    public static final P.a_2 messagePlaceholderLambda;
    public static final P.a_2 emptyGoalsLambda;
    public static final P.a_2 goalReachedButtonLambda;
    public static final P.a_2 addButtonLambda;
    public static final P.a_2 cancelButtonLambda;
    public static final P.a_2 newGoalLabelLambda;
    public static final P.a_2 titleLabelLambda;
    public static final P.a_2 dueDateLabelLambda;
    public static final P.a_2 resetButtonLambda;
    public static final P.a_2 cancelActionLambda;
    public static final P.a_2 returnPracticeLabelLambda;
    public static final P.a_2 titleFieldLambda;
    public static final P.a_2 descriptionLabelLambda;

    static {
        // Every entry passes false as its third argument, and besides the lambda the int is the
        // only value that differs per entry, with no two entries here sharing one.
        subjectPlaceholderLambda = new P.a_2(-588007604, FieldLabelContent.subjectPlaceholder, false);
        leadingIconLambda = new P.a_2(-1099019763, FieldLabelContent.leadingIcon, false);
        progressItemLambda = new P.a_2(-2109436307, TutorScreenLambda.PROGRESS_ITEM, false);
        emptyTutorsLambda = new P.a_2(-1608030391, TutorScreenLambda.EMPTY_TUTORS, false);
        emptyFollowedLambda = new P.a_2(679279018, TutorScreenLambda.EMPTY_FOLLOWED, false);
        messagePlaceholderLambda = new P.a_2(66813304, FieldLabelContent.messagePlaceholder, false);
        // The three empty-state entries and the goal buttons are interleaved with
        // FieldLabelContent labels, and each field is assigned in the same order as it is declared
        // above.
        emptyGoalsLambda = new P.a_2(1432101116, TutorScreenLambda.EMPTY_GOALS, false);
        goalReachedButtonLambda = new P.a_2(-1362692919, TutorScreenLambda.GOAL_REACHED_BUTTON, false);
        addButtonLambda = new P.a_2(2089263427, TutorScreenLambda.ADD_BUTTON, false);
        cancelButtonLambda = new P.a_2(38854529, TutorScreenLambda.CANCEL_BUTTON, false);
        newGoalLabelLambda = new P.a_2(1019322012, FieldLabelContent.newGoalLabel, false);
        titleLabelLambda = new P.a_2(433821995, FieldLabelContent.titleLabel, false);
        dueDateLabelLambda = new P.a_2(25159188, FieldLabelContent.dueDateLabel, false);
        resetButtonLambda = new P.a_2(-315581117, TutorScreenLambda.RESET_BUTTON, false);
        cancelActionLambda = new P.a_2(1928977281, TutorScreenLambda.CANCEL_ACTION, false);
        returnPracticeLabelLambda = new P.a_2(-1385522532, FieldLabelContent.returnPracticeLabel, false);
        titleFieldLambda = new P.a_2(-1971022549, FieldLabelContent.titleField, false);
        descriptionLabelLambda = new P.a_2(1915281940, FieldLabelContent.descriptionLabel, false);
    }
}
