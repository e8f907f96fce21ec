/*
 * Shows the text of a file-attachment control inside a row. While fileUri is empty it shows a
 * prompt; once a Uri is set it shows a prefix followed by the name that AppUtils.getFileInfo
 * reports for that Uri. kind chooses the wording: 0 is for a general file, 1 is for a CV, and any
 * other value gives a short generic prompt.
 */
package app.tutoring

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.material3.Text
import app.content.AppUtils

class FileLabelButton(private val kind: Int, private val fileUri: MutableState<Uri?>, private val context: Context) {
    @Composable
    fun RowScope.render() {
        when (kind) {
            0 -> {
                // Reading fileUri.value during composition makes the text recompose when a file is
                // picked or cleared.
                val value = fileUri.value
                val text = if (value == null) {
                    "Joindre un fichier (photo, PDF, Word, ZIP…)"
                } else {
                    "Fichier : " + AppUtils.getFileInfo(context, value).first
                }
                Text(text)
            }
            1 -> {
                val value = fileUri.value
                val text = if (value == null) {
                    "Joindre mon CV (PDF ou Word)"
                } else {
                    "CV joint : " + AppUtils.getFileInfo(context, value).first
                }
                Text(text)
            }
            else -> {
                val value = fileUri.value
                val text = if (value == null) {
                    "Joindre un fichier"
                } else {
                    "Fichier : " + AppUtils.getFileInfo(context, value).first
                }
                Text(text)
            }
        }
    }
}
