/*
 * Click handler that forwards its eight captured values to ComposeScreens.uploadFile, with null as
 * the last argument, and returns the unit value.
 */
package app.tutoring;

import android.content.Context;

import app.screens.ComposeScreens;

public final class ActionLauncher implements s2.a_2 {
    public final G2.c_2 $coroutineScope$inlined;
    public final Context $navigator$inlined;
    public final R.u_2 $theme$inlined;
    public final r.w_2 $uiState$inlined;
    public final int $updateLocalData$inlined;
    public final int $updateModifiedFlag$inlined;
    public final H.b0_2 $userId$inlined;
    public final H.b0_2 $userToken$inlined;

    @Override
    public final Object invoke() {
        ComposeScreens.uploadFile(this.$coroutineScope$inlined, this.$userId$inlined, this.$userToken$inlined, this.$updateLocalData$inlined, this.$updateModifiedFlag$inlined, this.$navigator$inlined, this.$theme$inlined, this.$uiState$inlined, null);
        return g2.m_2.a;
    }

    /**
     * The fields go into the upload call in the constructor's order. Despite the names,
     * $navigator$inlined holds the Context and $theme$inlined holds the backStack argument, and
     * the two ints go in as $updateLocalData$inlined then $updateModifiedFlag$inlined.
     */
    public ActionLauncher(G2.c_2 coroutineContextHolder, H.b0_2 mutableState, H.b0_2 mutableState2, int i, int i2, Context context, R.u_2 backStack, r.w_2 userSession) {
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
