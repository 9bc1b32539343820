/*
 * Allows an action unless its title contains the checked substring and showIfNeeded ends up
 * displaying the disclaimer for this scan ID.
 */
package app.barcode;

public abstract class EbayCheck {
	public static boolean isAllowed(String title, String scanID, androidx.fragment.app.FragmentActivity activity) {
		if (title != null && title.contains("eBay")) {
			return !EbayDisclaimerDialog.showIfNeeded(activity, scanID);
		}
		return true;
	}
}
