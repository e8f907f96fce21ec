/*
 * Draws one row of a lazy list from a shared item list, choosing the layout by an integer variant.
 * The meaning of primary and secondary changes with the variant: a coroutine scope and context for
 * notices, a selection state and page counter for chips, a plan and key for chapters, and a
 * palette and context for chat messages. Clicks are handed to small action objects created inside
 * remember. Every cast is unchecked at compile time, so a caller must pair each variant with
 * matching items and arguments, or the cast throws at runtime.
 */
package app.tutoring

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.content.ChapterItem
import app.content.Notice
import app.content.Plan
import app.services.JsonUtils
import app.tutoring.ChapterAccessAction
import app.ui.ChatPalette
import app.ui.MyBubbleColor
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

// Renders one list row; the variant picks notices, chapter chips, chapters or chat messages.
class MessageListLambda2(
    private val items: List<*>,
    private val primary: Any?,
    private val secondary: Any?,
    private val variant: Int,
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        itemIndex: Int,
    ) {
        // Variant 0 is notices, 1 is chapter chips, 2 is chapter entries, and any other value is
        // treated as a chat message.
        when (variant) {
            0 -> {
                val notice = items[itemIndex] as Notice
                val coroutineScope = primary as CoroutineScope
                val context = secondary as Context
                // Unread notices get the primary container color so they stand out from read ones.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(16.dp))
                        .background(
                            if (notice.read) MaterialTheme.colorScheme.surface
                            else MaterialTheme.colorScheme.primaryContainer
                        )
                        .clickable(
                            onClick = remember(notice, coroutineScope, context) {
                                ItemClickAction(notice, coroutineScope, context, 0)
                            }
                        )
                        .padding(14.dp),
                ) {
                    Text(notice.title, style = MaterialTheme.typography.titleMedium)
                    Text(notice.content, style = MaterialTheme.typography.bodyMedium)
                    Text(
                        notice.date,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                Spacer(Modifier.height(8.dp))
            }
            1 -> {
                val item = items[itemIndex] as Pair<*, *>
                // Going through Number accepts any numeric boxed type for the id, such as Int or
                // Long, before converting it to Int.
                val chapterId = (item.first as Number).toInt()
                val title = item.second as String
                @Suppress("UNCHECKED_CAST")
                val state = primary as MutableState<Int?>
                // A chip is selected only when the shared state equals this chip's id; when the
                // state is null, no chip is selected.
                val selected = state.value == chapterId
                FilterChip(
                    selected = selected,
                    onClick = remember(chapterId) {
                        ChapterSelectAction(chapterId, state, secondary as MutableIntState)
                    },
                    label = { Text(title) },
                )
            }
            2 -> {
                val chapter = items[itemIndex] as ChapterItem
                val plan = primary as Plan
                val key = secondary as String
                // The trailing 1 selects the chapter behaviour of ItemClickAction, while notices
                // use 0 with a different argument set.
                val onClick = remember(chapter, plan, key) { ItemClickAction(chapter, plan, key, 1) }
                ChapterAccessAction(chapter, onClick)
            }
            else -> {
                val item = items[itemIndex] as JSONObject
                // The mine flag decides three things: end or start alignment, the bubble color,
                // and whether the text is white or taken from the palette.
                val isMine = JsonUtils.bool("mine", item)
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 4.dp),
                    contentAlignment = if (isMine) Alignment.CenterEnd else Alignment.CenterStart,
                ) {
                    val palette = primary as ChatPalette
                    Column(
                        modifier = Modifier
                            .widthIn(max = 300.dp)
                            .clip(RoundedCornerShape(18.dp))
                            .background(if (isMine) MyBubbleColor else palette.bubble)
                            .padding(12.dp),
                    ) {
                        // The broadcast label is drawn only for items flagged is_broadcast, above
                        // the message body.
                        if (JsonUtils.bool("is_broadcast", item)) {
                            Text(
                                "Message à tous les abonnés",
                                color = if (isMine) Color.White else palette.accent,
                                fontSize = 11.sp,
                                fontWeight = FontWeight.SemiBold,
                            )
                        }
                        // A missing content field is shown as an empty line rather than failing.
                        Text(
                            JsonUtils.string("content", item).orEmpty(),
                            color = if (isMine) Color.White else palette.text,
                        )
                        // The attachment link is drawn only when file_url is present. Its label
                        // falls back to "ouvrir" when attachment_name is absent.
                        val url = JsonUtils.string("file_url", item)
                        if (url != null) {
                            // The secondary argument is read as a Context only inside this branch,
                            // so messages without files never cast it.
                            val context = secondary as Context
                            Text(
                                "Fichier joint : ${JsonUtils.string("attachment_name", item) ?: "ouvrir"}",
                                modifier = Modifier
                                    .padding(top = 6.dp)
                                    .clickable(
                                        onClick = remember(context, url, item) {
                                            AttachmentOpenAction(1, context, url, item)
                                        }
                                    ),
                                color = if (isMine) Color.White else palette.accent,
                                fontWeight = FontWeight.Medium,
                            )
                        }
                        // The time is cut from the end of created_at: a value ending in "14:32:10"
                        // becomes "14:32" after keeping the last 8 characters and then the first
                        // 5. A missing value shows as empty.
                        Text(
                            JsonUtils.string("created_at", item).orEmpty().takeLast(8).take(5),
                            color = if (isMine) Color(0xCCFFFFFF) else palette.timestamp,
                            fontSize = 11.sp,
                        )
                    }
                }
            }
        }
    }
}
