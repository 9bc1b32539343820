package app.text

object UiStrings {
    /**
     * The leading and trailing spaces let callers place this directly between two names without
     * adding their own spacing.
     */
    @JvmField var CAST_TO_SEPARATOR = " cannot be cast to "
    @JvmField var GROUP_SEPARATOR = "\u001D"
    @JvmField var COORDINATE_DEBUG_LABEL = ", mCoordinate="
    @JvmField var BAD_CHARACTER_MESSAGE = "Bad character in input: ASCII value="
    @JvmField var MENU = "menu"
    @JvmField var ILLEGAL_CONTENTS = "Illegal contents"
    @JvmField var FRAGMENT_MANAGER = "FragmentManager"
    @JvmField var NEXT_FUNCTION = "nextFunction"
    @JvmField var TINT_LABEL = " tint="
    @JvmField var ADAPTER_VERSIONS_FLAG = "gads:adapter_versions_in_every_ad_request:enabled"
    @JvmField var ZERO_TRIPLE = "000"
    @JvmField var APP_OPEN_PRECACHE_SCHEMA = "gads:app_open_precache_pool:schema"
    @JvmField var NULL_CAST_CLASS_MESSAGE =
        "null cannot be cast to non-null type java.lang.Class<T of kotlin.jvm.JvmClassMappingKt.<get-javaObjectType>>"
    @JvmField var TEXT_INPUT_LAYOUT = "TextInputLayout"
    @JvmField var CODE_PLACEHOLDER = "{CODE}"
    @JvmField var CONDITIONAL_PROPERTIES = "conditional_properties"
    @JvmField var SFIXED32 = "SFIXED32"
    @JvmField var OPEN_BRACKET = "["
    @JvmField var PEEK_BYTE = "peekByte"
    @JvmField var QUESTION_MARK = "?"
    @JvmField var NON_NUMERIC_MESSAGE = "String contains non-numeric characters"
    @JvmField var RESULT = "result"
    /**
     * Like the cast separator, this keeps spaces on both sides so that concatenation needs no
     * extra padding.
     */
    @JvmField var TO_SEPARATOR = " to "
    @JvmField var TRIGGER_URIS = "trigger_uris"
    @JvmField var DEFAULT_APP_INIT_ERROR =
        "Default FirebaseApp failed to initialize because no default options were found. This usually means that com.google.gms:google-services was not applied to your gradle project."
    @JvmField var PORT_8100 = "8100"
    @JvmField var NEWLINE = "\n"
    @JvmField var GRID_LAYOUT_MANAGER = "GridLayoutManager"
    /**
     * The escaped backslash makes this two characters at runtime, a backslash and then v, not a
     * vertical tab character.
     */
    @JvmField var VERTICAL_TAB_ESCAPE = "\\v"
    @JvmField var RESUME_BEFORE_INVOKE_MESSAGE = "call to 'resume' before 'invoke' with coroutine"
    @JvmField var CONFIG_TAG_I = "zzI"
    /**
     * EMPTY_STRING and BLANK start with equal contents but are separate fields, so reassigning one
     * leaves the other unchanged.
     */
    @JvmField var EMPTY_STRING = ""
    @JvmField var FUTURE_FINISH_FAILURE = "Failure occurred while trying to finish a future."
    @JvmField var ESCAPE_CHAR = "\u001B"
    @JvmField var UTF8_CHARSET = "UTF-8"
    @JvmField var TRIGGER_MAX_CONTENT_DELAY = "trigger_max_content_delay"
    @JvmField var STALE_ROWS_DELETED_LOG =
        "Deleted stale MeasurementBatch rows from upload_queue. rowsDeleted"
    @JvmField var FPC_SUFFIX = "_fpc"
    @JvmField var SERIALIZER = "serializer"
    @JvmField var CROP_AUTO_ZOOM_ENABLED = "CROP_AUTO_ZOOM_ENABLED"
    @JvmField var BLANK = ""
    @JvmField var CLOSE_ANGLE = ">"
    @JvmField var UNEXPECTED_CLOSE_STATUS = "unexpected close status: "
    @JvmField var ACTION_SET_TEXT = "ACTION_SET_TEXT"
    @JvmField var LAYOUT_STATE_ERROR = "Layout state should be one of "
    /**
     * Each escaped pair in the literal yields one backslash, so the runtime value is exactly two
     * backslash characters.
     */
    @JvmField var DOUBLE_BACKSLASH = "\\\\"
    @JvmField var APP_VERSION_CODE = "appvc"
}
