/*
 * Submits the entered OTP to register/verify. On success it clears the signup preferences, stores
 * the returned session, greets the user and settles navigation, while a NetworkException only
 * surfaces its message; loading is cleared afterwards in both cases.
 */
package app.tutoring

import android.content.Context
import androidx.compose.runtime.MutableState
import app.books.NavigationHolder
import app.books.showMessage
import app.content.ApiClient
import app.content.NetworkException
import app.content.SessionManager
import app.json.jsonOf

class VerifyOtpAction(val context: Context, val otpForm: ActionSink, val errorMessage: MutableState<String?>, val loading: MutableState<Boolean>) {suspend fun run(){try {
            val response = ApiClient.postJson(
                "register/verify",
                jsonOf("code" to otpForm.getValueOrEmpty("otp"))
            )
            context.getSharedPreferences("signup", 0).edit().clear().apply()
            SessionManager.saveSession(response)
            showMessage("Bienvenue sur Quilora !")
            NavigationHolder.settleNavigation()
        } catch (e: NetworkException) {
            errorMessage.value = e.message
        }
        loading.value = false}}
