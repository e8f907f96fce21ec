/*
 * A composable block in which the meaning of primary and secondary depends on mode. Mode 0 runs
 * content with adjusted density and a provided local. Mode 1 draws a button, mode 2 an icon button
 * for a course URL, and mode 3 a clickable rounded image. Any other mode draws two stacked text
 * fields bound to string states. Each branch casts the untyped arguments to the types it needs, so
 * callers must pair the mode with matching values or the cast throws.
 */
package app.books

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import app.content.ContextAction
import app.content.ScopedAction
import app.images.RemoteImage
import app.json.JsonUtils
import app.tutoring.ImageUrl
import app.tutoring.StateAction
import app.tutoring.TutoringButtons
import app.tutoring.TutoringFields
import app.tutoring.TutoringIcons
import app.tutoring.ValueChangeAction
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

class ComposeContent(
    private val primary: Any?,
    private val mode: Int,
    private val secondary: Any?
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        when (mode) {
            0 -> {
                val density = LocalDensity.current
                val screenWidthDp = LocalConfiguration.current.screenWidthDp
                // Scale the density down on screens narrower than 360dp
                val scaledDensity = if (1 <= screenWidthDp && screenWidthDp < 360) {
                    density.density * screenWidthDp / 360.0f
                } else {
                    density.density
                }
                // A system font scale of 1.3 becomes 1.15 and 0.8 becomes 0.85, so text can only
                // grow or shrink so far.
                val fontScale = density.fontScale.coerceIn(0.85f, 1.15f)
                // The content lambda taken from secondary runs with both overrides in effect.
                CompositionLocalProvider(
                    LocalContentColor provides (primary as ColorScheme).onBackground,
                    LocalDensity provides Density(scaledDensity, fontScale),
                    content = secondary as @Composable () -> Unit
                )
            }
            1 -> {
                val scope = primary as CoroutineScope
                val state = secondary as SyncState
                // Keyed on scope and state, remember keeps one ScopedAction until either value
                // changes, so Button is not handed a new lambda on every recomposition.
                val onClick = remember(scope, state) { ScopedAction(scope, 2, state) }
                Button(onClick = onClick, content = TutoringButtons.label)
            }
            2 -> {
                val state = primary as SyncState
                // Each step of the lookup tolerates null, and the icon button appears only when a
                // course url is found.
                val json: JSONObject? = state.json
                val course = json?.let { JsonUtils.optJsonObject("course", it) }
                val url = course?.let { JsonUtils.optString("url", it) }
                if (url != null) {
                    val context = secondary as Context
                    // The handler is rebuilt only when the context, state or url changes.
                    val onClick = remember(context, state, url) { ContextAction(context, state, url, 5) }
                    IconButton(onClick = onClick, content = TutoringIcons.courseLink)
                }
            }
            3 -> {
                val state = primary as MutableState<Boolean>
                // clip comes before background, so the fill is cut to the rounded corners.
                // RoundedCornerShape(18) means 18 percent of the shorter side.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(18))
                        .background(Color.Black, RectangleShape)
                        .clickable(onClick = remember { StateAction(state, 26) })
                ) {
                    // The image fills the width but is capped at 600dp high.
                    val image = secondary as ImageUrl
                    RemoteImage(
                        image.url,
                        Modifier.fillMaxWidth().heightIn(max = 600.dp),
                        ContentScale.Fit
                    )
                }
            }
            else -> {
                Column {
                    val first = primary as MutableState<String>
                    // Both change handlers are remembered without keys, so each stays bound to the
                    // state object seen on first composition.
                    OutlinedTextField(
                        value = first.value,
                        modifier = Modifier.fillMaxWidth(),
                        onValueChange = remember { ValueChangeAction(first, 21) },
                        label = TutoringFields.firstLabel
                    )
                    // The second field gets 8dp of top padding to separate it from the first.
                    val second = secondary as MutableState<String>
                    OutlinedTextField(
                        value = second.value,
                        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                        onValueChange = remember { ValueChangeAction(second, 22) },
                        label = TutoringFields.secondLabel
                    )
                }
            }
        }
    }
}
