/*
 * Builds two shared P.a_2 objects once at class initialization from fixed keys, IconTheme content
 * and false.
 */
package app.tutoring;

public abstract class ComposableLambdasC {

    public static final P.a_2 lambdaOne = new P.a_2(-568757481, IconTheme.lambdasCFirst, false);

    public static final P.a_2 lambdaTwo = new P.a_2(1882867131, IconTheme.lambdasCSecond, false);
}
