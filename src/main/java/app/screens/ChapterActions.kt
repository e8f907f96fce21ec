/*
 * What AppUtils.ChapterScreen does with a chapter: the upsell a reader who is not enrolled is
 * offered (past the free preview, or on a TP), the links of the error panel, and the chapter body:
 * its HTML in the tutorial WebView (TutorialWebClient routes media, PDFs, downloads and TP links),
 * the progress sent once the chapter shows, and its footer (SectionContent 0: the next chapter, the course).
 */
package app.screens

import android.content.Context
import android.webkit.WebView
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.books.ChapterRoute
import app.books.CourseRoute
import app.books.NavigationHolder
import app.books.UpsellController
import app.books.UpsellReason
import app.content.ApiClient
import app.content.AppUtils
import app.content.Chapter
import app.content.Content
import app.content.Plan
import app.content.Tp
import app.content.parseChapter
import app.tutoring.ChapterCallback
import app.tutoring.NotifyChapterCoroutine
import app.tutoring.ProgressSyncCoroutine2
import app.tutoring.SectionContent
import app.tutoring.SectionListLambda
import app.tutoring.WebViewBuilder
import java.net.URLEncoder
import org.json.JSONObject

object ChapterActions {
    /** The course's upsell for what the reader tried to reach (SectionListLambda 0); without a course, its page opens. */
    fun opener(course: Plan?, slug: String): (UpsellReason) -> Unit =
        if (course != null) SectionListLambda(course, slug, 0) else { reason -> UpsellController.showUpsell(null, slug, reason) }

