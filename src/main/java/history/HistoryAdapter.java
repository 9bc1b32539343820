/*
 * Binds history cursor rows to list rows: newView inflates the layout once and caches its child
 * views in a ViewHolder tag, and bindView reads format, text, notes and dates from the current
 * row, parses the scan through ParsedResultHandler and fills the cached views. The cursor must
 * carry the PROJECTION columns, since each is looked up with getColumnIndexOrThrow.
 */
package history;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.teacapps.barcodescanner.R;

import java.util.Date;

import app.barcode.CodeFormat;
import app.barcode.ParsedResultHandler;
import app.camera.util.DateFormats;

/**
 * One row per scan: the icon of its kind, its short text, its notes, and kind and date below;
 * favourites get a star.
 */
public class HistoryAdapter extends CursorAdapter {

	/**
	 * CursorAdapter needs the _id column for row ids, so it must stay in the projection.
	 */
	public static final String[] PROJECTION = {"_id", "created_at", "format", "text", "notes", "favorite_marked_at"};

	private final LayoutInflater inflater;

	private static class ViewHolder {
		final ImageView iconView;
		final TextView textView;
		final TextView notesView;
		final TextView labelView;
		final View favoriteView;

		ViewHolder(View parent) {
			iconView = parent.findViewById(R.id.icon_view);
			textView = parent.findViewById(R.id.text);
			notesView = parent.findViewById(R.id.notes);
			labelView = parent.findViewById(R.id.label_view);
			favoriteView = parent.findViewById(R.id.favorite);
		}
	}

	public HistoryAdapter(Context context, Cursor cursor, int flags) {
		super(context, cursor, flags);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		ViewHolder holder = (ViewHolder) view.getTag();
		// The format column holds the CodeFormat ordinal, so reordering the enum changes how saved
		// rows read, and an out-of-range value throws ArrayIndexOutOfBoundsException.
		CodeFormat format = CodeFormat.values()[cursor.getInt(cursor.getColumnIndexOrThrow("format"))];
		String text = cursor.getString(cursor.getColumnIndexOrThrow("text"));
		ParsedResultHandler result = ParsedResultHandler.parse(format, text);
		holder.iconView.setImageResource(result.getIcon());
		holder.textView.setText(result.getDisplayText(true, context));
		String notes = cursor.getString(cursor.getColumnIndexOrThrow("notes"));
		holder.notesView.setText(notes);
		// Null or empty notes hide the view so the row keeps no blank gap.
		holder.notesView.setVisibility(notes == null || notes.isEmpty() ? View.GONE : View.VISIBLE);
		Date createdAt = DateFormats.readDate(cursor, cursor.getColumnIndexOrThrow("created_at"));
		holder.labelView.setText(context.getString(result.getTitle()) + " · " + format.getLabel() + " · "
				+ DateFormats.formatLocalized(context, createdAt));
		Date favoriteAt = DateFormats.readDate(cursor, cursor.getColumnIndexOrThrow("favorite_marked_at"));
		// Only a mark time after DateFormats.EPOCH shows the star; EPOCH itself or earlier hides
		// it.
		holder.favoriteView.setVisibility(favoriteAt.after(DateFormats.EPOCH) ? View.VISIBLE : View.GONE);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = inflater.inflate(R.layout.list_item_history, parent, false);
		// The holder set as tag here is cast back in bindView, which relies on every row view
		// coming from newView.
		view.setTag(new ViewHolder(view));
		return view;
	}
}
