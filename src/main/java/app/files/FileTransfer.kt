/*
 * "Mes fichiers" uploads (FileUploadCoroutine): each picked file goes to vrm/fichiers in the chosen
 * folder through FileUploadCoroutine2, whose reply (the folders and files) becomes the tree.
 */
package app.files

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.tutoring.FileUploadCoroutine2
import com.pellador.app.PelladorApp
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import org.json.JSONObject

object FileTransfer {
    /** Uploads the picked files of [path] (Uris) into the folder [label]; [store] takes the reply, [pending] clears. */
    @Suppress("UNCHECKED_CAST")
    suspend fun upload(label: String, path: SnapshotStateList<*>, store: MutableState<Any?>, pending: MutableState<Any?>) {
        for (uri in path.toList()) {
            FileUploadCoroutine2(PelladorApp.instance, uri as Uri, mutableStateOf(label), store as MutableState<JSONObject?>, pending as MutableState<Boolean>).run()
        }
    }

    /** [upload] in its JVM form, as FileUploadCoroutine calls it: Unit, or COROUTINE_SUSPENDED. */
    @JvmName("uploadFrom")
    fun upload(label: String, path: SnapshotStateList<*>, store: MutableState<Any?>, pending: MutableState<Any?>, completion: Continuation<Any?>): Any? =
        (suspend { upload(label, path, store, pending) as Any? }).startCoroutineUninterceptedOrReturn(completion)
}
