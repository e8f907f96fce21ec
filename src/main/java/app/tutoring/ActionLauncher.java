/*
 * Click handler that forwards its eight captured values to ComposeScreens.uploadFile, with null as
 * the last argument, and returns the unit value.
 */
package app.tutoring;

import android.content.Context;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

import app.screens.ComposeScreens;

public final class ActionLauncher implements Function0 {
    public final CoroutineScope $coroutineScope$inlined;
    public final Context $navigator$inlined;
    public final SnapshotStateList $theme$inlined;
    public final LazyListState $uiState$inlined;
    public final int $updateLocalData$inlined;
    public final int $updateModifiedFlag$inlined;
    public final MutableState $userId$inlined;
    public final MutableState $userToken$inlined;

    @Override
    public final Object invoke() {
        ComposeScreens.uploadFile(this.$coroutineScope$inlined, this.$userId$inlined, this.$userToken$inlined, this.$updateLocalData$inlined, this.$updateModifiedFlag$inlined, this.$navigator$inlined, this.$theme$inlined, this.$uiState$inlined, null);
        return Unit.INSTANCE;
    }

    /**
     * The fields go into the upload call in the constructor's order. Despite the names,
     * $navigator$inlined holds the Context and $theme$inlined holds the backStack argument, and
     * the two ints go in as $updateLocalData$inlined then $updateModifiedFlag$inlined.
     */
    public ActionLauncher(CoroutineScope coroutineContextHolder, MutableState mutableState, MutableState mutableState2, int i, int i2, Context context, SnapshotStateList backStack, LazyListState userSession) {
        this.$coroutineScope$inlined = coroutineContextHolder;
        this.$userId$inlined = mutableState;
        this.$userToken$inlined = mutableState2;
        this.$updateLocalData$inlined = i;
        this.$updateModifiedFlag$inlined = i2;
        this.$navigator$inlined = context;
        this.$theme$inlined = backStack;
        this.$uiState$inlined = userSession;
    }
}
