/*
 * Holds one static Boolean state, starting false, which setLoading overwrites with the given flag.
 */
package app.tutoring;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

public abstract class LoadingState {
    public static final MutableState loadingState;

    static {
        loadingState = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
    }

    public static void setLoading(boolean z) {
        loadingState.setValue(Boolean.valueOf(z));
    }
}
