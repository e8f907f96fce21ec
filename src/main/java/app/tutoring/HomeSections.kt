/*
 * The parts SectionContent's blocks call: the chapter footer's "next" action, the reminder-day
 * chips of the reminder panel and the tutor card's specialty chips.
 */
package app.tutoring

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.books.ThemeColors
import app.content.ActionRunner
import app.content.Chapter
import app.content.Plan

/**
 * The chapter footer's "next" button (kind 3): the next chapter of [plan]'s course, or the
 * upsell through [onSelect] when it is locked (ActionRunner kind 4).
 */
class ChapterActions(val chapter: Chapter, val onSelect: (Any?) -> Unit, val index: Int?, val plan: Plan, val kind: Int) : () -> Unit {
    override fun invoke() {
        ActionRunner(plan.slug, chapter, onSelect, 4).invoke()
    }
}

/**
 * One chip per reminder step (ReminderScheduler.dayOptions); [reminders] holds the chosen days.
 * A tap (ReminderDaysAction) adds or removes the day, keeps the set in the "vrm_rem" preferences and
 * reschedules the tracked deadlines (ReminderScheduler.scheduleMap, the last [dates] scheduled).
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun ReminderChips(colors: ThemeColors, context: Context, reminders: MutableState<*>, dates: Any?) {
    val state = reminders as MutableState<Set<Int>>
    for ((day, label) in ReminderScheduler.dayOptions) {
        val on = day in state.value
        Text(label, Modifier.clip(CircleShape).background(if (on) colors.accent else colors.chipBackground)
            .clickable(onClick = reminderDaysAction(context, state, on, day)).padding(horizontal = 12.dp, vertical = 6.dp),
            color = if (on) Color.White else colors.primaryText, fontSize = 12.5.sp, fontWeight = FontWeight.Medium)
    }
}

/** Every specialty of a tutor as a chip. */
@Composable
fun SpecialtyChips(chips: List<String>, colors: ThemeColors) {
    for (chip in chips) {
        Text(chip, Modifier.clip(CircleShape).background(colors.chipBackground).padding(horizontal = 9.dp, vertical = 3.dp),
            color = colors.primaryText, fontSize = 11.5.sp, fontWeight = FontWeight.Medium)
    }
}
