/*
 * Receives the Uri chosen for upload and, when one is present, launches an UploadFileAction on the
 * captured coroutine scope through B2.A_2.q. The constructor captures the scope, the context, the
 * form's state holders (description, caption, title, tags, label, level, upload type and sending
 * flag), a category string, the navigation stack and the refresh counter. It passes all of them on
 * unchanged, so the launched action can read the form and write back to it. Nothing starts until
 * invoke is called.
 */
package app.tutoring;

import android.content.Context;
import android.net.Uri;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public final class UriUploadHandler implements Function1 {
    public final /* synthetic */ MutableState $caption$delegate;
    public final /* synthetic */ String $category;
    public final /* synthetic */ Context $context;
    public final /* synthetic */ MutableState $description$delegate;
    public final /* synthetic */ MutableState $label$delegate;
    public final /* synthetic */ MutableState $level$delegate;
    public final /* synthetic */ SnapshotStateList $navStack;
    public final /* synthetic */ MutableIntState $refreshTick$delegate;
    public final /* synthetic */ MutableState $sendingFile$delegate;
    public final /* synthetic */ CoroutineScope $scope;
    public final /* synthetic */ MutableState $tags$delegate;
    public final /* synthetic */ MutableState $title$delegate;
    public final /* synthetic */ MutableState $typeUpload$delegate;

    public UriUploadHandler(CoroutineScope coroutineScope, Context context, MutableState mutableState, MutableState mutableState2, String str, MutableState mutableState3, MutableState mutableState4, SnapshotStateList backStack, MutableIntState mutableIntState, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7, MutableState mutableState8) {
        this.$scope = coroutineScope;
        this.$context = context;
        this.$description$delegate = mutableState;
        this.$caption$delegate = mutableState2;
        this.$category = str;
        this.$title$delegate = mutableState3;
        this.$typeUpload$delegate = mutableState4;
        this.$navStack = backStack;
        this.$refreshTick$delegate = mutableIntState;
        this.$tags$delegate = mutableState5;
        this.$label$delegate = mutableState6;
        this.$sendingFile$delegate = mutableState7;
        this.$level$delegate = mutableState8;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        Uri uri = (Uri) obj;
        // A null Uri returns Unit at once and launches nothing, so every state holder is left as
        // it was.
        if (uri != null) {
            // The scope goes in twice: once as the launch target and once inside the action, so
            // the action can start further work on the same scope. The action's last constructor
            // argument is null.
            BuildersKt.launch(this.$scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UploadFileAction(this.$context, uri, this.$description$delegate, this.$scope, this.$caption$delegate, this.$category, this.$title$delegate, this.$typeUpload$delegate, this.$navStack, this.$refreshTick$delegate, this.$tags$delegate, this.$label$delegate, this.$sendingFile$delegate, this.$level$delegate, null));
        }
        return Unit.INSTANCE;
    }
}
