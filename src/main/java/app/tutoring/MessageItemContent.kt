/*
 * Renders one row of a lazy list for the given index, and the class itself is the item lambda
 * passed to the list. In mode 0 the row is a chat bubble. Its alignment and colors come from the
 * mine flag and a "systeme" kind. An optional colored tag comes from a map keyed by kind. Below
 * that it shows the body with clickable links, an audio player or a tappable file chip, a
 * promised-reply deadline on own messages, and a sender/date footer. Every other mode wraps the
 * item in a SectionCard holding a FileCardContent.
 */
package app.tutoring

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.books.ThemeColors as AppColors
import app.ui.MineBubble
import app.ui.SectionCard
import app.util.JsonUtils
import org.json.JSONObject

/**
 * The mode is fixed at construction and decides how invoke reads the untyped fields. Mode 0
 * expects extra to be a map from kind to label and color, and source to be a Context. Any other
 * mode expects extra to be a G2.c_2 and source to be a () -> Unit. Because invoke casts both
 * fields for its mode, a mismatched pairing fails with a ClassCastException during composition.
 */
class MessageItemContent private constructor(
    private val mode: Int,
    private val items: List<JSONObject>,
    private val extra: Any?,
    private val source: Any?,
    private val colors: AppColors
) : @Composable (LazyItemScope, Int) -> Unit {

    /**
     * File-card variant (mode 1): the scope goes into extra and the change callback into source.
     */
    constructor(items: ArrayList<JSONObject>, scope: kotlinx.coroutines.CoroutineScope, onChange: () -> Unit, colors: AppColors) :
        this(1, items, scope, onChange, colors)

    /**
     * Chat-bubble variant (mode 0): the tag map goes into extra and the Context into source.
     */
    constructor(items: List<JSONObject>, colors: AppColors, tags: Map<String, Pair<String, Color>>, context: Context) :
        this(0, items, tags, context, colors)

    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        when (mode) {
            0 -> {
                val message = items[index]
                val mine = JsonUtils.flag("mine", message)
                // Only a kind of exactly "systeme" counts as a system notice. System notices get
                // fixed text and background colors and a smaller semibold body. Own messages get
                // white text, and everything else uses the theme text color.
                val system = JsonUtils.text("kind", message) == "systeme"
                val textColor = if (system) Color(0xFF1E3A8A) else if (mine) Color.White else colors.text
                // A kind with no entry in the map leaves tag null, which drops both the colored
                // border and the uppercase label.
                val tag = (extra as Map<String?, Pair<String, Color>>)[JsonUtils.text("kind", message)]
                // Alignment uses the same priority as the colors: system wins over mine, so a
                // system message is centered even if its mine flag is set.
                Box(
                    Modifier.fillMaxWidth().padding(vertical = 4.dp),
                    contentAlignment = if (system) Alignment.Center else if (mine) Alignment.CenterEnd else Alignment.CenterStart
                ) {
                    // The width is capped at 310dp. Clipping comes before the background so the
                    // fill takes the rounded shape, and the padding comes last so the content sits
                    // inside the border.
                    Column(
                        Modifier.widthIn(max = 310.dp)
                            .clip(RoundedCornerShape(18.dp))
                            .background(if (system) Color(0xFFEFF6FF) else if (mine) MineBubble else colors.bubble)
                            .then(
                                if (tag != null) {
                                    // On own bubbles the border is translucent white instead of
                                    // the tag color, matching the white text drawn on MineBubble.
                                    Modifier.border(
                                        2.dp,
                                        if (mine) Color.White.copy(alpha = 0.7f) else tag.second,
                                        RoundedCornerShape(18.dp)
                                    )
                                } else {
                                    Modifier
                                }
                            )
                            .padding(12.dp)
                    ) {
                        if (tag != null) {
                            Text(
                                tag.first.uppercase(),
                                color = if (mine) Color.White else tag.second,
                                fontSize = 11.sp,
                                fontWeight = FontWeight.Bold,
                                letterSpacing = 0.6.sp
                            )
                        }
                        // A missing, empty or whitespace-only body counts as absent, so an
                        // attachment-only message draws no empty text line.
                        var body = JsonUtils.text("body", message)
                        if (body == null || body.isBlank()) {
                            body = null
                        }
                        val accent = colors.accent
                        if (body != null) {
                            val linkColor = if (mine) Color.White else accent
                            // Every match of the link pattern becomes a clickable, underlined link
                            val annotated = buildAnnotatedString {
                                // start is the first body character not yet appended. Example: a
                                // 20-character body with one linkPattern match at indices 5..14
                                // appends 0..4 as plain text and 5..14 as a link. start then moves
                                // to 15, and the final append adds 15..19. With no match, the
                                // whole body is appended once as plain text.
                                var start = 0
                                for (match in linkPattern.findAll(body)) {
                                    append(body.substring(start, match.range.first))
                                    // The matched text is also the link target, so the shown text
                                    // and the opened URL are the same. Links are white on own
                                    // bubbles and use the theme accent elsewhere.
                                    withLink(
                                        LinkAnnotation.Url(
                                            match.value,
                                            TextLinkStyles(
                                                SpanStyle(
                                                    color = linkColor,
                                                    fontWeight = FontWeight.SemiBold,
                                                    textDecoration = TextDecoration.Underline
                                                )
                                            )
                                        )
                                    ) {
                                        append(match.value)
                                    }
                                    start = match.range.last + 1
                                }
                                append(body.substring(start))
                            }
                            Text(
                                annotated,
                                color = textColor,
                                fontSize = if (system) 13.sp else 15.sp,
                                fontWeight = if (system) FontWeight.SemiBold else FontWeight.Normal
                            )
                        }
                        // An attachment appears only when file_url is present. Media "audio" plays
                        // inline, and any other media value, or none, becomes a chip that opens
                        // the file.
                        val fileUrl = JsonUtils.text("file_url", message)
                        if (fileUrl != null) {
                            if (JsonUtils.text("media", message) == "audio") {
                                AudioPlayer(fileUrl, textColor)
                            } else {
                                val context = source as Context
                                // Keyed on context, URL and message, so the click handler is
                                // rebuilt only when one of them changes.
                                val openFile = remember(context, fileUrl, message) {
                                    FileSaveAction(0, context, fileUrl, message)
                                }
                                Row(
                                    Modifier.padding(top = 6.dp)
                                        .clip(RoundedCornerShape(10.dp))
                                        .background(if (mine) Color(0x33FFFFFF) else colors.chip)
                                        .clickable { openFile() }
                                        .padding(horizontal = 10.dp, vertical = 7.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    val media = JsonUtils.text("media", message)
                                    // "video" keeps the video icon and "image" maps to the cam
                                    // icon. Any other media value falls back to the doc icon.
                                    MediaIcon(
                                        if (media == "video") "video" else if (media == "image") "cam" else "doc",
                                        if (mine) Color.White else accent,
                                        16.dp
                                    )
                                    Spacer(Modifier.width(6.dp))
                                    // The file name stays on one line with an ellipsis, and the
                                    // chip reads "Ouvrir" when file_name is missing.
                                    Text(
                                        JsonUtils.text("file_name", message) ?: "Ouvrir",
                                        color = if (mine) Color.White else colors.text,
                                        fontSize = 13.sp,
                                        fontWeight = FontWeight.SemiBold,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1
                                    )
                                }
                            }
                        }
                        // The deadline line shows only on own messages that have an awaiting
                        // value, which is appended exactly as received.
                        if (mine) {
                            val awaiting = JsonUtils.text("awaiting", message)
                            if (awaiting != null) {
                                Text(
                                    "R\u00e9ponse promise avant le " + awaiting,
                                    Modifier.padding(top = 4.dp),
                                    color = Color.White,
                                    fontSize = 11.sp,
                                    fontWeight = FontWeight.Medium
                                )
                            }
                        }
                        // Own messages show the date alone, while others prefix it with the sender
                        // and a middle-dot separator.
                        val prefix = if (mine) "" else JsonUtils.text("sender", message)?.let { it + " \u00b7 " } ?: ""
                        Text(
                            prefix + (JsonUtils.text("date", message) ?: ""),
                            color = if (mine) Color(0xCCFFFFFF) else colors.muted,
                            fontSize = 11.sp
                        )
                    }
                }
            }
            else -> {
                // The item becomes a padded SectionCard whose content combines the item, the
                // G2.c_2 from extra, the callback from source and the colors.
                val item = items[index]
                SectionCard(
                    Modifier.padding(bottom = 10.dp),
                    padding = 18.dp,
                    content = { FileCardContent(item, extra as kotlinx.coroutines.CoroutineScope, source as () -> Unit, colors)(this) }
                )
            }
        }
    }
}
