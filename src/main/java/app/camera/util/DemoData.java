/*
 * Supplies fake scan history for demonstrations: buildDemoCursor fills an in-memory cursor with
 * ten sample codes of different kinds, dated from now back about five years, with dates written by
 * DateFormats.formatIso. DemoDetailPresenter serves a detail screen from these rows, starting at
 * an offset passed in the launching intent. demoEncodeRequest hands the full cursor to
 * DetailItems.readDetail and builds an EncodeResult from the detail's text, format, metadata and
 * title. DemoCursorCallbacks answers the query for actions with an empty cursor.
 */
package app.camera.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;

import androidx.fragment.app.FragmentActivity;

import com.teacapps.barcodescanner.R;

import app.barcode.CodeFormat;
import app.barcode.ParsedResultHandler;
import net.galtarel.ui.detail.CursorSource;
import net.galtarel.ui.detail.DetailItems;
import net.galtarel.ui.detail.ResultDetail;
import net.galtarel.ui.encode.EncodeResult;
import androidx.loader.content.Loader;

import loader.CursorActivityPresenter;

import java.util.Calendar;
import java.util.Date;

public abstract class DemoData {

    /**
     * Calendar.add carries into larger fields, so subtracting 90 days across a month or year
     * boundary still lands on the right date.
     */
    private static Date shiftDate(final Date date, final int field, final int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(field, amount);
        return calendar.getTime();
    }

    public static Cursor demoCursor(final Context context) {
        return buildDemoCursor(context, 0);
    }

    /**
     * startPos drops that many leading rows, but ids still count from 1, so with startPos 3 the
     * EAN-13 row comes first with _id 1 and only seven rows remain.
     */
    private static Cursor buildDemoCursor(final Context context, int startPos) {
        int pos = 0;
        // The format column holds a CodeFormat ordinal, so reordering that enum changes the
        // format these rows decode to. Dates use formatIso, like stored rows.
        String[] names = {"_id", "created_at", "format", "text", "metadata", "notes", "favorite_marked_at"};
        MatrixCursor cursor = new MatrixCursor(names);
        Date now = new Date();
        if (startPos <= 0) {
            // Every row has empty metadata and notes and stores the epoch as favorite_marked_at.
            cursor.addRow(new Object[]{++pos, DateFormats.formatIso(now), CodeFormat.QR_CODE.ordinal(),
                    "MECARD:N:" + context.getString(R.string.demo_business_card_name) + ";TEL:01234–567890;EMAIL:bart@example.com;URL:http\\://example.com/simpsons;ADR:" +
                            context.getString(R.string.demo_business_card_street) + ", " +
                            context.getString(R.string.demo_business_card_city) + ";",
                    "", "", DateFormats.formatIso(DateFormats.EPOCH)});
        }
        if (startPos <= 1) {
            cursor.addRow(new Object[]{++pos, DateFormats.formatIso(shiftDate(now, Calendar.HOUR, -1)), CodeFormat.QR_CODE.ordinal(),
                    "WIFI:S:" + context.getString(R.string.demo_wifi_ssid) + ";T:WPA;P:s3cr3t;;",
                    "", "", DateFormats.formatIso(DateFormats.EPOCH)});
        }
        if (startPos <= 2) {
            cursor.addRow(new Object[]{++pos, DateFormats.formatIso(shiftDate(now, Calendar.HOUR, -3)), CodeFormat.QR_CODE.ordinal(),
                    context.getString(R.string.demo_url),
                    "", "", DateFormats.formatIso(DateFormats.EPOCH)});
        }
        if (startPos <= 3) {
            cursor.addRow(new Object[]{++pos, DateFormats.formatIso(shiftDate(now, Calendar.DATE, -1)), CodeFormat.EAN_13.ordinal(),
                    "5901234123457",
                    "", "", DateFormats.formatIso(DateFormats.EPOCH)});
        }
        if (startPos <= 4) {
            cursor.addRow(new Object[]{++pos, DateFormats.formatIso(shiftDate(now, Calendar.DATE, -7)), CodeFormat.QR_CODE.ordinal(),
                    "BEGIN:VEVENT\nSUMMARY:" + context.getString(R.string.demo_important_event) + "\nLOCATION:Paris\nURL:http://www.paris.example.com\nDTSTART:20150508T200000\nDTEND:20150508T210000\nEND:VEVENT",
                    "", "", DateFormats.formatIso(DateFormats.EPOCH)});
        }
        if (startPos <= 5) {
            cursor.addRow(new Object[]{++pos, DateFormats.formatIso(shiftDate(now, Calendar.DATE, -30)), CodeFormat.QR_CODE.ordinal(),
                    context.getString(R.string.demo_i_love, context.getString(R.string.app_name)),
                    "", "", DateFormats.formatIso(DateFormats.EPOCH)});
        }
        if (startPos <= 6) {
            cursor.addRow(new Object[]{++pos, DateFormats.formatIso(shiftDate(now, Calendar.DATE, -90)), CodeFormat.QR_CODE.ordinal(),
                    "geo:49.287437,83.2345,400",
                    "", "", DateFormats.formatIso(DateFormats.EPOCH)});
        }
        if (startPos <= 7) {
            cursor.addRow(new Object[]{++pos, DateFormats.formatIso(shiftDate(now, Calendar.DATE, -365)), CodeFormat.QR_CODE.ordinal(),
                    "SMSTO:0123412345698765:Bart Simpson likes GaltaRel.",
                    "", "", DateFormats.formatIso(DateFormats.EPOCH)});
        }
        if (startPos <= 8) {
            cursor.addRow(new Object[]{++pos, DateFormats.formatIso(shiftDate(now, Calendar.DATE, -730)), CodeFormat.QR_CODE.ordinal(),
                    "tel:0234502345123452345",
                    "", "", DateFormats.formatIso(DateFormats.EPOCH)});
        }
        if (startPos <= 9) {
            cursor.addRow(new Object[]{++pos, DateFormats.formatIso(shiftDate(now, Calendar.DATE, -5 * 365)), CodeFormat.QR_CODE.ordinal(),
                    "MATMSG:TO:bart@example.com;SUB:GaltaRel;BODY::D;;",
                    "", "", DateFormats.formatIso(DateFormats.EPOCH)});
        }
        return cursor;
    }

