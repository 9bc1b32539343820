/*
 * Turns a list of Item entries into single-line rows for a list view, each showing a label and,
 * when set, a round tinted icon. The constructor copies the caller's list, and getView looks up
 * the Item for a position and hands it to bindView. bindView either inflates a fresh row and
 * attaches a ViewHolder to its tag, or reuses the holder already stored on a recycled row. Each
 * Item also carries an untyped tag that the adapter never reads, so callers can attach click
 * behaviour to it.
 */
package ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teacapps.barcodescanner.R;

import java.util.ArrayList;
import java.util.List;

import app.camera.util.ColorUtils;

public class ItemAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * Raw list: getItem casts each element to Item, so an element of any other type makes getItem
     * throw ClassCastException.
     */
    private final ArrayList items;

    /**
     * Caches the row's child views so recycled rows skip repeated findViewById lookups; the
     * constructor stores the holder as the view's tag, which from() reads back.
     */
    private static class ViewHolder {
        final TextView text;
        final ImageView icon;

        ViewHolder(View view) {
            icon = (ImageView) view.findViewById(R.id.icon_view);
            text = (TextView) view.findViewById(R.id.label_view);
            view.setTag(this);
        }

        static ViewHolder from(View view) {
            return (ViewHolder) view.getTag();
        }
    }

    public static class Item {
        private final String label;
        private final int iconRes;
        private final int color;
        private final Object tag;

        public Item(int iconRes, String label, Object tag) {
            // Items built without a color get R.color.accent.
            this(iconRes, label, R.color.accent, tag);
        }

        public Item(int iconRes, String label, int color, Object tag) {
            this.iconRes = iconRes;
            this.label = label;
            // A color resource id, resolved through ColorUtils.getColorStateList in bindView to
            // tint the icon's background.
            this.color = color;
            this.tag = tag;
        }

        public Object getTag() {
            return tag;
        }

        public int getColor() {
            return color;
        }

        public int getIconRes() {
            return iconRes;
        }

        public String getTitle() {
            return label;
        }
    }

    public ItemAdapter(Context context, List items) {
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList(items);
    }

    private View bindView(Item item, View convertView, ViewGroup parent) {
        // getItem returns null for out-of-range positions, and that null is passed back as the
        // row.
        if (item == null) {
            return null;
        }
        ViewHolder holder;

        // A non-null convertView is assumed to be a row inflated here, so its tag holds a
        // ViewHolder.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.list_item_single_line, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = ViewHolder.from(convertView);
        }

        int icon = item.getIconRes();
        // An icon id of 0 means no icon. Both branches set visibility because rows are recycled: a
        // reused row would otherwise keep the previous item's icon.
        if (icon != 0) {
            holder.icon.setImageResource(icon);
            holder.icon.setBackgroundResource(R.drawable.bg_oval_padding_5dp);
            holder.icon.setBackgroundTintList(ColorUtils.getColorStateList(convertView.getContext(), item.getColor()));
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.GONE);
        }
        holder.text.setText(item.getTitle());
        return convertView;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public Item getItem(int position) {
        // Positions outside 0 to size-1 give null instead of throwing.
        if (position < 0 || position >= this.items.size()) {
            return null;
        }
        return (Item) this.items.get(position);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public int getItemViewType(int position) {
        // -1 equals AdapterView.ITEM_VIEW_TYPE_IGNORE, so the list does not recycle views for
        // out-of-range positions; every valid position shares type 0, matching the single type
        // reported by getViewTypeCount.
        if (position < 0) {
            return -1;
        }
        if (position < this.items.size()) {
            return 0;
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(getItem(position), convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }
}
