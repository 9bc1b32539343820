package net.galtarel.ui.settings;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * A single key whose value is the set of codes for which a special-code dialog has been shown.
 */
public enum SpecialCodeDialogKey {

    SPECIAL_CODE_DIALOGS_SHOWN("special_code_dialogs_shown");

    public final String prefKey;

    SpecialCodeDialogKey(String prefKey) {
        this.prefKey = prefKey;
    }

    /**
     * @param code the code to add
     * @return {@code true} if the code did not yet exist in the list
     */
    public boolean addShownCode(Context context, String code) {

        // The set returned by the preferences must not be modified, so work on a copy
        Set<String> shownCodes = new HashSet<>(PreferenceStore.getStringSet2(context, prefKey, new HashSet<>()));
        boolean added = shownCodes.add(code);
        // Written back even when the code was already present. The copy is stored rather than the
        // preference's own set.
        PreferenceStore.putStringSet2(context, prefKey, shownCodes);
        return added;
    }

    public boolean containsCode(Context context, String code) {
        // A null default makes a missing key report false for every code.
        Set<String> shownCodes = PreferenceStore.getStringSet2(context, prefKey, null);
        return shownCodes != null && shownCodes.contains(code);
    }

}
