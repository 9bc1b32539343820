/*
 * Collects event fields, including dates and times picked through DatePickerFragment and
 * TimePickerFragment, and builds an iCalendar VEVENT text for EncodeCreateActivity. The pickers
 * are opened with field ids 1 to 4 and report back through onDateSelected and onTimeSelected,
 * which write the choice into the matching field using the display formats. On submit those same
 * formats parse the fields back into dates, which are then written in iCalendar form. The all-day
 * switch hides the time fields, drops them from validation and switches to date-only values.
 */
package net.galtarel.ui.create.event;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.teacapps.barcodescanner.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import ui.BaseActivity;
import net.galtarel.ui.detail.ResourceMessageDialog;
import net.galtarel.ui.encode.EncodeCreateActivity;

public class CreateEventActivity extends BaseActivity implements DatePickerFragment.DateSelectionListener, TimePickerFragment.TimeSelectionListener {

    /**
     * Date-only values for all-day events are formatted in the device's default time zone, not
     * UTC.
     */
    private static final DateFormat icalDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
    private static final DateFormat icalDateTimeFormat = new SimpleDateFormat("yyyyMMdd'T'HHmm'00Z'", Locale.US);

    static {
        // Local date-times are shifted to UTC before formatting, and seconds are always written as
        // a literal 00. Example: 14:30 local time in a UTC+2 zone becomes ...T123000Z.
        icalDateTimeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }


