/*
 * Two composable renderers, each called as a function through operator invoke. The first draws a
 * clickable header that flips a shared expanded flag and shows caller-supplied content beneath it.
 * The second lays out option chips, subject and body fields and an upload button for a message.
 * Neither keeps state of its own: every value they show or change lives in MutableState passed in
 * by the caller, so the caller owns and remembers it across recompositions.
 */
package app.tutoring

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.books.DefaultIconColor
import app.books.AppIcon
import app.books.ThemeColors
import org.json.JSONObject

// Header row that toggles the section; the content is shown below it while expanded.
class ExpandableSectionContent(
    val content: @Composable ColumnScope.() -> Unit,
    val expanded: MutableState<Boolean>,
    val icon: String,
    val colors: ThemeColors,
    val title: String,
    val badge: String?,
    val chevronRotation: State<Float>
) {
    /**
     * Clicking anywhere on the header row inverts expanded; because expanded is read below during
     * composition, the change recomposes this Column and adds or removes the content.
     */
    @Composable
    operator fun invoke() {
        Column {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { expanded.value = !expanded.value }
                    .padding(horizontal = 14.dp, vertical = 13.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                AppIcon(icon, DefaultIconColor, 18)
                Spacer(Modifier.width(10.dp))
                // weight(1f) gives the title all the width left after the icon, badge and chevron,
                // which pushes those to the ends of the row.
                Text(
                    title,
                    Modifier.weight(1f),
                    color = colors.textPrimary,
                    fontWeight = FontWeight.SemiBold
                )
                // The local copy lets the null check narrow the type to String for the Text call;
                // a null badge shows neither the pill nor its trailing spacer.
                val badgeText = badge
                if (badgeText != null) {
                    Text(
                        badgeText,
                        Modifier
                            .clip(CircleShape)
                            .background(colors.surface)
                            .padding(horizontal = 8.dp, vertical = 2.dp),
                        color = colors.accent,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(Modifier.width(6.dp))
                }
                // The rotation is read inside the graphicsLayer block, so an animating
                // chevronRotation updates only this layer each frame rather than recomposing the
                // row; for example, a value of 180 draws the chevron upside down.
                Box(Modifier.graphicsLayer { rotationZ = chevronRotation.value }) {
                    AppIcon("chev", colors.accent, 16)
                }
            }
            // Content is composed only while expanded; collapsing removes it from composition, so
            // any state it remembers is discarded and rebuilt on the next expand.
            if (expanded.value) {
                Column(
                    Modifier
                        .fillMaxWidth()
                        .padding(start = 14.dp, end = 14.dp, bottom = 14.dp)
                ) {
                    content()
                }
            }
        }
    }
}

/**
 * Message form whose text, selected option and sending flag all live in caller-owned MutableState;
 * the picked Uri goes to the result callback that the launcher's creator defined.
 */
class MessageFormContent(
    val launcher: ManagedActivityResultLauncher<String, Uri?>,
    val options: JSONObject,
    val selectedOption: MutableState<String?>,
    val subject: MutableState<String>,
    val body: MutableState<String>,
    val sending: MutableState<Boolean>,
    val context: Context
) {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun invoke() {
        Column {
            // FlowRow wraps the option chips onto extra lines when they overflow the width, with 6
            // dp gaps both horizontally and vertically.
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                OptionChips(options, selectedOption)
            }
            // Each keystroke writes straight into the shared state, so the caller always sees the
            // current text without a separate submit step.
            OutlinedTextField(
                value = subject.value,
                onValueChange = { subject.value = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                label = subjectLabel
            )
            // maxLines = 4 caps the visible height, so a longer body scrolls inside the field
            // instead of making it grow.
            OutlinedTextField(
                value = body.value,
                onValueChange = { body.value = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                label = bodyLabel,
                maxLines = 4
            )
            Button(onClick = { launcher.launch("*/*") }) {
                UploadButtonContent(sending, context)
            }
        }
    }
}
