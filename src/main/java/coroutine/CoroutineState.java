/*
 * Lists three coroutine states and keeps a lookup built from their values.
 */
package coroutine;

import enums.EnumLookup;
import enums.EnumValues;

public enum CoroutineState {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED;

    private static final EnumLookup<CoroutineState> stateValues = EnumValues.toLookup(values());
}
