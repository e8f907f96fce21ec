/*
 * One message of a conversation as AttachmentCard draws it, the bubble's border colour, and the
 * actions on its attachment: audio player, PDF preview in the app's reader, download.
 */
package app.tutoring

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.books.NavigationHolder
import app.books.Pdf
import app.content.Message

/** [date] is "yyyy-MM-dd HH:mm…"; [type] is "image", "audio", "pdf", "file" or null (then the file name's extension decides). */
data class ChatMessage(
    val isOwn: Boolean,
    val title: String?,
    val isBroadcast: Boolean,
    val url: String?,
    val fileName: String?,
    val type: String?,
    val text: String,
    val date: String,
    /** The message's id (its key in the conversation's list). */
    val id: Int = 0,
)

class ChatColors(val border: Color)

@Composable
fun ChatAudioPlayer(url: String, ink: Color) = AudioPlayer(url, ink)

/** The PDF attachment in the app's reader, titled with its file name. */
fun openPdfPreview(url: String, message: ChatMessage) {
    NavigationHolder.pushScreen(Pdf(url, message.fileName ?: "Document"))
}

/** The attachment through DownloadManager (DownloadUrlAction: under its file name, "piece-jointe" when it has none). */
fun downloadAttachment(context: Context, url: String, message: ChatMessage) {
    DownloadUrlAction(context, message.asMessage())(url)
}

/** The message as a chapter conversation's [Message], the form DownloadUrlAction takes. */
fun ChatMessage.asMessage() = Message(id, isOwn, text, date, title, url != null, type ?: "file", fileName, url)
