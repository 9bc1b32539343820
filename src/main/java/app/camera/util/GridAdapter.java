/*
 * Arranges a flat item array into rows for an AdapterView, each row a horizontal LinearLayout
 * holding up to columns items. getView builds a new row with fillRow and rebinds a recycled row
 * with updateRow, both driven by the slice that getItem returns. Subclasses supply createItemView,
 * which has to build a view when given null and rebind the view it is given otherwise, since
 * updateRow ignores its return value.
 */
package app.camera.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Space;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class GridAdapter extends BaseAdapter {

    private final int columns;
    private final List items;
    private final LayoutInflater inflater;

    public GridAdapter(Context context, Object[] items, int columns) {
        this.inflater = LayoutInflater.from(context);
        this.items = Arrays.asList(items);
        this.columns = columns;
    }

    private View addItemView(Object item, LinearLayout row, int index) {
        View itemView = createItemView(item, null, row, inflater);
        row.addView(itemView, index);
        return itemView;
    }

    /**
     * Zero width with weight 1 gives every spacer an equal share of the space the items leave
     * over.
     */
    private void addSpacer(LinearLayout row, Context context) {
        Space space = new Space(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, -1);
        lp.weight = 1.0f;
        row.addView(space, lp);
    }

    protected abstract View createItemView(Object obj, View view, ViewGroup viewGroup, LayoutInflater layoutInflater);

    /**
     * Children alternate spacer and item, with items at odd indices and a spacer at each end, so 3
     * columns give 7 children. A short last row is padded with invisible copies of its first item,
     * so its items line up with those of full rows.
     */
    private void fillRow(LinearLayout row, List items, Context context) {
        addSpacer(row, context);
        int viewIndex = 1;
        Iterator it = items.iterator();
        while (it.hasNext()) {
            addItemView(it.next(), row, viewIndex);
            addSpacer(row, context);
            viewIndex += 2;
        }
        while (viewIndex < this.columns * 2) {
            addItemView(items.get(0), row, viewIndex).setVisibility(View.INVISIBLE);
            addSpacer(row, context);
            viewIndex += 2;
        }
    }

    /**
     * Relies on the recycled row having the fillRow layout with the same column count. It rebinds
     * items in place at odd indices and hides the unused slots.
     */
    private void updateRow(LinearLayout row, List items, Context context) {
        int viewIndex = 1;
        Iterator it = items.iterator();
        while (it.hasNext()) {
            View child = row.getChildAt(viewIndex);
            createItemView(it.next(), child, row, inflater);
            child.setVisibility(View.VISIBLE);
            viewIndex += 2;
        }
        while (viewIndex < this.columns * 2) {
            row.getChildAt(viewIndex).setVisibility(View.INVISIBLE);
            viewIndex += 2;
        }
    }

    @Override // android.widget.Adapter
    public int getCount() {
        // Rounds up: 7 items in 3 columns give 3 rows, and the last row holds one item.
        return (this.items.size() + this.columns - 1) / this.columns;
    }

    @Override // android.widget.Adapter
    public List getItem(int position) {
        // Row 2 of 7 items in 3 columns spans 6 to 9, which is clamped to 7.
        int from = this.columns * position;
        int to = this.columns * (position + 1);
        if (to > this.items.size()) {
            to = this.items.size();
        }
        return Collections.unmodifiableList(this.items.subList(from, to));
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = this.inflater.getContext();
        List rowItems = getItem(position);
        if (convertView instanceof LinearLayout) {
            LinearLayout row = (LinearLayout) convertView;
            updateRow(row, rowItems, context);
            return row;
        }
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        fillRow(row, rowItems, context);
        return row;
    }
}
