package net.galtarel.ui.detail;

import android.content.Context;

import java.util.Date;

import app.action.Action;
import app.barcode.CodeFormat;
import app.barcode.ParsedResultHandler;

/**
 * One history row with its parsed category and actions. Fields are final, but the actions array is
 * returned as it is.
 */
public class ResultDetail {

    private final long rowId;

    private final Date createdDate;

    private final CodeFormat format;

    private final String text;

    private final ParsedResultHandler category;

    private final String customTitle;

    private final String subtitle;

    private final Date lastModified;

    private final Action[] actions;

    public ResultDetail(long rowId, Date createdDate, CodeFormat format,
                        String text, ParsedResultHandler category, String customTitle,
                        String subtitle, Date lastModified, Action[] actions) {

        this.rowId = rowId;
        this.createdDate = createdDate;
        this.format = format;
        this.text = text;
        this.category = category;
        this.customTitle = customTitle;
        this.subtitle = subtitle;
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

    public String getCustomTitle() {
        return customTitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public Action[] getActions() {
        return actions;
    }

    public String getTitle(Context context) {
        // Needs a non-null subtitle. An empty subtitle falls back to the category's title string.
        return getSubtitle().isEmpty() ? context.getString(getCategory().getTitle()) : getSubtitle();
    }

    public String getText() {
        return text;
    }

    public ParsedResultHandler getCategory() {
        return category;
    }
}
