/*
 * Callback objects that write a new value into a Compose MutableState, for use as onValueChange or
 * result handlers. Most store the input as it is. Some cap its length with take, one
 * drops input longer than 5000 characters, and one wraps it in ImageUrl. Two build a
 * DisposableEffectResult through OnDisposeResult. The last two answer pending WebView requests,
 * clearing the stored value so that each request is answered only once.
 */
package app.tutoring

import android.net.Uri
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import app.books.ErrorMessages

private class StateSetter(
    private val it: MutableState<Uri?>,
) : (Uri?) -> Unit {
    override fun invoke(p1: Uri?) {
        it.value = p1
    }
}

private class StateSetter2(
    private val state: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        state.value = p1
    }
}

private class StateSetter3(
    private val it: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        it.value = p1
    }
}

private class StateSetter4(
    private val state: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        state.value = p1
    }
}

private class StateSetter5(
    private val phone: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        phone.value = p1
    }
}

private class StateSetter6(
    private val state: MutableState<*>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(p1: DisposableEffectScope): DisposableEffectResult {
        // Passes both the effect scope and the state; StateSetter16 passes only the state.
        return OnDisposeResult(p1, state)
    }
}

private class StateSetter7(
    private val query: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        query.value = p1
    }
}

private class StateSetter8(
    private val title: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        // take keeps at most the first 200 characters, so a 250-character paste stores 200 and
        // shorter input passes unchanged.
        title.value = p1.take(200)
    }
}

private class StateSetter9(
    private val body: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        // Stored as typed, so spaces between words are kept.
        body.value = p1
    }
}

private class StateSetter10(
    private val qbanner: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        // Caps the text at 3000 characters; shorter input is stored whole.
        qbanner.value = p1.take(3000)
    }
}

private class StateSetter11(
    private val it: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        it.value = p1.take(200)
    }
}

private class StateSetter12(
    private val it: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        it.value = p1
    }
}

private class StateSetter13(
    private val it: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        it.value = p1
    }
}

private class StateSetter14(
    private val sort: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        // Caps the text at 2000 characters.
        sort.value = p1.take(2000)
    }
}

private class StateSetter15(
    private val state: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        state.value = p1.take(200)
    }
}

private class StateSetter16(
    private val state: MutableState<*>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(p1: DisposableEffectScope): DisposableEffectResult {
        // Builds the result from the state alone, without the scope.
        return OnDisposeResult(state)
    }
}

private class StateSetter17(
    private val fileLabel: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        // Longer input is ignored
        if (p1.length <= 5000) {
            fileLabel.value = p1
        }
    }
}

private class StateSetter18(
    private val url: MutableState<ImageUrl>,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        // Each change stores a new ImageUrl wrapping the raw text.
        url.value = ImageUrl(p1)
    }
}

private class StateSetter19(
    private val src: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        src.value = p1
    }
}

private class StateSetter20(
    private val state: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        state.value = p1
    }
}

private class StateSetter21(
    private val u: MutableState<Uri?>,
) : (Uri?) -> Unit {
    override fun invoke(p1: Uri?) {
        u.value = p1
    }
}

private class StateSetter22(
    private val state: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        state.value = p1
    }
}

private class StateSetter23(
    private val it: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        it.value = p1
    }
}

private class StateSetter24(
    private val filePath: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        filePath.value = p1
    }
}

private class StateSetter25(
    private val filePath: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        filePath.value = p1
    }
}

private class StateSetter26(
    private val u5: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        u5.value = p1
    }
}

private class StateSetter27(
    private val fileCallback: MutableState<ValueCallback<Array<Uri>>?>,
) : (List<Uri>) -> Unit {
    override fun invoke(p1: List<Uri>) {
        // Hands the chosen URIs to the pending file-chooser callback as an array; if no callback
        // is pending, the list is dropped.
        fileCallback.value?.onReceiveValue(p1.toTypedArray())
        // Cleared after delivery so a later call cannot answer the same callback twice.
        fileCallback.value = null
    }
}

private class StateSetter28(
    private val pendingRequest: MutableState<PermissionRequest?>,
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        // The request is read before the state is reset, so it can still be answered after
        // pendingRequest is null.
        val request = pendingRequest.value
        pendingRequest.value = null
        if (p1) {
            // Grants exactly the resources the request asked for.
            request?.grant(request.resources)
        } else {
            request?.deny()
            // After a refusal the user sees a French message asking them to allow the microphone
            // to record a voice note.
            ErrorMessages.showMessage("Autorisez le micro pour enregistrer une note vocale.")
        }
    }
}
