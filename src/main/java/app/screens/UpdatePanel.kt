/*
 * The parts of the in-app update panel (UpdateStepContent): its call-to-action button and the
 * download's progress, read from UpdateChecker.
 */
package app.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.content.UpdateChecker
import java.util.Locale

/** A white button on the panel's dark background. */
@Composable
fun showCtaButton(label: String, icon: ImageVector, action: () -> Any?) {
    // The button runs [action] and discards its result, so callers may pass functions that return
    // any value.
    Button(
        onClick = { action() },
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        colors = ButtonDefaults.buttonColors(containerColor = Color.White, contentColor = Color(0xFF1E3A8A)),
    ) {
        // A null content description, because the label next to it already names the action.
        Icon(icon, null, Modifier.size(18.dp))
        Spacer(Modifier.width(8.dp))
        Text(label, fontWeight = FontWeight.SemiBold)
    }
}

/**
 * Converts with binary megabytes and a French decimal comma; for example, 5_242_880 bytes gives
 * "5,0 Mo".
 */
private fun megabytes(bytes: Long) = String.format(Locale.FRANCE, "%.1f Mo", bytes / 1_048_576.0)

/** Bytes received out of the total, and the speed, under a progress bar. */
@Composable
fun showDownloadProgress(@Suppress("UNUSED_PARAMETER") variant: Int) {
    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        // Progress is read inside a lambda, so each frame draws the current value from
        // UpdateChecker.progress.
        LinearProgressIndicator(
            progress = { UpdateChecker.progress.floatValue },
            modifier = Modifier.fillMaxWidth(),
            color = Color.White,
            trackColor = Color(0x40FFFFFF),
        )
        // A total of zero or less drops the "/ total" part and shows only the downloaded size.
        val total = UpdateChecker.totalBytes.longValue
        val done = megabytes(UpdateChecker.downloadedBytes.longValue)
        // The speed is shown as UpdateChecker.speed divided by 1024 with integer division, so
        // 153_600 shows "150 Ko/s" and anything under 1024 shows "0 Ko/s".
        Text(
            (if (total > 0) "$done / ${megabytes(total)}" else done) + " · ${UpdateChecker.speed.longValue / 1024} Ko/s",
            Modifier.padding(top = 8.dp),
            color = Color(0xB3FFFFFF),
            fontSize = 13.sp,
        )
    }
}
