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

/** One item of the PDF page list: the rendered page (or a placeholder) and its "n / total" label. */
class PdfPageItem(
    @JvmField val pageKey: Int,
    @JvmField val pageList: H.f0_2,
    @JvmField val pageCache: J2.a_2,
    @JvmField val renderer: PdfRenderer
) : s2.g_2<Any?, Any?, Any?, Any?, Any?> {
    override fun b(scope: Any?, numberArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val number = (numberArg as Number).toInt()
        val composer = composerArg as H.p_2
        var changed = (changedArg as Number).toInt()
        // When the caller left bits 0x30 clear, they are filled in from composer.d(number): 32 if
        // it reports a change, 16 if not. For example, changed = 0 with a changed number becomes
        // 32.
        if ((changed and 0x30) == 0) {
            changed = changed or (if (composer.d(number)) 32 else 16)
        }
        // Skipping needs 0x80 and 0x10 set and 0x01 clear. For example, changed = 144 gives (144
        // and 0x91) = 144.
        if ((changed and 0x91) == 144 && composer.B()) {
            composer.P()
        } else {
            composer.V(-173417194)
            val cacheChanged = composer.h(pageCache)
            val renderer = this.renderer
            val inputsChanged = cacheChanged or composer.h(renderer)
            val numberBits = changed and 0x70
            // numberBits equal to 32 means the page number changed. Combined with a changed cache,
            // renderer or pageKey, this forces a new RenderPageTask.
            val invalid = (numberBits == 32) or inputsChanged or composer.d(pageKey)
            var producer = composer.K()
            if (invalid || producer === H.l_2.a) {
                val task = RenderPageTask(pageCache, renderer, number, pageKey, null)
                composer.f0(task)
                producer = task
            }
            val renderTask = producer as s2.e_2<Any?, Any?, Any?>
            composer.p(false)
            // Bitmap for this page, produced by RenderPageTask
            val bitmap = H.d_2.P(number, renderTask, composer, numberBits or 6).getValue() as Bitmap?
            val ma = T.n_2.a
            if (bitmap != null) {
                composer.V(-173388999)
                e2.q_2.l(
                    a0.g_2(bitmap), A.m_2.h("Page ", number + 1),
                    androidx.compose.foundation.layout.a_2.o(androidx.compose.foundation.layout.c_2.e(ma, 1.0f), 0.0f, 4f, 1),
                    q0.i_2.c, composer, 24960
                )
                composer.p(false)
            } else {
                composer.V(-173383916)
                // The placeholder takes the same full-width modifier and the same o(..., 0.0f, 4f,
                // 1) wrapping as the image, plus the 0.707f factor and a0.v_2.c as its fill.
                q.r_2.a(
                    androidx.compose.foundation.a_2.b(
                        androidx.compose.foundation.layout.a_2.o(
                            androidx.compose.foundation.layout.a_2.f(androidx.compose.foundation.layout.c_2.e(ma, 1.0f), 0.707f),
                            0.0f, 4f, 1
                        ),
                        a0.v_2.c, a0.N_2.a_3
                    ),
                    composer, 6
                )
                composer.p(false)
            }
            // The number is zero-based, so page 0 with pageList.h() returning 12 reads "1 / 12".
            val pageLabel = (number + 1).toString() + " / " + pageList.h()
            val textStyle = (composer.k(E.w3.a) as E.v3).k
            val textColor = (composer.k(E.r0_2.a) as E.p0).s
            E.s3.b(
                pageLabel, androidx.compose.foundation.layout.a_2.q(ma, 0.0f, 0.0f, 0.0f, 6f, 7), textColor, 0L, null, null, null,
                0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 48, 0, 65528
            )
        }
        return Unit
    }
}
