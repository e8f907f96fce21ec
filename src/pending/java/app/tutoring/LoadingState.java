/*
 * Holds one static Boolean state, starting false, which setLoading overwrites with the given flag.
 */
package app.tutoring;

public abstract class LoadingState {
    public static final H.i0_2 loadingState;

    static {
        loadingState = H.d_2.N(Boolean.FALSE, H.V_2.j);
    }

    public static void setLoading(boolean z) {
        loadingState.setValue(Boolean.valueOf(z));
    }
}
