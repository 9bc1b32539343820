/*
 * Two helpers: one shows a dialog with the app name and installed version, the other opens a
 * package's store page and falls back to the web page when no app handles market: URIs.
 */
package app.camera.util;

import androidx.fragment.app.FragmentActivity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.teacapps.barcodescanner.R;

import net.galtarel.MyApp;

public abstract class AboutDialog {

    /**
     * The app's name and version.
     */
    public static void show(Context context) {
        // Stays empty if the lookup fails, so the dialog is still shown, only without a version.
        String version = "";
        try {
            // Flags 0 asks for the basic package info, which is enough for versionName.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
            MyApp.logException(e);
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.app_name)
                .setMessage(context.getString(R.string.message_about_version, version))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Opens the store page of a package, in a store app if there is one, else in the browser.
     */
    public static void openPackage(FragmentActivity activity, String packageName) {
        try {
            // When no installed app handles market: URIs, startActivity throws
            // ActivityNotFoundException, which leads to the browser fallback.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // The same details page for the same package id, opened on the web.
            UrlOpener.openUrlWithToastNoTabs(activity, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }
}
