/*
 * Receives the time chosen in a TimePickerDialog and schedules a reminder at that hour and minute
 * through CoachScreens.scheduleReminder, with a fixed title and the fixed values 2 to 7.
 */
package app.tutoring;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class ScheduleTimePicker implements TimePickerDialog.OnTimeSetListener {

    public final Context context;

    public ScheduleTimePicker(Context context) {
        this.context = context;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        List list = CollectionsKt.listOf(new Integer[]{2, 3, 4, 5, 6, 7});
        CoachScreens.scheduleReminder(context, "Plumea Mémoire : séance de travail", hourOfDay, minute, list);
    }
}
