/*
 * Turns a parsed calendar result into an insert intent for the event item type, so a calendar app
 * opens a prefilled new-event form. Every value is read from the event given to the constructor at
 * the moment launch runs.
 */
package app.action;

import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;

import androidx.fragment.app.FragmentActivity;

import com.teacapps.barcodescanner.R;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import app.action.Action;
import com.google.zxing.client.result.CalendarParsedResult;
import app.camera.util.StringUtils;
import app.camera.util.TextJoiner;

/**
 * Opens the calendar app's insert form pre-filled from a CalendarParsedResult.
 */
public class AddEventAction extends Action {

    private final CalendarParsedResult event;

    public AddEventAction(CalendarParsedResult event) {
        this.event = event;
    }

    @Override
    public void launch(FragmentActivity activity) {
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setType("vnd.android.cursor.item/event");

        // The all-day flag is only ever set to true; timed events leave the extra out.
        if (this.event.isStartAllDay()) {
            intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true);
        }

        Date startDate = this.event.getStart();
        // Begin and end times are only sent when a start exists. Once they are, an end is always
        // sent, derived below if the event has none.
        if (startDate != null) {
            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startDate.getTime());
            Date endDate = this.event.getEnd();
            // A missing end becomes one day after the start for all-day events; for example, a
            // start of 0 ms gives an end of 86,400,000 ms. Timed events instead get a zero-length
            // span ending at the start.
            if (endDate == null) {
                if (this.event.isStartAllDay()) {
                    endDate = new Date(startDate.getTime() + TimeUnit.DAYS.toMillis(1));
                } else {
                    endDate = startDate;
                }
            }
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endDate.getTime());
        }

        intent.putExtra(Events.TITLE, this.event.getSummary())
                .putExtra(Events.EVENT_LOCATION, this.event.getLocation());
        // TextJoiner combines the description and the organizer into one text. The description
        // extra is only set when that text is non-empty, and the organizer is also sent separately
        // below.
        String description = TextJoiner.join(this.event.getDescription(), this.event.getOrganizer())
                .toString();
        if (StringUtils.isNotEmpty(description)) {
            intent.putExtra(Events.DESCRIPTION, description);
        }
        if (this.event.getOrganizer() != null) {
            intent.putExtra(Events.ORGANIZER, this.event.getOrganizer());
        }

        // Attendees are passed as EXTRA_EMAIL only when the array is non-null and has at least one
        // entry.
        if (this.event.getAttendees() != null && this.event.getAttendees().length > 0) {
            intent.putExtra(Intent.EXTRA_EMAIL, this.event.getAttendees());
        }
        activity.startActivity(intent);
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_event_white_18dp;
    }

    @Override
    public CharSequence getTitle(Context context) {
        return context.getString(R.string.title_action_add_event);
    }

    @Override
    public String getLabel() {
        return "Add Event";
    }
}
