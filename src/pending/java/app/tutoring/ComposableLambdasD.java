/*
 * Builds three shared P.a_2 objects once at class initialization from fixed integer keys, content
 * from IconTheme or ComposableContent, and false.
 */
package app.tutoring;

public abstract class ComposableLambdasD {

    public static final P.a_2 lambdaOne = new P.a_2(1377352465, IconTheme.lambdasDFirst, false);

    public static final P.a_2 lambdaTwo = new P.a_2(2042126553, ComposableContent.lambdasDSecond, false);

    public static final P.a_2 lambdaThree = new P.a_2(-1889800606, ComposableContent.lambdasDThird, false);
}
