/*
 * Shows the platform time picker in 24-hour mode, opened at the time stored in its arguments or at
 * the current time. The chosen hour and minute go back to the host activity as a Date, tagged with
 * the field id given to newInstance.
 */
package net.galtarel.ui.create.event;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.TimePicker;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import ui.BaseDialogFragment;

public class TimePickerFragment extends BaseDialogFragment implements TimePickerDialog.OnTimeSetListener {

    interface TimeSelectionListener {
        void onTimeSelected(int fieldId, Date date);
    }

    private Bundle getArgs() {
        // Throws IllegalStateException if the fragment was not created through newInstance.
        return requireArguments();
    }

    public static TimePickerFragment newInstance(int fieldId, Date initialDate) {
        TimePickerFragment fragment = new TimePickerFragment();
        Bundle args = new Bundle();
        args.putInt("fieldId", fieldId);
        // A null time is stored as-is, which makes onCreateDialog start at the current time.
        args.putSerializable("date", initialDate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle bundle) {
        Calendar calendar = Calendar.getInstance();

        Serializable initialDate = getArgs().getSerializable("date");
        if (initialDate instanceof Date) {
            calendar.setTime((Date) initialDate);
        }

        int time = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // The picker uses the 24-hour layout whatever the locale, although the field shows the
        // locale's short time format.
        boolean is24HourView = true;

        return new TimePickerDialog(requireContext(), this, time, minute, is24HourView);
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        FragmentActivity activity = getActivity();
        if (activity instanceof TimeSelectionListener) {
            // Only the hour and minute come from the picker; the year, month and day passed as 0
            // carry no meaning. The receiver reads this Date only through a time-only format.
            int fieldId = getArgs().getInt("fieldId");
            ((TimeSelectionListener) activity).onTimeSelected(fieldId, new GregorianCalendar(0, 0, 0, hourOfDay, minute).getTime());
        }
    }
}
