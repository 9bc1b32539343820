/*
 * Builds one plain-text string from all history entries and sends it through a share intent. Each
 * entry gets one line: the scan text, then its notes after three spaces. The whole string is
 * assembled in memory before the share starts.
 */
package history;

import android.content.Context;
import android.content.Intent;

import com.teacapps.barcodescanner.R;

import net.galtarel.provider.HistoryHelper;
import app.camera.util.StringUtils;

/** Shares the history as plain text. */
abstract class HistoryTextShare {

	private static Intent createShareIntent(Context activity, String text) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.title_scan_history));
		shareIntent.putExtra(Intent.EXTRA_TEXT, text);
		return shareIntent;
	}

	static void shareAsText(Context activity) {
		StringBuilder text = new StringBuilder();

		HistoryHelper.forEachEntry(activity, (id, createdAt, format, scanText, notes, favoriteAt,
				thumbnails) -> {
			text.append(scanText);
			if (StringUtils.isNotEmpty(notes)) {
				text.append("   ").append(notes);
			}
			// Lines end in CRLF. An entry with empty notes contributes only its scan text, with no
			// trailing spaces.
			text.append("\r\n");
		});

		activity.startActivity(createShareIntent(activity, text.toString()));
	}

}
