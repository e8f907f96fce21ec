/*
 * Renders one of three items of the tutoring screen's lazy list, picked by index, with wording
 * that switches on isTutor between a tutor's view and a learner's view. Index 0 is the heading,
 * index 1 the empty-state card, and any other index the footer row of links. The function extends
 * LazyItemScope, so it is called from inside an item or items block, and it takes its colors from
 * labels.
 */
package app.tutoring

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.books.IconFactory
import app.books.OutlinePillButton
import app.books.PrimaryPillButton
import app.books.TutoratUi
import icons.AppIcon as Icon
import app.books.AppTheme
import app.books.ThemeColors as AppColors

@Composable
internal fun LazyItemScope.TutorPagesContent(
    labels: AppColors,
    isTutor: Boolean,
    index: Int,
) {
    // Any index other than 0 or 1, negative ones included, falls through to the footer, so a list
    // with more than three items would show the footer more than once.
    when (index) {
        0 -> {
            Text(
                "Tutorat",
                color = labels.text, fontSize = 30.sp,
                fontFamily = AppTheme.titleFont, lineHeight = 32.sp
            )
            Text(
                if (isTutor) "Vos tutorés, vos tuteurs, tous vos échanges." else "Vos tuteurs, vos questions, vos rendez-vous.",
                Modifier.padding(top = 4.dp),
                fontWeight = FontWeight.Normal,
                color = labels.textMuted
            )
        }
        // Modifier order matters here. The top padding sits outside the clip, so the gap above the
        // card stays transparent. Clip and border use the same 20 dp shape, so the background and
        // the outline match. The last 24 dp padding sits inside the border and spaces the content
        // away from it.
        1 -> Column(
            Modifier.fillMaxWidth().padding(top = 12.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(labels.card).border(1.dp, labels.border, RoundedCornerShape(20.dp))
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon is built from a stroke path with width 2 and is tinted with a fixed
            // TutoratUi color rather than a labels color.
            Icon(
                IconFactory.strokeIcon(
                    "users",
                    "M17 20h5v-2a3 3 0 00-5.356-1.857M17 20H7m10 0v-2c0-.656-.126-1.283-.356-1.857M7 20H2v-2a3 3 0 015.356-1.857M7 20v-2c0-.656.126-1.283.356-1.857m0 0a5.002 5.002 0 019.288 0M15 7a3 3 0 11-6 0 3 3 0 016 0z",
                    2f
                ),
                40.dp, tint = AppTheme.PrimaryColor
            )
            Text(
                if (isTutor) "Pas encore de tutoré" else "Pas encore de tuteur",
                Modifier.padding(top = 8.dp),
                fontSize = 19.sp, fontWeight = FontWeight.Bold, color = labels.text
            )
            Text(
                if (isTutor) "Vos tutorés apparaissent ici dès qu'ils s'abonnent à vous ou s'inscrivent à l'un de vos tutorats." else "Abonnez-vous à un tuteur ou inscrivez-vous à un tutorat : la conversation avec votre tuteur s'ouvre ici, avec vos objectifs et vos rendez-vous.",
                Modifier.padding(vertical = 10.dp),
                color = labels.textMuted,
                textAlign = TextAlign.Center
            )
            // Tutors get one action, while learners get a primary action and an outline action
            // separated by an 8 dp spacer.
            if (isTutor) {
                PrimaryPillButton(
                    "Espace tuteur",
                    full = false,
                    onClick = { TutorNavAction(0).invoke() }
                )
            } else {
                PrimaryPillButton(
                    "Trouver mon tuteur",
                    full = false,
                    onClick = { TutorNavAction(19).invoke() }
                )
                Spacer(Modifier.height(8.dp))
                OutlinePillButton("Voir les tutorats", onClick = { TutorNavAction(20).invoke() })
            }
        }
        else -> Row(
            Modifier.fillMaxWidth().padding(top = 14.dp),
            horizontalArrangement = Arrangement.Center
        ) {
            // Each footer link is a clickable underlined 13 sp text, and the middle-dot separator
            // between the links is plain text with no click target.
            Text(
                "Tous mes rendez-vous",
                Modifier.clickable { TutorNavAction(15).invoke() },
                fontSize = 13.sp, color = labels.textMuted,
                fontWeight = FontWeight.Medium, textDecoration = TextDecoration.Underline
            )
            Text(
                "  ·  ", fontSize = 13.sp,
                color = labels.textMuted
            )
            // Only the second link depends on isTutor. Both branches repeat the same styling, so a
            // style change must be made in both.
            if (isTutor) Text(
                "Mes abonnés",
                Modifier.clickable { TutorNavAction(8).invoke() },
                fontSize = 13.sp,
                color = labels.textMuted, fontWeight = FontWeight.Medium,
                textDecoration = TextDecoration.Underline
            ) else Text(
                "Trouver un autre tuteur",
                Modifier.clickable { TutorNavAction(19).invoke() },
                fontSize = 13.sp, color = labels.textMuted, fontWeight = FontWeight.Medium,
                textDecoration = TextDecoration.Underline
            )
        }
    }
}