    /**
     * The text in the date and time fields is both written and parsed with these locale-dependent
     * short formats, so any text they can't parse counts as no value.
     */
    private static final DateFormat displayDateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
    private static final DateFormat displayTimeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);


    private EditText titleField;
    private TextView descriptionField;
    private TextView locationField;
    private SwitchCompat allDaySwitch;
    private TextView startDateField;
    private TextView endDateField;
    private TextView startTimeField;
    private TextView endTimeField;


    public CreateEventActivity() {
    }

    /**
     * An empty value drops the whole property line. Each line ends with '\n'. Backslashes,
     * semicolons, commas and line breaks in the value are escaped as iCalendar text.
     */
    private void appendProperty(StringBuilder buffer, String propertyName, String propertyValue) {
        if (propertyValue.isEmpty()) {
            return;
        }

        buffer.append(propertyName);
        buffer.append(':');
        // Backslashes are escaped first; escaping them last would double the backslashes added for
        // ';' and ','. Example: a,b becomes a\,b.
        buffer.append(propertyValue.replace("\\", "\\\\").replace(";", "\\;").replace(",", "\\,").replace("\n", "\\n"));
        buffer.append('\n');
    }

    /**
     * Every field is checked, not just the first empty one, so each empty field shows its own
     * error. The result is false if any field is empty.
     */
    private boolean requireFields(TextView... fields) {
        boolean valid = true;
        for (TextView field : fields) {
            String text = getTrimmedText(field);
            if (text.isEmpty()) {
                valid = false;
                field.setError(getString(R.string.error_message_this_is_a_required_field));
            }
        }
        return valid;
    }

    /**
     * Returns null when the text can't be parsed, for example an empty field.
     */
    private Date parseDate(TextView dateField) {
        try {
            return displayDateFormat.parse(dateField.getText().toString());
        } catch (ParseException e) {
            return null;
        }
    }

    private String formatDate(TextView dateField) {
        Date date = parseDate(dateField);
        if (date == null) {
            // An unparsable field falls back to today's date.
            date = new Date();
        }
        return icalDateFormat.format(date);
    }

    /**
     * Takes the day from the date field and the hour and minute from the time field. Both fields
     * must parse, or requireNonNull throws a NullPointerException.
     */
    private String combineDateTime(TextView dateField, TextView timeField) {
        Calendar date = Calendar.getInstance();
        date.setTime(Objects.requireNonNull(parseDate(dateField)));

        Calendar time = Calendar.getInstance();
        time.setTime(Objects.requireNonNull(parseTime(timeField)));

        date.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
        date.set(Calendar.MINUTE, time.get(Calendar.MINUTE));

        return icalDateTimeFormat.format(date.getTime());
    }

    private static String getTrimmedText(TextView textView) {
        CharSequence inputText = textView.getText();
        return inputText == null ? "" : inputText.toString().trim();
    }

    static public void launch(Context context) {
        startActivityClearTop(context, CreateEventActivity.class);
    }

    private Date parseTime(TextView startTime) {
        try {
            return displayTimeFormat.parse(startTime.getText().toString());
        } catch (ParseException e) {
            return null;
        }
    }

    private void submitEvent() {
        boolean isAllDay = allDaySwitch.isChecked();

        // In all-day mode the hidden time fields are not required.
        if (!requireFields(isAllDay
                ? new TextView[]{titleField, startDateField, endDateField}
                : new TextView[]{titleField, startDateField, endDateField, startTimeField, endTimeField})) {
            return;
        }

        String summary = getTrimmedText(titleField);
        String location = getTrimmedText(locationField);
        String description = getTrimmedText(descriptionField);

        String startTag;
        String endTag;
        String start, end;

        if (isAllDay) {
            startTag = "DTSTART;VALUE=DATE";
            endTag = "DTEND;VALUE=DATE";
            start = formatDate(startDateField);
            end = formatDate(endDateField);
        } else {
            startTag = "DTSTART";
            endTag = "DTEND";
            start = combineDateTime(startDateField, startTimeField);
            end = combineDateTime(endDateField, endTimeField);
        }

        // Both values use the same fixed-width pattern, so comparing the strings orders them by
        // time. Equal start and end values pass the check.
        if (start.compareTo(end) > 0) {
            ResourceMessageDialog.newInstance(R.string.error_message_ending_date_time_cannot_be_before_starting_date_time).showDialogSafely(this);
            return;
        }

        // Location and description lines are left out when empty, because appendProperty drops
        // empty values.
        StringBuilder icalBuffer = new StringBuilder();
        icalBuffer.append("BEGIN:VEVENT\n");
        appendProperty(icalBuffer, "SUMMARY", summary);
        appendProperty(icalBuffer, startTag, start);
        appendProperty(icalBuffer, endTag, end);
        appendProperty(icalBuffer, "LOCATION", location);
        appendProperty(icalBuffer, "DESCRIPTION", description);
        icalBuffer.append("END:VEVENT\n");

        EncodeCreateActivity.start(this, icalBuffer.toString(), null);
    }

    private void toggleTimeFields(CompoundButton buttonView, boolean isChecked) {
        // Checked means all-day, so the time fields are hidden.
        startTimeField.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        endTimeField.setVisibility(isChecked ? View.GONE : View.VISIBLE);
    }

    private void showStartDatePicker(View view) {
        // Field id 1 is the start date; onDateSelected maps that id back to startDateField.
        DatePickerFragment.newInstance(1, parseDate(startDateField)).showDialogSafely(this);
    }

    private void showEndDatePicker(View view) {
        Date initialDate = parseDate(endDateField);
        if (initialDate == null) {
            // An empty or unparsable end date opens the picker at the start date instead.
            initialDate = parseDate(startDateField);
        }
        DatePickerFragment.newInstance(2, initialDate).showDialogSafely(this);
    }

    private void showStartTimePicker(View view) {
        // Field id 3 is the start time and 4 the end time, as mapped in onTimeSelected.
        TimePickerFragment.newInstance(3, parseTime(startTimeField)).showDialogSafely(this);
    }

    private void showEndTimePicker(View view) {
        Date initialTime = parseTime(endTimeField);
        if (initialTime == null) {
            initialTime = parseTime(startTimeField);
        }
        TimePickerFragment.newInstance(4, initialTime).showDialogSafely(this);
    }

    @Override
    public void onDateSelected(int fieldId, Date date) {
        // Any id other than 1 writes into the end date field.
        TextView textView = fieldId == 1 ? startDateField : endDateField;
        textView.setText(displayDateFormat.format(date));
        // Clears an error that requireFields may have set on this field.
        textView.setError(null);
    }

    @Override
    public void onTimeSelected(int fieldId, Date date) {
        // Any id other than 3 writes into the end time field.
        TextView textView = fieldId == 3 ? startTimeField : endTimeField;
        textView.setText(displayTimeFormat.format(date));
        textView.setError(null);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_create_event);

        titleField = findViewById(R.id.title);
        allDaySwitch = findViewById(R.id.all_day);
        startDateField = findViewById(R.id.start_date);
        startTimeField = findViewById(R.id.start_time);
        endDateField = findViewById(R.id.end_date);
        endTimeField = findViewById(R.id.end_time);
        locationField = findViewById(R.id.location);
        descriptionField = findViewById(R.id.description);

        // The click handlers open the pickers; the fields are only filled through picker
        // callbacks.
        allDaySwitch.setOnCheckedChangeListener(this::toggleTimeFields);
        startDateField.setOnClickListener(this::showStartDatePicker);
        endDateField.setOnClickListener(this::showEndDatePicker);
        startTimeField.setOnClickListener(this::showStartTimePicker);
        endTimeField.setOnClickListener(this::showEndTimePicker);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_create_okay, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_done) {
            submitEvent();
        }
        return super.onOptionsItemSelected(item);
    }
}
