/*
 * Checked exception that wraps an IOException raised while writing a CSV history export.
 */
package history;

import java.io.IOException;

class CsvExportException extends Exception {
	CsvExportException(IOException e) {
		super(e);
	}
}
