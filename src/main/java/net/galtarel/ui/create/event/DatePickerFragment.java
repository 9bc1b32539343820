/*
 * Shows the platform date picker, opened at the date stored in its arguments or at today. The
 * chosen date goes back to the host activity as a midnight Date, tagged with the field id given to
 * newInstance.
 */
package net.galtarel.ui.create.event;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import ui.BaseDialogFragment;

public class DatePickerFragment extends BaseDialogFragment implements DatePickerDialog.OnDateSetListener {

    interface DateSelectionListener {
        void onDateSelected(int fieldId, Date date);
    }

    private Bundle getArgs() {
        // Throws IllegalStateException if the fragment was not created through newInstance.
        return requireArguments();
    }

    public static DatePickerFragment newInstance(int fieldId, Date initialDate) {
        DatePickerFragment fragment = new DatePickerFragment();
        Bundle args = new Bundle();
        args.putInt("fieldId", fieldId);
        // A null date is stored as-is; onCreateDialog then finds no Date and falls back to today.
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

        int year = calendar.get(Calendar.YEAR);
        // The month is zero-based, as both Calendar and DatePickerDialog expect.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        return new DatePickerDialog(requireContext(), this, year, month, day);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        FragmentActivity activity = getActivity();
        // If the host activity doesn't implement the listener, the selection is dropped.
        if (activity instanceof DateSelectionListener) {
            int fieldId = getArgs().getInt("fieldId");
            ((DateSelectionListener) activity).onDateSelected(fieldId, new GregorianCalendar(year, month, day).getTime());
        }
    }
}
