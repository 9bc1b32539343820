/*
 * Opens a URL string by first normalising it into a Uri, then trying a Custom Tab, and otherwise
 * handing an ACTION_VIEW intent to IntentLauncher. For .pdf URLs, a configured list of blocked
 * handler packages can redirect the intent to the app that handles a plain https link. The public
 * methods differ only in the three flags they pass to open.
 */
package app.camera.util;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import java.util.List;
import java.util.Locale;

public abstract class UrlOpener {

    private static Uri toUri(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        return scheme != null ? uri.buildUpon().scheme(scheme.toLowerCase(Locale.US)).build() : url.toLowerCase().startsWith("www.") ? Uri.parse("http://" + url) : WebSearch.googleSearchUri(url).buildUpon().appendQueryParameter("btnI", "1").build();
    }

    /**
     * Package of the first matching activity, or an empty string when none resolves; the empty
     * string never equals an entry of the split blocked list.
     */
    private static String findHandlerPackage(PackageManager packageManager, Intent intent) {
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, 0);
        if (!resolveInfo.isEmpty()) {
            ActivityInfo activityInfo = resolveInfo.get(0).activityInfo;
            if (activityInfo != null && activityInfo.packageName != null) {
                return activityInfo.packageName;
            }
        }
        return "";
    }

    public static void openUrl(FragmentActivity activity, String url) {
        open(activity, url, false, false, false);
    }

    private static void open(FragmentActivity activity, String url, boolean showNoCustomTabs, boolean showNoErrors, boolean useToast) {
        Uri uri = toUri(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (url.toLowerCase().endsWith(".pdf")) {
            String blockedPackages = ConfigKey.PDF_URL_BLOCKED_PACKAGES.getString().trim();
            if (!blockedPackages.isEmpty()) {
                PackageManager packageManager = activity.getPackageManager();
                String name = findHandlerPackage(packageManager, intent);
                for (String packageName : blockedPackages.split("\\s+")) {
                    if (packageName.equals(name)) {
                        String browserPackageName = findHandlerPackage(packageManager, new Intent(Intent.ACTION_VIEW, Uri.parse("https://google.com")));
                        if (!name.equals(browserPackageName)) {
                            intent.setPackage(browserPackageName);
                        }
                        break;
                    }
                }
            }
        }
        // The Custom Tab is skipped when the intent has been pinned to a package, or when
        // showNoCustomTabs is set and ALLOW_DISABLING_CUSTOM_TABS allows it.
        if ((!showNoCustomTabs || !ConfigKey.ALLOW_DISABLING_CUSTOM_TABS.getBoolean()) && intent.getPackage() == null && CustomTabsLauncher.openInCustomTab(activity, uri)) {
            return;
        }
        IntentLauncher.startActivityOrShowError(activity, intent, showNoErrors, useToast);
    }

    public static void openUrlShowingErrors(FragmentActivity activity, String url) {
        open(activity, url, false, false, true);
    }

    public static void openUrlWithToast(FragmentActivity activity, String url) {
        // Passes showNoErrors, so failures are not caught here but are thrown to the caller.
        open(activity, url, false, true, false);
    }

    public static void openUrlWithToastNoTabs(FragmentActivity activity, String url) {
        open(activity, url, true, false, true);
    }

    public static void openUrlNoTabs(FragmentActivity activity, String url) {
        open(activity, url, true, false, false);
    }
}
