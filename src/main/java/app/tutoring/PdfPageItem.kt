/*
 * Renders one entry of a PDF page list. The entry shows the page bitmap when it is available, or a
 * fixed placeholder box otherwise, followed by a "page / total" label. A RenderPageTask is built
 * from the page cache, the PdfRenderer, the zero-based page number and pageKey. H.d_2.P uses that
 * task to produce the bitmap value that is read here. The task is rebuilt whenever the number,
 * cache, renderer or key is reported as changed, so a stale task never serves another page.
 */
package app.tutoring

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** One item of the PDF page list: the rendered page (or a placeholder) and its "n / total" label. */
class PdfPageItem(
    @JvmField val pageKey: Int,
    @JvmField val pageList: MutableIntState,
    @JvmField val pageCache: Mutex,
    @JvmField val renderer: PdfRenderer
) {
    @Composable
    fun b(scope: Any?, numberArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val number = (numberArg as Number).toInt()
        val composer = composerArg as Composer
        var changed = (changedArg as Number).toInt()
        // When the caller left bits 0x30 clear, they are filled in from composer.d(number): 32 if
        // it reports a change, 16 if not. For example, changed = 0 with a changed number becomes
        // 32.
        if ((changed and 0x30) == 0) {
            changed = changed or (if (composer.changed(number)) 32 else 16)
        }
        // Skipping needs 0x80 and 0x10 set and 0x01 clear. For example, changed = 144 gives (144
        // and 0x91) = 144.
        if ((changed and 0x91) == 144 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.startReplaceGroup(-173417194)
            val cacheChanged = composer.changed(pageCache)
            val renderer = this.renderer
            val inputsChanged = cacheChanged or composer.changed(renderer)
            val numberBits = changed and 0x70
            // numberBits equal to 32 means the page number changed. Combined with a changed cache,
            // renderer or pageKey, this forces a new RenderPageTask.
            val invalid = (numberBits == 32) or inputsChanged or composer.changed(pageKey)
            var producer = composer.rememberedValue()
            if (invalid || producer === Composer.Empty) {
                val task = RenderPageTask(pageCache, renderer, number, pageKey, null)
                composer.updateRememberedValue(task)
                producer = task
            }
            val renderTask = producer as suspend ProduceStateScope<Bitmap?>.() -> Unit
            composer.endReplaceGroup()
            // Bitmap for this page, produced by RenderPageTask
            val bitmap = produceState(null, number, renderTask).value
            val ma = Modifier
            if (bitmap != null) {
                composer.startReplaceGroup(-173388999)
                Image(
                    bitmap.asImageBitmap(), "Page " + (number + 1),
                    ma.fillMaxWidth().padding(vertical = 4.dp),
                    contentScale = ContentScale.FillWidth
                )
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-173383916)
                // The placeholder takes the same full-width modifier and the same o(..., 0.0f, 4f,
                // 1) wrapping as the image, plus the 0.707f factor and a0.v_2.c as its fill.
                Box(
                    ma.fillMaxWidth().aspectRatio(0.707f).padding(vertical = 4.dp)
                        .background(Color.White, RectangleShape)
                )
                composer.endReplaceGroup()
            }
            // The number is zero-based, so page 0 with pageList.h() returning 12 reads "1 / 12".
            val pageLabel = (number + 1).toString() + " / " + pageList.intValue
            val textStyle = MaterialTheme.typography.bodyMedium
            val textColor = MaterialTheme.colorScheme.onSurfaceVariant
            Text(
                pageLabel, ma.padding(bottom = 6.dp), textColor, style = textStyle
            )
        }
        return Unit
    }
}
