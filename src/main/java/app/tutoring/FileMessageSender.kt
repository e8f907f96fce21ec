/*
 * Uploads one picked file as a multipart message to the course tutor, setting sending around the
 * work and counting successful sends in sentCount. File metadata is read and the request executed
 * on Dispatchers.IO, so a caller can launch this from a UI coroutine. A NetworkException is shown
 * to the user instead of propagating.
 */
package app.tutoring

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.books.ChatRoute as CourseRef
import app.books.showMessage
import app.content.ActionRunner
import app.content.MultipartPart
import app.content.ActionRunner as MultipartRequest
import app.content.NetworkException
import kotlinx.coroutines.Dispatchers
import app.content.AppUtils.Companion.getFileInfo
import kotlinx.coroutines.withContext

suspend fun sendFileMessage(
    course: CourseRef,
    sending: MutableState<Boolean>,
    context: Context,
    fileUri: Uri,
    sentCount: MutableIntState
) {
    sending.value = true
    try {
        // Run blocking metadata read in background thread
        val (name, mime) = withContext(Dispatchers.IO) {
            getFileInfo(context, fileUri)
        }
        // receiver_id and course_id are always sent, and chapter_id is added only when chapterId
        // is non-null; for example, tutorId 7, courseId 3 and chapterId 12 give three fields, with
        // chapter_id "12".
        val fields = mapOf(
            "receiver_id" to course.contactId.toString(),
            "course_id" to course.courseId.toString()
        ).let { base ->
            course.chapterId?.let { base + ("chapter_id" to it.toInt().toString()) } ?: base
        }
        val files = listOf(
            MultipartPart("file", name, mime) {
                context.contentResolver.openInputStream(fileUri)!!
            }
        )
        val request = MultipartRequest("messages/file", fields, files, 0)
        withContext(Dispatchers.IO) {
            ActionRunner.execute(request)
        }
        // Reached only when execute returns without throwing, so sentCount counts completed
        // uploads.
        sentCount.intValue = sentCount.intValue + 1
    } catch (error: NetworkException) {
        // Falls back to a fixed French text when the exception carries no message; sending is then
        // reset below in either case.
        showMessage(error.message ?: "Envoi impossible.")
    } finally {
        sending.value = false
    }
}
