/*
 * Renders one of three small Compose blocks chosen by an integer: a tutor onboarding card with a
 * step counter and two buttons, a centered account header with a sign-up button, or a two-line
 * title block. TutorLambda holds three untyped captures plus the branch number, and when invoked
 * inside composition it casts them to the parameters of the chosen private composable. The card
 * reads its step number from SharedPreferences and reports taps through a callback and a Boolean
 * state, so the caller owns every piece of state it changes.
 */
package app.tutoring

import android.content.SharedPreferences
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.books.AppTheme
import app.books.PrimaryButton
import app.books.SecondaryButtonLabel
import app.books.ThemeColors

// Composable content selected by [branch].
class TutorLambda(
    val capture1: Any?,
    val capture2: Any?,
    val capture3: Any?,
    val branch: Int,
) {

    /**
     * Must run in a composable context; the captures are cast on every recomposition, so a capture
     * whose runtime type does not fit the branch fails the cast here rather than when the object
     * is built.
     */
    @Composable
    operator fun invoke() {
        // Only 0 and 1 are matched explicitly; any other value, such as 2 or -1, falls through to
        // BrandHeader.
        when (branch) {
            // Expects capture1 to be a SharedPreferences, capture2 a no-argument callback and
            // capture3 the Boolean state the card sets on dismissal.
            0 -> DockTourContent(
                prefs = capture1 as SharedPreferences,
                onWrite = capture2 as Function0<Unit>,
                onLater = capture3 as MutableState<Boolean>,
            )

            1 -> UserHeader(
                profile = capture1 as ThemeColors,
                name = capture2 as String,
                email = capture3 as String,
            )

            else -> BrandHeader(
                colors = capture1 as BrandColors,
                title = capture2 as String,
                subtitle = capture3 as String,
            )
        }
    }
}

@Composable
private fun DockTourContent(
    prefs: SharedPreferences,
    onWrite: () -> Unit,
    onLater: MutableState<Boolean>,
) {
    // Modifier order matters here. The outer padding acts as a margin, the width is capped at 420
    // dp, and clipping comes before background and border so both follow the rounded corners. The
    // last padding insets the content inside the border.
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .widthIn(max = 420.dp)
            .clip(RoundedCornerShape(20.dp))
            .background(Color.White)
            .border(3.dp, AppTheme.AccentColor, RoundedCornerShape(20.dp))
            .padding(16.dp),
    ) {
        Text(
            "LE PLUS IMPORTANT",
            color = Color(0xFFB45309),
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 1.sp,
        )
        Text(
            text = "Ici, vous parlez à votre encadreur",
            color = TutoratUiColor,
            fontSize = 19.sp,
            fontFamily = AppTheme.DisplayFontFamily,
            modifier = Modifier.padding(top = 2.dp),
        )
        Text(
            text = "Un tuteur Lumio vous suit pas à pas : écrivez, envoyez un vocal, une photo de vos notes ou un document. Il vérifie votre travail et vous débloque.",
            color = Color(0xFF334155),
            fontSize = 14.sp,
            lineHeight = 19.sp,
            modifier = Modifier.padding(top = 6.dp, bottom = 12.dp),
        )
        // Both buttons take weight 1f, so they split the row width equally after the 8 dp gap.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Only ever writes true into the caller's state; this card never clears it.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(14.dp))
                    .border(2.dp, TutoratUiColor, RoundedCornerShape(14.dp))
                    .clickable { onLater.value = true }
                    .padding(vertical = 11.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = "Plus tard",
                    color = TutoratUiColor,
                    fontWeight = FontWeight.SemiBold,
                )
            }
            // Calls onWrite directly and changes no state of its own on this tap.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(14.dp))
                    .background(AppTheme.AccentColor)
                    .clickable { onWrite() }
                    .padding(vertical = 11.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = "Écrire maintenant",
                    color = TutoratUiColor,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
        // Shows the stored dock_tour value over a fixed total of 3; with nothing stored, getInt
        // returns the default 1, giving "1 / 3". SharedPreferences is not observed by Compose, so
        // the number changes only when the card recomposes for another reason.
        Text(
            text = "${prefs.getInt("dock_tour", 1)} / 3",
            color = Color(0xFF64748B),
            fontSize = 11.sp,
            fontWeight = FontWeight.Medium,
            modifier = Modifier.align(Alignment.End).padding(top = 6.dp),
        )
    }
}

/**
 * Centered column with an icon tile, the name in profile.highlight and the email in
 * profile.accent, followed by a full-width primary button and a text button labelled from the same
 * profile.
 */
@Composable
private fun UserHeader(
    profile: ThemeColors,
    name: String,
    email: String,
) {
    Column(
        modifier = Modifier.padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .size(52.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(TutoratUiColor),
            contentAlignment = Alignment.Center,
        ) {
            TutoratIcon("user", TutoratUiIconColor, 26.dp)
        }
        Text(
            text = name,
            color = profile.highlight,
            fontSize = 22.sp,
            fontFamily = AppTheme.DisplayFontFamily,
            modifier = Modifier.padding(top = 10.dp),
        )
        Text(
            text = email,
            color = profile.accent,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(vertical = 10.dp),
        )
        PrimaryButton("Créer mon compte gratuit", Modifier.fillMaxWidth(), onClick = NavigationAction2(9) as () -> Unit)
        TextButton(onClick = NavigationAction2(10) as () -> Unit) {
            SecondaryButtonLabel(profile)
        }
    }
}

/**
 * Stacks the title over a smaller 12 sp subtitle, coloured from colors.primary and
 * colors.secondary, with no padding of its own.
 */
@Composable
private fun BrandHeader(
    colors: BrandColors,
    title: String,
    subtitle: String,
) {
    Column {
        Text(text = title, color = colors.primary, fontWeight = FontWeight.Medium)
        Text(text = subtitle, color = colors.secondary, fontSize = 12.sp)
    }
}
