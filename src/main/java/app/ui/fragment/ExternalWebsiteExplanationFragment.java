/*
 * Explains before the app leaves for an external website. The dialog is skipped when it was
 * already accepted, when configuration switches it off, or when the link has no host. showOrOpen
 * is the entry point: it either opens the URL at once or shows the dialog. The dialog's OK button
 * opens the same URL, read back from the fragment arguments. The message names the host in bold,
 * shortened when long. Opening also passes the activity to DetailActivity.refreshIfDetail.
 */
package app.ui.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import androidx.fragment.app.FragmentActivity;

import com.teacapps.barcodescanner.R;

import java.util.Objects;

import app.camera.util.ConfigKey;
import app.camera.util.UrlOpener;

import net.galtarel.ui.detail.DetailActivity;
import net.galtarel.ui.settings.BooleanSetting;

public class ExternalWebsiteExplanationFragment extends ExplanationDialogFragment {
    private Uri getUri() {
        // The "url" key must match the one newInstance writes.
        return (Uri) requireArguments().getParcelable("url");
    }

    public static ExternalWebsiteExplanationFragment newInstance(Uri uri) {
        ExternalWebsiteExplanationFragment externalWebsiteExplanationFragment = new ExternalWebsiteExplanationFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("url", uri);
        externalWebsiteExplanationFragment.setArguments(bundle);
        return externalWebsiteExplanationFragment;
    }

    @Override
    protected BooleanSetting getSetting() {
        return BooleanSetting.EXTERNAL_WEBSITE_EXPLANATION_SHOWN;
    }

    // Shortens long hosts and shows every occurrence of the host in bold
    @Override
    protected CharSequence getMessage() {
        String host = getUri().getHost();
        Objects.requireNonNull(host);
        // Example: "downloads.mirror.longsite.com" has 29 characters, so it is reduced to its last
        // two labels, "longsite.com". Anything still over 20 characters is cut below.
        if (host.length() > 20) {
            String[] split = host.split("\\.");
            if (split.length > 2) {
                host = split[split.length - 2] + "." + split[split.length - 1];
            }
            if (host.length() > 20) {
                // The 19 kept characters plus one ellipsis character make the host exactly 20
                // long.
                host = host.substring(0, 19) + (char) 8230;
            }
        }
        String string = getString(R.string.message_external_website_explanation, host, host, host);
        SpannableString spannableString = new SpannableString(string);
        int start = 0;
        while (true) {
            // Each search restarts just after the previous match, so every non-overlapping
            // occurrence of the host gets bolded.
            int indexOf = string.indexOf(host, start);
            if (indexOf == -1) {
                return spannableString;
            }
            int length = host.length() + indexOf;
            // 1 is Typeface.BOLD and 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
            spannableString.setSpan(new StyleSpan(1), indexOf, length, 17);
            start = length;
        }
    }

    @Override
    protected void onAccept() {
        openUri(requireActivity(), getUri());
    }

    public static boolean canOpenDirectly(Uri uri, Context context) {
        // A null URI, a null or empty host, a stored acceptance or the config flag being off each
        // skip the dialog.
        return uri == null || uri.getHost() == null || uri.getHost().isEmpty() || BooleanSetting.EXTERNAL_WEBSITE_EXPLANATION_SHOWN.getValue(context, false) || !ConfigKey.EXTERNAL_WEBSITE_EXPLANATION_ENABLED.getBoolean();
    }

    public static void showOrOpen(Uri uri, FragmentActivity activity) {
        if (canOpenDirectly(uri, activity)) {
            openUri(activity, uri);
        } else {
            newInstance(uri).showDialogSafely(activity);
        }
    }

    private static void openUri(FragmentActivity activity, Uri uri) {
        UrlOpener.openUrl(activity, uri.toString());
        DetailActivity.refreshIfDetail(activity);
    }
}
