/*
 * Provides composable lambdas for button labels, a confirmation banner, a plan list page and
 * section headers. Each is returned from a plain function so callers can pass it as slot content.
 */
package app.books

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.json.JSONObject

// Button content showing a plain text label.
internal fun buttonLabel(text: String): @Composable RowScope.() -> Unit = {
    Text(text)
}

// Confirmation row: a green circle with a check mark next to the message.
internal fun successBanner(text: String): @Composable AnimatedVisibilityScope.() -> Unit = {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Box(
            Modifier
                .size(22.dp)
                .clip(CircleShape)
                .background(Color(0xFF16A34A)),
            contentAlignment = Alignment.Center
        ) {
            // Reuses the cached "check" vector from IconFactory, stroked at 2.5f and drawn white
            // inside the 22dp circle.
            AppIcon(IconFactory.loadIcon("check", "M5 13l4 4L19 7", 2.5f), 13, Color.White)
        }
        Spacer(Modifier.width(10.dp))
        // An alpha of 0xE6 makes the text about 90 percent opaque white.
        Text(text, color = Color(0xE6FFFFFF), fontSize = 14.sp, lineHeight = 19.sp)
    }
}

// Full-screen list built from the loaded JSON document.
internal fun planPage(text: String): @Composable (JSONObject) -> Unit = { d ->
    val plan = parsePlan(d)
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp, 16.dp, 16.dp, 16.dp)) {
        // parsePlan runs inside the lambda, so the JSON is parsed again each time this page
        // composes.
        planItems(plan, text)
    }
}

/**
 * Wraps SectionTitle so it can serve as lazy list item content.
 */
internal fun headerItem(text: String): @Composable LazyItemScope.() -> Unit = {
    SectionTitle(text)
}
