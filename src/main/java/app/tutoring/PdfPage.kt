/*
 * A page of the PDF reader's list (PdfPageLambda's items): PdfPageItem's body for one page, and the task
 * that renders the page into a bitmap for it.
 */
package app.tutoring

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** One page of the PDF list; its body is [PdfPageItem.b]. */
@Composable
fun PdfPage(index: Int, widthPx: Int, pageCount: MutableIntState, renderLock: Mutex, renderer: PdfRenderer) {
    PdfPageItem(widthPx, pageCount, renderLock, renderer).b(null, index, androidx.compose.runtime.currentComposer, 0)
}

/** Renders page [index] under [lock] into a bitmap [widthPx] wide, for produceState. */
class RenderPageTask(
    private val lock: Mutex,
    private val renderer: PdfRenderer,
    private val index: Int,
    private val widthPx: Int,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<Unit>?,
) : suspend (ProduceStateScope<Bitmap?>) -> Unit {
    override suspend fun invoke(scope: ProduceStateScope<Bitmap?>) {
        scope.value = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            lock.withLock {
                renderer.openPage(index).use { page ->
                    val bitmap = Bitmap.createBitmap(widthPx, widthPx * page.height / page.width, Bitmap.Config.ARGB_8888)
                    bitmap.eraseColor(android.graphics.Color.WHITE)
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    bitmap
                }
            }
        }
    }
}