    public static Loader createPresenter(final FragmentActivity activity) {
        return new DemoDetailPresenter(activity);
    }

    /**
     * The query result has the action columns but no rows, and swapCursor closes whatever cursor
     * it receives instead of keeping it.
     */
    private static class DemoCursorCallbacks implements CursorSource {
        @Override
        public Cursor query(final ParsedResultHandler parsedResultHandler) {
            return new MatrixCursor(new String[]{"_id", "marked_for_delete", "label", "url", "format", "execute_automatically"});
        }

        @Override
        public void swapCursor(final Cursor cursor) {
            CloseUtils.close(cursor);
        }
    }

    static class DemoDetailPresenter extends CursorActivityPresenter {
        private final int cursorOffset;

        DemoDetailPresenter(final FragmentActivity activity) {
            super(activity);
            Intent intent = activity.getIntent();
            // The offset picks the demo row the detail screen starts from; without the extra it is
            // 0.
            cursorOffset = intent.getIntExtra("intent.extra.CURSOR_OFFSET", 0);
        }

        @Override
        public ResultDetail loadInBackground() {
            // Each load builds a fresh cursor, so the dates are relative to the moment of loading.
            return DetailItems.readDetail(buildDemoCursor(getContext(), cursorOffset), new DemoCursorCallbacks());
        }

        @Override
        protected void onStartLoading() {
            super.onStartLoading();
            // forceLoad runs loadInBackground on every start, rebuilding the demo rows each time.
            forceLoad();
        }

    }

    public static EncodeResult demoEncodeRequest(final Context context) {
        // demoCursor starts at offset 0, so the cursor begins with the MECARD row.
        ResultDetail detailItem = DetailItems.readDetail(demoCursor(context), new DemoCursorCallbacks());
        CodeFormat format = detailItem.getFormat();
        return EncodeResult.create(detailItem.getText(), format, detailItem.getMetadata(), detailItem.getTitle(context));
    }

}
