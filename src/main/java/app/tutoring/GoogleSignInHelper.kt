/*
 * Runs Google sign-in through Credential Manager in two steps. fetchGoogleCredential makes sure a
 * client id is loaded from the session config, unwraps the context to its host activity, requests
 * a credential and returns the Google ID token. It reports every failure through ErrorMessages and
 * returns null. signInWithGoogle posts that token to auth/google and saves the returned session;
 * when the server's error reply carries requires_password, it hands the identifier to the caller's
 * callback instead. Both functions suspend.
 */
package app.tutoring

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import app.books.ErrorMessages
import app.content.ApiClient
import app.content.NetworkException
import app.content.SessionManager
import app.json.isTrue
import app.json.jsonOf
import app.json.stringOrNull
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential

/**
 * « Connexion avec Google » — le flux natif Credential Manager.
 */
object GoogleSignInHelper {

    /** Trouve l'activité qui héberge le contexte (le sélecteur de compte a besoin d'elle). */
    @JvmStatic
    fun findActivity(context: Context): Activity? = when (context) {
        is Activity -> context
        is ContextWrapper -> findActivity(context.baseContext)
        else -> null
    }

    /**
     * Ouvre le sélecteur de compte Google et renvoie le jeton Google, ou null si
     * l'utilisateur annule ou si la connexion n'est pas disponible.
     */
    suspend fun fetchGoogleCredential(context: Context): String? {
        // Identifiant client pas encore chargé : on va chercher la configuration.
        if (SessionManager.googleClientId.value == null) SessionManager.syncConfig()
        // Pas d'identifiant OAuth Google dans la configuration : on ne lance pas le sélecteur.
        if (SessionManager.googleClientId.value == null) {
            // This second check runs after syncConfig, so a config that still has no client id
            // shows this message and stops before any picker opens.
            ErrorMessages.showMessage(
                "La connexion Google n'est pas encore activée. "
                    + "Utilisez votre e-mail ou votre téléphone.",
            )
            return null
        }

        // The request needs an Activity, so a context that unwraps to none returns null without
        // showing any message.
        val activity = findActivity(context) ?: return null
        return try {
            // The client id checked above is read again here, and the returned option is the only
            // entry in the request.
            val googleIdOption = GetSignInWithGoogleOption.Builder(SessionManager.googleClientId.value!!).build()
            val result = CredentialManager.create(activity).getCredential(
                activity,
                GetCredentialRequest(listOf(googleIdOption)),
            )
            val credential = result.credential
            // Only a custom credential of the Google ID token type is accepted; any other
            // credential returns null silently.
            if (credential is CustomCredential &&
                credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL
            ) {
                GoogleIdTokenCredential.createFrom(credential.data).idToken
            } else {
                null
            }
        } catch (e: GetCredentialCancellationException) {
            // L'utilisateur a fermé le sélecteur : pas un échec.
            null
        } catch (e: GetCredentialException) {
            // substringAfterLast keeps the text after the last dot, so "a.b.TYPE_X" shows as
            // "TYPE_X"; a type without a dot is shown whole.
            ErrorMessages.showMessage(
                "Google n'a pas pu vous connecter (${e.type.substringAfterLast('.', e.type)}). "
                    + "Utilisez votre e-mail ou votre téléphone.",
            )
            null
        } catch (e: Exception) {
            // Any other exception, including one thrown while reading the token from the
            // credential data, gets this generic message.
            ErrorMessages.showMessage(
                "Google n'a pas pu vous connecter. Utilisez votre e-mail ou votre téléphone.",
            )
            null
        }
    }

    /**
     * Se connecte avec Google. [onRequirePassword] reçoit l'identifiant quand le serveur
     * exige d'abord un mot de passe.
     */
    suspend fun signInWithGoogle(context: Context, onRequirePassword: (String) -> Unit): Boolean {
        // No server call is made without a token, and fetchGoogleCredential has already shown any
        // message.
        val credential = fetchGoogleCredential(context) ?: return false
        return try {
            val response = ApiClient.postJson(
                "auth/google",
                jsonOf("credential" to credential),
            )
            // The session is saved only when postJson returns without throwing.
            SessionManager.saveSession(response)
            true
        } catch (e: NetworkException) {
            // Le serveur exige d'abord un mot de passe : on transmet l'identifiant.
            if (e.response != null && e.response.isTrue("requires_password")) {
                // A missing identifier reaches the callback as an empty string.
                onRequirePassword(e.response.stringOrNull("identifier").orEmpty())
            }
            // The error message is shown even after the password callback has run.
            ErrorMessages.showMessage(e.message ?: "Erreur.")
            false
        }
    }
}
