/*
 * Wraps a parsed calendar event. It offers an add-event action, plus a show-location action when
 * the event carries coordinates. Its text is the summary, followed by the coordinates when they
 * are present.
 */
package app.barcode;

import android.content.Context;

import app.action.AddEventAction;
import app.action.ShowLocationAction;
import app.action.Action;

import com.teacapps.barcodescanner.R;

import java.util.EnumSet;
import java.util.Set;

import com.google.zxing.client.result.CalendarParsedResult;

class CalendarResult extends ParsedResultHandler {
    private final CalendarParsedResult calendarResult;

    CalendarResult(CalendarParsedResult calendarResult) {
        this.calendarResult = calendarResult;
    }

    /**
     * NaN in either latitude or longitude marks the location as absent. Both must be numbers for
     * the map action and the coordinate text to appear.
     */
    private boolean hasValidCoordinates() {
        return !Double.isNaN(calendarResult.getLatitude()) && !Double.isNaN(calendarResult.getLongitude());
    }

    @Override
    public Action[] getActions(Context context) {
        if (hasValidCoordinates()) {
            return new Action[]{
                    new AddEventAction(calendarResult).setPrimary(true),
                    new ShowLocationAction(calendarResult.getLatitude(), calendarResult.getLongitude()).setPrimary(false)
            };
        } else {
            return new Action[]{
                    new AddEventAction(calendarResult).setPrimary(true)
            };
        }
    }

    @Override
    public int getIcon() {
        return R.drawable.ic_event_black_24dp;
    }

    @Override
    public int getTitle() {
        return R.string.title_event;
    }

    @Override
    protected CharSequence getFullText() {
        String summary = calendarResult.getSummary();

        // For example, summary "Meeting" at 48.1, 11.5 yields "Meeting\n48.1, 11.5"; without
        // coordinates only the summary is returned.
        if (hasValidCoordinates()) {
            return summary + "\n" + calendarResult.getLatitude() + ", " + calendarResult.getLongitude();
        } else {
            return summary;
        }
    }

    @Override
    public Set getSupportedModes() {
        return EnumSet.of(SearchOption.ALL);
    }

    /**
     * The short form drops the coordinates and shows the summary alone.
     */
    @Override
    protected CharSequence getShortText() {
        return calendarResult.getSummary();
    }

    @Override
    public String getTypeName() {
        return "calendar";
    }

    @Override
    public String getTypeCode() {
        return "CALENDAR";
    }
}
