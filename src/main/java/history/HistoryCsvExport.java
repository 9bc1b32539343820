/*
 * Writes every history entry to a timestamped CSV file under sheets in the app cache, then
 * launches a send intent that shares it through a FileProvider content URI. exportCsv writes the
 * header first, then one row per entry through the history helper's iteration. It closes the
 * writer before sharing and counts the export only after the share activity has started. Each row
 * carries the creation time twice: once in the device's default time zone, and once in UTC through
 * the shared HistoryCsv formats.
 */
package history;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.teacapps.barcodescanner.R;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.barcode.CodeFormat;
import com.opencsv.CSVWriter;
import net.galtarel.MyApp;
import net.galtarel.provider.HistoryHelper;
import net.galtarel.ui.settings.UsageKey;
import app.camera.util.DateFormats;

/** Exports the scan history as a CSV file. */
abstract class HistoryCsvExport {

	private static Intent createShareIntent(Context context, File csvFile) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/csv");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.title_scan_history));
		shareIntent.putExtra(Intent.EXTRA_STREAM, getShareUri(context, csvFile));
		// Temporarily grant access to the receiving app
		shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		return shareIntent;
	}

	private static File createExportFile(Context context) {
		File sheetsDir = new File(context.getCacheDir(), "sheets");
		// The pattern includes milliseconds, so two exports started within the same second still
		// get different file names.
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmssS", Locale.US).format(new Date());
		return new File(sheetsDir, "codes_" + timeStamp + ".csv");
	}

	private static Uri getShareUri(Context context, File file) {
		// The authority must match a FileProvider declared for the app, and the file must lie in a
		// path it exposes; otherwise getUriForFile throws IllegalArgumentException.
		return FileProvider.getUriForFile(context, "com.teacapps.barcodescanner.app.file.provider", file);
	}

	private static void writeRow(CSVWriter csv, DateFormat dateFormat, DateFormat timeFormat,
			String timeZone, long id, Date createdAt, CodeFormat format, String text, String notes, Date favoriteAt, String thumbnails) {
		String formatName = format.getDisplayName();
		// An entry that is not a favorite stores the epoch as its favorite time, so any other
		// value exports as 1.
		String favorite = DateFormats.EPOCH.equals(favoriteAt) ? "0" : "1";

		String date = dateFormat.format(createdAt);
		String time = timeFormat.format(createdAt);
		String utcDate = HistoryCsv.dateFormat.format(createdAt);
		String utcTime = HistoryCsv.timeFormat.format(createdAt);

		csv.writeNext(new String[] { date, time, timeZone, formatName, text, notes, favorite, utcDate, utcTime, thumbnails });
	}

	static void exportCsv(Context context) {
		File csvFile = createExportFile(context);
		//noinspection ResultOfMethodCallIgnored
		csvFile.getParentFile().mkdirs();

		try {
			// If mkdirs failed, creating the FileWriter throws IOException and the export ends in
			// the catch below, without sharing anything.
			CSVWriter csv = new CSVWriter(new FileWriter(csvFile));
			try {
				csv.writeNext(HistoryCsv.columnNames);

				TimeZone timeZone = TimeZone.getDefault();
				// The zone's display name goes into the time_zone column of every row, next to the
				// local date and time.
				String timeZoneName = timeZone.getDisplayName();

				DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
				DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
				dateFormat.setTimeZone(timeZone);
				timeFormat.setTimeZone(timeZone);

				HistoryHelper.forEachEntry(context, (id, createdAt, format, text, notes, favoriteAt, thumbnails) -> {
					writeRow(csv, dateFormat, timeFormat, timeZoneName, id, createdAt, format, text, notes, favoriteAt, thumbnails);
				});
			} finally {
				// Closing in finally flushes every written row before the file is shared, and
				// releases the writer even if iteration throws.
				csv.close();
			}

			context.startActivity(createShareIntent(context, csvFile));
			UsageKey.CSV_EXPORT_COUNT.increment(context);
		} catch (IOException e) {
			// On a write failure nothing is shared and the usage count is not incremented; the
			// error is only logged.
			MyApp.logException(new CsvExportException(e));
		}
	}

}
