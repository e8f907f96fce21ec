/*
 * Builds three shared P.a_2 objects once at class initialization from fixed integer keys, content
 * from ComposableContent or IconTheme, and false.
 */
package app.tutoring;

public abstract class ComposableLambdasB {

    public static final P.a_2 lambdaOne = new P.a_2(-384138711, ComposableContent.lambdasBFirst, false);

    public static final P.a_2 lambdaTwo = new P.a_2(58111884, ComposableContent.lambdasBSecond, false);

    public static final P.a_2 lambdaThree = new P.a_2(846775318, IconTheme.lambdasBThird, false);
}
