/*
 * Registers a new account from the signup form values. The phone number is normalized, and
 * non-blank profile fields are gathered into a nested object. The server's reply chooses the next
 * path. If it asks for an OTP, the form moves to step 7 with the server's message. Otherwise the
 * session is saved, the stored signup draft is cleared and navigation is settled.
 */
package app.tutoring

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.books.ErrorMessages
import app.books.NavigationHolder
import app.content.ApiClient
import app.content.NetworkException
import app.content.SessionManager
import app.json.JsonUtils
import org.json.JSONObject
import androidx.compose.runtime.snapshots.SnapshotStateMap

suspend fun SignupTask(context: Context, form: SnapshotStateMap<String, String>, infoMessage: MutableState<String>, stepCounter: MutableIntState, errorMessage: MutableState<String?>, loading: MutableState<Boolean>) {
    try {
        // Keeps only digits and '+', so "081 234-5678" becomes "0812345678".
        val digits: String = SignupComponents.getValueOrEmpty(form, "phone").filter { it.isDigit() || it == '+' }
        // Local numbers without a country code get the +243 prefix
        val phone = if (digits.isNotEmpty() && !digits.startsWith("+") && !digits.startsWith("243") && digits.length <= 10) "+243${digits.trimStart('0')}" else digits
        val profileObj = JSONObject()
        for (k in ProfileFields.ALL_FIELD_KEYS) {
            // Blank values are left out of profile entirely, and kept values are trimmed.
            val v = SignupComponents.getValueOrEmpty(form, k).takeIf { !it.isBlank() } ?: continue
            profileObj.put(k, v.trim())
        }
        // The password is sent untrimmed, and consent is always true.
        val body = JsonUtils.jsonObjectOf(Pair("email", SignupComponents.getValueOrEmpty(form, "email").trim()), Pair("phone", phone), Pair("password", SignupComponents.getValueOrEmpty(form, "password")), Pair("consent", true), Pair("profile", profileObj))
        val response = ApiClient.postJson("register", body) as JSONObject
        if (JsonUtils.optBoolean("otp_required", response)) {
            infoMessage.value = (JsonUtils.optStringOrNull("message", response) ?: "")
            SignupComponents.goToStep(7, stepCounter)
        } else {
            // The saved signup draft is erased only when no OTP step follows.
            context.getSharedPreferences("signup", 0).edit().clear().apply()
            SessionManager.saveSession(response)
            ErrorMessages.showMessage("Bienvenue sur Talvina !")
            NavigationHolder.settleNavigation()
        }
    } catch (e: NetworkException) {
        // The error goes into the form's own error state instead of a toast.
        errorMessage.value = e.message
    }
    loading.value = false
}
