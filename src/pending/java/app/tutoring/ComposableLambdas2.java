/*
 * Builds four shared P.a_2 objects once at class initialization, each from a fixed integer key,
 * content from IconTheme or ComposableContent, and false.
 */
package app.tutoring;

public abstract class ComposableLambdas2 {

    public static final P.a_2 passwordLambdaOne = new P.a_2(-615909017, IconTheme.passwordFirst, false);

    public static final P.a_2 passwordLambdaTwo = new P.a_2(-1069629639, IconTheme.passwordSecond, false);

    public static final P.a_2 passwordLambdaThree = new P.a_2(1878325346, IconTheme.passwordThird, false);

    public static final P.a_2 passwordLambdaFour = new P.a_2(-1668167735, ComposableContent.passwordFourth, false);
}
