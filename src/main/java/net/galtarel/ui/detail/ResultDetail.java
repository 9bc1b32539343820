/*
 * Holds one stored scan result: row id, creation and modification dates, format, raw text,
 * category handler, metadata, notes and actions, each set once in the constructor. getTitle()
 * prefers the notes and otherwise uses the category's title resource. AutomaticUrlLookup,
 * SpecialCodeDialog and TxtShareActionProvider read the text, format and category from it.
 */
package net.galtarel.ui.detail;

import android.content.Context;

import java.util.Date;

import app.action.Action;
import app.barcode.CodeFormat;
import app.barcode.ParsedResultHandler;

public class ResultDetail {

    private final long rowId;

    private final Date createdDate;

    private final CodeFormat format;

    private final String text;

    private final ParsedResultHandler category;

    private final String metadata;

    private final String notes;

    private final Date lastModified;

    /**
     * getActions() returns this same array instance, so any element a caller changes is seen by
     * every other reader.
     */
    private final Action[] actions;

    public ResultDetail(long rowId, Date createdDate, CodeFormat format,
                        String text, ParsedResultHandler category, String metadata,
                        String notes, Date lastModified, Action[] actions) {

        this.rowId = rowId;
        this.createdDate = createdDate;
        this.format = format;
        this.text = text;
        this.category = category;
        this.metadata = metadata;
        this.notes = notes;
        this.lastModified = lastModified;
        this.actions = actions;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public Date getLastModified() {
        return lastModified;
    }

    public CodeFormat getFormat() {
        return format;
    }

    public long getRowId() {
        return rowId;
    }

    public String getMetadata() {
        return metadata;
    }

    public String getNotes() {
        return notes;
    }

    public Action[] getActions() {
        return actions;
    }

    public String getTitle(Context context) {
        // Needs non-null notes. Empty notes fall back to the category's title string.
        return getNotes().isEmpty() ? context.getString(getCategory().getTitle()) : getNotes();
    }

    public String getText() {
        return text;
    }

    public ParsedResultHandler getCategory() {
        return category;
    }
}
