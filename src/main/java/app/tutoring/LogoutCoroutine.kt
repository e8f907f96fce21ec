/*
 * Ends the session, resets the navigation stack to the Certification tab, then tells the user they
 * are logged out.
 */
package app.tutoring

import app.books.CertificationTab
import app.books.ErrorMessages
import app.books.NavigationHolder
import app.content.SessionManager

suspend fun logout() {
    // Deconnexion
    SessionManager.logout()

    // Remettre l'onglet Certification
    NavigationHolder.resetStack(CertificationTab)

    ErrorMessages.showMessage("Vous êtes déconnecté.")
}
