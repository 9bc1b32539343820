/*
 * Checks a scanned result against the JSON in the SPECIAL_CODE_DIALOG config, keyed by lowercase
 * format name, where each entry has an id, a regex and localized messages. For each entry whose
 * regex matches the whole text, an analytics event is sent. The first such entry whose id has not
 * been shown yet and that has a message for the locale gets a non-cancelable HTML dialog posted,
 * and its id is recorded so it appears only once. A parse failure is logged and treated as no
 * match.
 */
package net.galtarel.ui.detail;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import java.util.regex.Pattern;

import net.galtarel.MyApp;
import net.galtarel.ui.settings.SpecialCodeDialogKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.camera.util.ConfigKey;
import app.camera.util.LocaleUtils;
import app.camera.util.LocalizedJson;

import ui.BaseDialogFragment;

public class SpecialCodeDialog extends BaseDialogFragment {

    /**
     * Returns true only when a dialog was scheduled; a missing format key, no match, an id already
     * shown, a missing message or malformed JSON all lead to false.
     */
    static boolean checkSpecialCode(@NonNull FragmentActivity activity,
                                    @NonNull ResultDetail resultDetail) {
        try {
            String specialCodeDialogJsonString = ConfigKey.SPECIAL_CODE_DIALOG.getString();
            JSONObject specialCodeDialogJson = new JSONObject(specialCodeDialogJsonString);
            // optJSONArray returns null when the format has no key, which skips the loop and
            // returns false.
            JSONArray arrayByFormat = specialCodeDialogJson.optJSONArray(
                    resultDetail.getFormat().getLowerCaseName());

            if (arrayByFormat != null) {
                int n = arrayByFormat.length();
                for (int i = 0; i < n; i++) {
                    JSONObject specialCodeConfig = arrayByFormat.optJSONObject(i);
                    String content = resultDetail.getText();
                    if (matches(specialCodeConfig, content)) {
                        String codeId = specialCodeConfig.optString("id");
                        MyApp.trackEventWithValue(activity, "special_code", codeId);

                        // An id shown before is skipped without returning, so later entries in the
                        // array are still checked.
                        if (!SpecialCodeDialogKey.SPECIAL_CODE_DIALOGS_SHOWN.containsCode(activity, codeId)) {
                            String message = LocalizedJson.pickLocalized(activity, specialCodeConfig.optJSONObject("messages"));
                            // new Handler() binds to the calling thread's Looper, so this method
                            // must run on a thread that has one, such as the main thread.
                            if (message != null) {
                                // the dialog is shown on a later pass of the main loop
                                new Handler().post(() -> showDialog(activity, codeId, message));
                                return true;
                            } else {
                                // A missing translation is reported with the id and locale, and
                                // the loop moves on to later entries.
                                MyApp.trackEventWithValue(activity, "special_code_missing",
                                        codeId + " " + LocaleUtils.getLocale(activity));
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            MyApp.logException(new JsonErrorException(e));
        }
        return false;
    }

    private static void showDialog(@NonNull FragmentActivity activity, String codeId, String message) {
        // The id is recorded before the dialog is shown, so it counts as shown even if
        // showDialogSafely() does not display it.
        SpecialCodeDialogKey.SPECIAL_CODE_DIALOGS_SHOWN.addShownCode(activity, codeId);
        newInstance(message).showDialogSafely(activity);
    }

    /**
     * Pattern.matches needs the whole content to match, e.g. regex "ABC" matches "ABC" but not
     * "xABC".
     */
    private static boolean matches(@NonNull JSONObject specialCodeConfig, String content) {
        String regex = specialCodeConfig.optString("regex");
        return Pattern.matches(regex, content);
    }

    private static SpecialCodeDialog newInstance(String messageHtml) {
        SpecialCodeDialog specialCodeDialog = new SpecialCodeDialog();
        Bundle args = new Bundle();
        args.putString("message", messageHtml);
        specialCodeDialog.setArguments(args);
        return specialCodeDialog;
    }

    /**
     * Not cancelable, so the dialog closes only through its OK button.
     */
    public SpecialCodeDialog() {
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        // The config message is parsed as HTML, so it can hold links and formatting.
        builder.setMessage(Html.fromHtml(requireArguments().getString("message")))
                .setPositiveButton(android.R.string.ok, null);
        return builder.create();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The message view exists only once the dialog is built, and LinkMovementMethod makes the
        // links in the HTML clickable.
        View contentView = requireDialog().findViewById(android.R.id.message);
        if (contentView instanceof TextView) {
            ((TextView) contentView).setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
