/*
 * Holds one static H.i0_2 value built once by H.d_2.N with a null first argument.
 */
package app.tutoring;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

public abstract class DefaultTheme {

    public static final MutableState LocalSnackbarHostState = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
}
