/*
 * Receives the date picked in an Android DatePickerDialog and formats it as a zero-padded
 * year-month-day string. Without withTime the string goes straight to the callback. With withTime,
 * a 24-hour TimePickerDialog opens at 18:00, and the callback and the string are passed to its
 * TimeSetListener.
 */
package app.tutoring;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Arrays;
import java.util.Locale;
import kotlin.jvm.functions.Function1;

public final class DatePickerCallback implements DatePickerDialog.OnDateSetListener {
    public final boolean withTime;
    public final Function1 callback;
    public final Context context;

    public DatePickerCallback(boolean z, Function1 function1, Context context) {
        this.withTime = z;
        this.callback = function1;
        this.context = context;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
        boolean z = this.withTime;
        Function1 function1 = this.callback;
        // DatePicker months are zero-based, so i2 + 1 turns month 0 into 01. The year is padded to
        // four digits and the day to two.
        String format = String.format(Locale.US, "%04d-%02d-%02d", Arrays.copyOf(new Object[]{Integer.valueOf(i), Integer.valueOf(i2 + 1), Integer.valueOf(i3)}, 3));
        if (!z) {
            function1.invoke(format);
        } else {
            new TimePickerDialog(this.context, new TimeSetListener(function1, 2, format), 18, 0, true).show();
        }
    }
}
