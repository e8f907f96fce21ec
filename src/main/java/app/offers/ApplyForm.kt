/*
 * The apply dialog of an offer page: ApplyScreen's apply form (mode 1) in a bottom sheet, with the
 * states it fills and the CV picker; a sent application calls [onSubmit].
 */
package app.offers

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import app.books.AppTheme
import app.content.SessionManager
import app.tutoring.ApplyScreen
import org.json.JSONObject

/**
 * Keeps each field of the apply form in a remembered state, so typed text, chosen skills and the
 * picked CV outlive recomposition while the sheet stays open. ApplyScreen reads and writes those
 * states and draws itself inside the sheet's column.
 */
object ApplyForm {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun Dialog(offer: JSONObject, onDismiss: () -> Unit, onSubmit: (Any?) -> Unit) {
        val user = SessionManager.currentUser
        val message = remember { mutableStateOf("") }
        // remember keeps the first value only: email and phone take the signed-in user's values
        // once, or "" when no one is signed in, and a later sign-in does not refill them.
        val email = remember { mutableStateOf(user?.email ?: "") }
        val phone = remember { mutableStateOf(user?.phone ?: "") }
        val skills = remember { mutableStateListOf<String>() }
        val cv = remember { mutableStateOf<Uri?>(null) }
        val sending = remember { mutableStateOf(false) }
        // A cancelled pick returns null and keeps any CV already chosen.
        val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { if (it != null) cv.value = it }
        // onSubmit receives the offer itself, not the filled form.
        val form = ApplyScreen(
            AppTheme.currentColors(), offer, picker, rememberCoroutineScope(), LocalContext.current, { onSubmit(offer) },
            message, email, phone, skills, cv, sending,
        )
        ModalBottomSheet(onDismissRequest = onDismiss) { form(this) }
    }
}
