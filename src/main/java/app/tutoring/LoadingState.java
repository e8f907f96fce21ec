/*
 * Holds one static Boolean state, starting false, which setLoading overwrites with the given flag.
 */
package app.tutoring;

public abstract class LoadingState {
    public static final androidx.compose.runtime.MutableState loadingState;

    static {
        loadingState = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.FALSE, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
    }

    public static void setLoading(boolean z) {
        loadingState.setValue(Boolean.valueOf(z));
    }
}
