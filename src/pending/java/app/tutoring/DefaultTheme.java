/*
 * Holds one static H.i0_2 value built once by H.d_2.N with a null first argument.
 */
package app.tutoring;

public abstract class DefaultTheme {

    public static final H.i0_2 LocalSnackbarHostState = H.d_2.N(null, H.V_2.j);
}
