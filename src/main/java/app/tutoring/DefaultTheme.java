/*
 * Holds the document shared from another app (ACTION_SEND or a content view) until the thesis
 * space files or sends it; null when none waits.
 */
package app.tutoring;

import android.net.Uri;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

public abstract class DefaultTheme {

    public static final MutableState<Uri> sharedUri = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
}