    /** Once the free preview has ended and the course is known, its upsell opens by itself (NotifyChapterCoroutine). */
    @Suppress("UNCHECKED_CAST")
    suspend fun onPreviewEnded(ended: Boolean, course: Plan?, target: (UpsellReason) -> Unit) = kotlinx.coroutines.coroutineScope {
        (NotifyChapterCoroutine(ended, course, target, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)(this)
    }

    /** "Continuer le tutorat" after the preview: the upsell for the following chapters (ChapterCallback 0). */
    fun continueTutoring(target: (UpsellReason) -> Unit) {
        ChapterCallback(0, target).invoke()
    }

    /** The chapter was opened from the course summary, one screen down. */
    fun backToSummary() {
        NavigationHolder.popBack()
    }

    fun openCourse(slug: String) {
        NavigationHolder.pushScreen(CourseRoute(slug))
    }

    val courseLinkLabel: @Composable RowScope.() -> Unit = { Text("Voir la présentation du cours") }

    /**
     * The chapter's HTML fills the screen above its footer. The WebView is rebuilt when the
     * chapter's data changes (after a TP is handed in), so its client sees the new submissions.
     * [currentChapterId] is the course's next unread chapter: when the reader is elsewhere, a link
     * takes them back to it.
     */
    @Composable
    fun ChapterBody(
        data: JSONObject,
        dark: Boolean,
        bgArgb: Int,
        ctx: Context,
        target: (UpsellReason) -> Unit,
        textArgb: Int,
        sheetRequest: MutableState<Tp?>,
        currentChapterId: Int?,
        course: Plan?,
        slug: String,
    ) {
        val chapter = remember(data) { parseChapter(data) }
        // Opening the chapter counts as reading it (sent only for enrolled readers).
        LaunchedEffect(chapter.id) { ProgressSyncCoroutine2(chapter) }
        val html = remember(chapter, dark, bgArgb, textArgb) { chapterHtml(chapter, dark, bgArgb, textArgb) }
        Column(Modifier.fillMaxSize()) {
            if (chapter.partTitle.isNotEmpty()) {
                Text(chapter.partTitle, Modifier.padding(horizontal = 16.dp, vertical = 4.dp), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
            }
            key(chapter) {
                AndroidView(
                    factory = WebViewBuilder(bgArgb, chapter, target, ctx, sheetRequest),
                    modifier = Modifier.weight(1f).fillMaxWidth(),
                    update = { view: WebView ->
                        // The tag keeps the HTML last loaded, so recompositions do not reload it.
                        if (view.tag != html) {
                            view.tag = html
                            view.loadDataWithBaseURL(ApiClient.BASE_URL, html, "text/html", "utf-8", null)
                        }
                    },
                )
            }
            Column(Modifier.fillMaxWidth().padding(16.dp)) {
                val resume = course?.parts?.flatMap { it.chapters }?.firstOrNull { it.id == currentChapterId }
                if (resume != null && resume.id != chapter.id) {
                    TextButton(onClick = { NavigationHolder.replaceTop(ChapterRoute(resume.id, slug)) }) {
                        Text("Reprendre où j'en étais : ${resume.title}")
                    }
                }
                // The chapter's footer (SectionContent 0): the next chapter, and the way back to the course.
                if (course != null) remember(chapter, target, course, slug) { SectionContent(chapter, target, null, course, slug, 0) }.invoke(currentComposer, 0)
            }
        }
    }

    private fun chapterHtml(chapter: Chapter, dark: Boolean, bgArgb: Int, textArgb: Int): String {
        val body = StringBuilder()
        for (content in chapter.contents) body.append(contentHtml(content))
        for (tp in chapter.tps) body.append(tpHtml(tp))
        val css = "body{margin:0;padding:16px;background:${cssColor(bgArgb)};color:${cssColor(textArgb)};" +
            "font-family:sans-serif;font-size:16px;line-height:1.55}img,video,iframe{max-width:100%}" +
            "iframe{width:100%;aspect-ratio:16/9;border:0}a.btn{display:inline-block;margin:8px 0;padding:10px 16px;" +
            "border-radius:12px;border:1px solid currentColor;color:inherit;text-decoration:none;font-weight:600}" +
            ".tp{margin-top:24px;padding:12px 16px;border-radius:14px;border:1px solid rgba(128,128,128,.4)}.state{opacity:.8}"
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">" +
            "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
            "<meta name=\"color-scheme\" content=\"${if (dark) "dark" else "light"}\">" +
            "<style>$css</style><style>${chapter.stylesheet}</style></head><body>$body</body></html>"
    }

    /** One content block; PDFs and downloads go through the app's own links (TutorialWebClient). */
    private fun contentHtml(c: Content): String {
        val url = c.url
        val media = when {
            c.youtube != null -> "<iframe src=\"https://www.youtube.com/embed/${enc(c.youtube)}\" allowfullscreen></iframe>"
            url == null -> ""
            c.type == "video" -> "<video controls preload=\"metadata\" src=\"${attr(url)}\"></video>"
            c.type == "audio" -> "<audio controls src=\"${attr(url)}\"></audio>"
            c.type == "image" -> "<img src=\"${attr(url)}\" alt=\"\">"
            c.type == "pdf" -> "<a class=\"btn\" href=\"pellador-app://pdf?url=${enc(url)}\">Lire le document PDF</a>"
            c.type == "download" -> "<a class=\"btn\" href=\"pellador-app://download?url=${enc(url)}\">Télécharger les fichiers</a>"
            else -> "<a href=\"${attr(url)}\">${AppUtils.escapeHtml(url)}</a>"
        }
        return "<div class=\"block\">${c.html.orEmpty()}$media</div>"
    }

    /** A TP with the reader's last submission and the link that opens the hand-in sheet. */
    private fun tpHtml(tp: Tp): String {
        val s = tp.submission
        val state = StringBuilder()
        if (s == null) {
            state.append("Pas encore rendu.")
        } else {
            state.append("Rendu").append(if (s.date != null) " le ${AppUtils.escapeHtml(s.date)}" else "").append(" (version ${s.version}).")
            if (s.grade != null) state.append("<br>Note : ${formatGrade(s.grade)}/20")
            if (s.feedback != null) state.append("<br>Avis du tuteur : ").append(AppUtils.escapeHtml(s.feedback))
        }
        val label = if (s == null) "Rendre ce TP" else "Envoyer une nouvelle version"
        return "<section class=\"tp\"><h3>TP : ${AppUtils.escapeHtml(tp.title)}</h3>${tp.html}" +
            "<p class=\"state\">$state</p><a class=\"btn\" href=\"pellador-app://tp?id=${tp.id}\">$label</a></section>"
    }

    private fun formatGrade(g: Double): String = if (g % 1.0 == 0.0) g.toInt().toString() else g.toString().replace('.', ',')

    private fun cssColor(argb: Int): String = String.format("#%06X", argb and 0xFFFFFF)

    private fun enc(s: String): String = URLEncoder.encode(s, "UTF-8")

    private fun attr(s: String): String = AppUtils.escapeHtml(s)
}
