/*
 * Binds each row of a search options cursor to a list item that shows its label and URL. Column
 * indices are looked up once per cursor: in the constructor and whenever swapCursor installs a new
 * cursor. Each inflated item carries a ViewHolder tag, so bindView finds its text views without
 * searching the layout again.
 */
package net.galtarel.ui.searches;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.teacapps.barcodescanner.R;

class SearchOptionsAdapter extends CursorAdapter {

	/**
	 * These are the columns the activity's loader requests. CursorAdapter itself needs _id.
	 */
	final static String[] PROJECTION = {"_id", "label", "url" };

	private final LayoutInflater inflater;

	private static class ViewHolder {
		final TextView labelView;
		final TextView urlView;

		ViewHolder(View parent) {
			labelView = (TextView) parent.findViewById(R.id.label_view);
			urlView = (TextView) parent.findViewById(R.id.url_view);
		}

	}

	private int labelColumn;
	private int urlColumn;

	SearchOptionsAdapter(Context context, Cursor cursor, int flags) {
		super(context, cursor, flags);
		bindColumns(cursor);
		inflater = LayoutInflater.from(context);
	}

	/**
	 * A null cursor leaves the previous indices unchanged.
	 */
	private void bindColumns(Cursor cursor) {
		if (cursor != null) {
			labelColumn = cursor.getColumnIndex("label");
			urlColumn = cursor.getColumnIndex("url");
		}
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// getColumnIndex returns -1 for a missing column, so the projection must include label and
		// url.
		String label = cursor.getString(labelColumn);
		String url = cursor.getString(urlColumn);

		ViewHolder mViewHolder = (ViewHolder) view.getTag();
		mViewHolder.labelView.setText(label);
		mViewHolder.urlView.setText(url);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = inflater.inflate(R.layout.list_item_search_option, parent, false);
		// The tag set here is the ViewHolder that bindView casts back.
		view.setTag(new ViewHolder(view));
		return view;
	}

	@Override
	public Cursor swapCursor(Cursor cursor) {
		bindColumns(cursor);
		return super.swapCursor(cursor);
	}

}
