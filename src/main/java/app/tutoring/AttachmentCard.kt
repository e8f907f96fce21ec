/*
 * Draws one chat message bubble as a single column: an optional context banner, an optional
 * attachment, a caption and a time stamp. The attachment's display type comes from the message's
 * declared type. When that type is absent or "file", it comes from the file name's extension
 * instead. Images and audio load through a preview URL, while the file card offers a PDF preview
 * and a download of the raw URL. Taps are passed out through onClick, openPdfPreview and
 * downloadAttachment, so the card holds no state beyond its constructor values.
 */
package app.tutoring

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import java.util.regex.Pattern

/**
 * Bulle de message avec sa pièce jointe :
 *  - image : aperçu (?apercu=1), cliquable ;
 *  - audio : lecteur ;
 *  - PDF / autre : carte fichier = extension + nom, « Aperçu » (PDF) et « Télécharger ».
 * Le contenu textuel est masqué pour les messages auto-générés (📎/🖼️/🎤).
 */
class AttachmentCard(
    private val attachment: ChatMessage,
    private val backgroundColor: Color,
    private val colors: ChatColors,
    private val onClick: (String) -> Unit,
    private val contentColor: Color,
    private val context: Context,
) {
    /**
     * Parts are drawn in the order banner, attachment, caption, time; each is skipped when its
     * source value is missing or blank, except the time, which is always drawn.
     */
    @Composable
    fun animateContent(scope: AnimatedVisibilityScope) {
        // Own messages get a sharper bottom-end corner and no border; other messages get a sharper
        // bottom-start corner plus a border whose shape repeats the clip, so the outline follows
        // the visible edge.
        Column(
            modifier = Modifier
                .widthIn(max = 310.dp)
                .clip(
                    RoundedCornerShape(
                        topStart = 18.dp,
                        topEnd = 18.dp,
                        // La « queue » du cartouche dépend de l'expéditeur.
                        bottomEnd = if (attachment.isOwn) 6.dp else 18.dp,
                        bottomStart = if (attachment.isOwn) 18.dp else 6.dp,
                    )
                )
                .background(backgroundColor)
                .then(
                    if (!attachment.isOwn) Modifier.border(
                        width = 1.dp,
                        color = colors.border,
                        shape = RoundedCornerShape(
                            topStart = 18.dp,
                            topEnd = 18.dp,
                            bottomEnd = 18.dp,
                            bottomStart = 6.dp,
                        ),
                    ) else Modifier
                )
                .padding(start = 12.dp, top = 8.dp, end = 12.dp, bottom = 6.dp),
        ) {
            // Bandeau contextuel ou de diffusion.
            val contextLabel = attachment.title?.let { "À propos de : $it" }
                ?: if (attachment.isBroadcast) "Message à tous les abonnés" else null
            // A title wins over the broadcast flag: with both set only "À propos de : …" shows,
            // and with neither no banner is drawn.
            if (contextLabel != null) {
                Text(
                    text = contextLabel,
                    modifier = Modifier.padding(bottom = 3.dp),
                    color = contentColor.copy(alpha = 0.8f),
                    fontSize = 11.5.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }

            // ── Corps : contenu selon le type ──────────────────────────────────────
            val url = attachment.url
            // Without a URL no attachment is drawn at all, even when a file name or type is set.
            if (url != null) {
                val fileName = attachment.fileName
                // The extension is the text after the last dot, lowercased, or empty when there is
                // no dot or no name: "Cours.PDF" gives "pdf", "notes" gives "".
                val ext = fileName?.substringAfterLast('.', "")?.lowercase() ?: ""
                val kind = attachment.type ?: "file"
                // A declared type other than "file" is used as is, even if the extension
                // disagrees; only a null or "file" type falls back to the lists, so null with
                // "photo.JPG" becomes "image".
                val type = when {
                    kind != "file" -> kind
                    ext in listOf("jpg", "jpeg", "png", "webp", "gif") -> "image"
                    ext in listOf("mp3", "m4a", "ogg", "wav", "aac", "opus") -> "audio"
                    ext == "pdf" -> "pdf"
                    else -> "file"
                }
                // URL d'aperçu : ajoute apercu=1 à la requête.
                val preview = "$url${if ('?' in url) "&" else "?"}apercu=1"
                // Images and audio both load the preview URL, and a tapped image hands that
                // preview URL to onClick; any other type, including unknown declared ones, gets
                // the file card.
                when (type) {
                    "image" -> AsyncImage(
                        model = preview,
                        contentDescription = null,
                        modifier = Modifier
                            .widthIn(max = 286.dp)
                            .heightIn(max = 300.dp)
                            .padding(bottom = 4.dp)
                            .clip(RoundedCornerShape(12.dp))
                            .clickable { onClick(preview) },
                        contentScale = ContentScale.Crop,
                    )

                    "audio" -> ChatAudioPlayer(url = preview, ink = contentColor)

                    else -> Row(
                        modifier = Modifier
                            .padding(vertical = 3.dp)
                            .clip(RoundedCornerShape(12.dp))
                            .background(Color(0x2E94A3B8))
                            .padding(8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Icône-type (carré arrondi) + libellé d'extension.
                        Box(
                            modifier = Modifier
                                .size(38.dp)
                                .clip(RoundedCornerShape(9.dp))
                                .background(Color.White),
                            contentAlignment = Alignment.Center,
                        ) {
                            // At most four uppercase letters show: "docx" gives "DOCX", "markdown"
                            // gives "MARK", no extension gives "DOC".
                            val label = if (ext.isBlank()) "doc" else ext
                            Text(
                                text = label.uppercase().take(4),
                                color = Color(0xFF0F172A),
                                fontSize = 10.sp,
                                fontWeight = FontWeight.Bold,
                            )
                        }
                        Spacer(Modifier.width(9.dp))
                        // The weight gives the name column the width left after the badge and
                        // spacer, so a long name wraps instead of widening the card.
                        Column(Modifier.weight(1f)) {
                            Text(
                                text = fileName ?: "Fichier",
                                color = contentColor,
                                fontSize = 13.5.sp,
                                fontWeight = FontWeight.Medium,
                            )
                            Row {
                                if (type == "pdf") {
                                    Text(
                                        text = "Aperçu",
                                        modifier = Modifier
                                            .clickable { openPdfPreview(preview, attachment) }
                                            .padding(end = 10.dp),
                                        color = contentColor,
                                        fontSize = 12.5.sp,
                                        fontWeight = FontWeight.SemiBold,
                                        textDecoration = TextDecoration.Underline,
                                    )
                                }
                                Text(
                                    text = "Télécharger",
                                    modifier = Modifier.clickable {
                                        // Download gets the raw URL without the preview flag,
                                        // while the preview link above uses the flagged one.
                                        downloadAttachment(context, url, attachment)
                                    },
                                    color = contentColor,
                                    fontSize = 12.5.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    textDecoration = TextDecoration.Underline,
                                )
                            }
                        }
                    }
                }
            }

            // ── Légende : le texte, sauf s'il est auto-généré (📎/🖼️/🎤) ───────────
            val pattern = Pattern.compile(
                "^(\uD83C\uDFA4 Note vocale|\uD83D\uDDBC\uFE0F Photo|\uD83D\uDCCE .*)$"
            )
            // A text that fully matches one of the two fixed labels, or starts with the third
            // prefix, becomes empty; any other text is kept as the caption, and a blank result
            // draws nothing.
            val caption = attachment.text.takeUnless {
                pattern.matcher(it).matches()
            }.orEmpty()
            if (caption.isNotBlank()) {
                Text(
                    text = caption,
                    color = contentColor,
                    fontSize = 15.sp,
                    lineHeight = 21.sp,
                )
            }

            // ── Heure : cinq caractères après les onze premiers de la date ────────
            val time = attachment.date.drop(11).take(5)
            // For a timestamp shaped like YYYY-MM-DDTHH:MM:SS this shows HH:MM; a date of eleven
            // characters or fewer gives an empty but still placed label.
            Text(
                text = time,
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(top = 2.dp),
                color = contentColor.copy(alpha = 0.65f),
                fontSize = 11.sp,
                textAlign = TextAlign.End,
            )
        }
    }
}
