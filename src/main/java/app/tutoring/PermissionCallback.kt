/*
 * One function type covers two microphone roles selected by kind. Kinds 0, 2, 4 and 6 return a
 * CloseableTaskRunner over the recorder as a DisposableEffect cleanup. Odd kinds and any other
 * value treat the input as the grant result and either start recording or show a message.
 */
package app.tutoring

import app.books.ErrorMessages

/**
 * Rappels du micro : nettoyage d'un DisposableEffect ou résultat de la permission d'enregistrement.
 */
class PermissionCallback(private val kind: Int, private val recorder: VoiceRecorder) : (Any?) -> Any? {
    /**
     * Selon la variante, renvoie le nettoyage du DisposableEffect, ou lance l'enregistrement
     * si le micro est autorisé et affiche un message sinon.
     */
    override fun invoke(value: Any?): Any? {
        // In the permission branches value must be a Boolean or the cast throws; for example, kind
        // 3 with true starts recording and returns Unit.
        return when (kind) {
            // Kinds 0, 2, 4 and 6 map to runner variants 2, 1, 0 and 3 respectively.
            0 -> CloseableTaskRunner(recorder, 2)
            1 -> { if (value as Boolean) recorder.start() else ErrorMessages.showMessage("Autorisez le micro pour envoyer un vocal."); Unit }
            2 -> CloseableTaskRunner(recorder, 1)
            3 -> { if (value as Boolean) recorder.start() else ErrorMessages.showMessage("Autorisez le micro pour envoyer un vocal."); Unit }
            4 -> CloseableTaskRunner(recorder, 0)
            5 -> { if (value as Boolean) recorder.start() else ErrorMessages.showMessage("Autorisez le micro pour envoyer un vocal."); Unit }
            6 -> CloseableTaskRunner(recorder, 3)
            else -> { if (value as Boolean) recorder.start() else ErrorMessages.showMessage("Autorisez le micro pour enregistrer une note vocale."); Unit }
        }
    }
}
