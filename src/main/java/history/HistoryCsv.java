/*
 * Holds the CSV column layout and the UTC date and time formats that history export and import
 * share, and reads import files. isValidFile opens an app-private file and checks its first row
 * against the column names. importFile hands a reader over the same file to the history helper.
 * parseDateTime rebuilds an instant from the UTC date and time text. It does this by reusing two
 * static calendars that every call mutates.
 */
package history;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import com.opencsv.CSVReader;
import net.galtarel.provider.HistoryHelper;
import app.camera.util.CloseUtils;

public abstract class HistoryCsv {

	/**
	 * Export writes this row as its header. Import accepts a file whose first nine header cells
	 * match these names; the trailing metadata cell is not compared.
	 */
	final static String[] columnNames = { "date", "time", "time_zone", "format", "text", "notes", "favorite", "date_utc", "time_utc", "metadata" };

	final static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
	final static DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
	private final static Calendar dateCalendar = Calendar.getInstance();
	private final static Calendar timeCalendar = Calendar.getInstance();

	static {
		// All four objects use UTC, so the date_utc and time_utc columns convert without any local
		// offset.
		TimeZone utc = TimeZone.getTimeZone("UTC");
		dateFormat.setTimeZone(utc);
		timeFormat.setTimeZone(utc);
		dateCalendar.setTimeZone(utc);
		timeCalendar.setTimeZone(utc);
	}

	static boolean importFile(Context context, String fileName) {
		try {
			var scans = new CSVReader(new InputStreamReader(context.openFileInput(fileName)));
			HistoryHelper.importEntries(context, scans);
			return true;
		} catch (FileNotFoundException e) {
			// Only a missing file gives false; any unchecked exception from the reader or the
			// helper propagates to the caller.
			return false;
		}
	}

	static boolean isValidFile(Context context, String fileName) {
		CSVReader scans = null;
		try {
			scans = new CSVReader(new InputStreamReader(context.openFileInput(fileName)));
			// Only the header row is read. For an empty file readNext gives null, and a row
			// shorter than nine cells overruns the array; hasValidHeader catches both and returns
			// false.
			return hasValidHeader(scans.readNext());
		} catch (Exception ignored) {
			return false;
		} finally {
			CloseUtils.close(scans);
		}
	}

	private static boolean hasValidHeader(String[] headerColumns) {
		try {
			// every column but the last one must match
			for (int i = 0; i < columnNames.length - 1; i++) {
				// A header holding exactly the first nine names, with no metadata cell, passes,
				// because headerColumns[9] is never read.
				if (!Objects.equals(headerColumns[i], columnNames[i])) {
					return false;
				}
			}
		} catch (Exception ignored) {
			return false;
		}
		return true;
	}

	public static Date parseDateTime(String date, String time) {
		try {
			dateCalendar.clear();
			dateCalendar.setTime(dateFormat.parse(date));
			timeCalendar.clear();
			timeCalendar.setTime(timeFormat.parse(time));
			// The date parse lands at midnight UTC and the time parse on the epoch day. Copying
			// hour, minute and second across joins them, so a date plus 13:45:10 gives that day at
			// 13:45:10 UTC.
			for (int field : new int[] { Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND }) {
				dateCalendar.set(field, timeCalendar.get(field));
			}
			return dateCalendar.getTime();
		} catch (Exception ignored) {
			// Any parse failure, including a null argument, returns null instead of a date.
			return null;
		}
	}
}
