/*
 * Immutable value for one search_options row: its id, label, URL, format enum and
 * automatic-execution flag, set once in the constructor and read through getters.
 */
package searchoptions;


class SearchOption {

    private final long id;

    private final String label;

    private final String url;

    /**
     * This is the app.barcode enum with the same simple name as this class, which is why it is
     * fully qualified.
     */
    private final app.barcode.SearchOption format;

    private final boolean executeAutomatically;

    public SearchOption(long id, String label, String url, app.barcode.SearchOption format, boolean executeAutomatically) {
        this.id = id;
        this.label = label;
        this.url = url;
        this.format = format;
        this.executeAutomatically = executeAutomatically;
    }

    public app.barcode.SearchOption getFormat() {
        return this.format;
    }

    public String getLabel() {
        return this.label;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean getExecuteAutomatically() {
        return this.executeAutomatically;
    }

}
