/*
 * Checks the IAB TCF consent strings kept in default shared preferences against fixed patterns,
 * with one character per position and 1 meaning granted.
 */
package consent;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class TcfConsent
{
	// Purposes 1-4, 7, 9 and 10 must be granted.
	private static final Pattern purposePattern = Pattern.compile("^1111..1.11.*");
	// Vendor 755 must be granted.
	private static final Pattern vendorPattern = Pattern.compile("^.{754}1.*");
	// Publisher purposes 1-11 must be granted.
	private static final Pattern publisherPattern = Pattern.compile("^11111111111.*");

	public static boolean hasPublisherConsent(Context context)
	{
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		return matchesConsent(sharedPreferences, "IABTCF_PublisherConsent", publisherPattern);
	}

	private static boolean hasPurposeConsents(SharedPreferences sharedPreferences)
	{
		return matchesConsent(sharedPreferences, "IABTCF_PurposeConsents", purposePattern);
	}

	public static boolean hasAllConsents(Context context)
	{
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Both the purpose string and the vendor string must match; if either check fails the
		// result is false.
		return (hasPurposeConsents(sharedPreferences) && hasVendorConsents(sharedPreferences));
	}

	private static boolean hasVendorConsents(SharedPreferences sharedPreferences)
	{
		return matchesConsent(sharedPreferences, "IABTCF_VendorConsents", vendorPattern);
	}

	public static boolean matchesConsent(SharedPreferences sharedPreferences, String consentKey, Pattern pattern)
	{
		// A missing key yields an empty string, which matches none of the patterns, so absent
		// consent counts as not given.
		String value = sharedPreferences.getString(consentKey, "");
		Matcher matcher = pattern.matcher(value);
		// matches() must cover the whole value, so each pattern ends in .* and accepts any
		// characters after the checked positions; for example, "1111001011" passes the purpose
		// check.
		return matcher.matches();
	}
}
