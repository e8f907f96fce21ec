/*
 * Builds a task from the stored Context and hands it, with the stored B2.x_2, to B2.A_2.q. Kind 0
 * uses a SyncTask, and any other kind first plays the pop sound and uses a LoadTask.
 */
package app.books;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public final class LaunchTask implements Function0 {
    public final int kind;
    public final CoroutineScope scope;
    public final Context context;

    public LaunchTask(CoroutineScope scope, Context context, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                SyncTask syncTask = new SyncTask(this.context, null);
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, syncTask);
                return Unit.INSTANCE;
            }
            default: {
                // The sound plays before the task is handed off.
                SoundPlayer.playPop();
                LoadTask loadTask = new LoadTask(this.context, null);
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, loadTask);
                return Unit.INSTANCE;
            }
        }
    }
}
