/*
 * Decides whether a decoded result is reliable enough to report. Aztec, Data Matrix, MaxiCode,
 * PDF417 and QR pass on their first detection. Other formats must match the format and text of one
 * of up to two earlier unconfirmed results. The history is static, shared by all callers, and
 * cleared on every confirmation.
 */
package app.camera;

import app.decode.ScanResult;

import java.util.ArrayList;

abstract class ResultFilter {

	private static ArrayList recentResults;

	static boolean isConfirmed(ScanResult result) {
		if (result == null) {
			return false;
		}
		if (recentResults == null) {
			recentResults = new ArrayList(2);
		}
		switch (result.getFormat()) {
			case AZTEC:
			case DATA_MATRIX:
			case MAXICODE:
			case PDF_417:
			case QR_CODE:
				// a single successful detection is taken for granted
				recentResults.clear();
				return true;
			default:
				// other formats need the same result twice among the last detections
				if (!recentResults.isEmpty()) {
					for (Object r : recentResults) {
						ScanResult lastResult = (ScanResult) r;
						if (lastResult.getFormat().equals(result.getFormat())
								&& lastResult.getText().equals(result.getText())) {
							recentResults.clear();
							return true;
						}
					}
				}
				// Keeps only the two most recent results, dropping the oldest first. A, B, A
				// confirms on the third; A, B, C, A does not, because A was dropped when C
				// arrived.
				if (recentResults.size() >= 2) {
					recentResults.remove(0);
				}
				recentResults.add(result);
				return false;
		}
	}

}
