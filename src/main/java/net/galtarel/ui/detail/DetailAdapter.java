/*
 * Feeds a ListView that shows one scan result. Position 0 is a header with the display text, the
 * format, any notes and the creation date. Position 1 holds the favorite toggle and the notes and
 * copy buttons, and the following rows hold the stored actions followed by the category's actions,
 * with an optional ad row last. Clicks on the header controls go to four abstract hooks that a
 * subclass fills in. Action rows ask for their value asynchronously, and a shared id counter lets
 * late callbacks for recycled rows be dropped.
 */
package net.galtarel.ui.detail;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.teacapps.barcodescanner.R;

import java.util.Arrays;

import app.action.Action;
import ads.AdsManager;
import app.barcode.CodeFormat;
import app.barcode.ParsedResultHandler;
import price.PriceListener;
import billing.FeatureFlags;
import net.galtarel.ui.settings.BooleanSetting;
import net.galtarel.ui.settings.UsageKey;
import app.camera.util.AttributeUtils;
import app.camera.util.ColorUtils;
import app.camera.util.ConfigKey;
import app.camera.util.DateFormats;
import app.ui.fragment.ExternalWebsiteExplanationFragment;

public abstract class DetailAdapter extends BaseAdapter {
    /**
     * Static, so it is shared by every adapter instance; each bind of an action row takes the next
     * value, and a holder accepts only the callback whose id matches its latest bind.
     */
    private static int nextId;
    private final Action[] actions;
    private final FragmentActivity activity;
    /**
     * Fixed at construction, so getCount, getItemViewType and getViewTypeCount agree for the
     * adapter's whole life.
     */
    private final boolean showAd;
    private final ResultDetail detail;
    private final LayoutInflater inflater;

    DetailAdapter(FragmentActivity activity, ResultDetail detail) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.detail = detail;
        this.actions = combineActions(activity, detail);
        this.showAd = FeatureFlags.isFreeVersion(activity)
                && ConfigKey.BANNER_DETAIL_SCREEN_ENABLED.getBoolean();
    }

    /**
     * Reuses the holder stored in a recycled view's tag. It shows the action's current result at
     * once (hidden when null) and then asks the action for its value; the callback only touches
     * the row if the row still shows this action.
     */
    private View getActionView(Action action, View convertView, ViewGroup parent) {
        if (action == null) {
            return null;
        }

        final ActionViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_details_action, parent, false);
            viewHolder = new ActionViewHolder(convertView);
        } else {
            viewHolder = ActionViewHolder.from(convertView);
        }

        viewHolder.iconView.setBackgroundResource(R.drawable.bg_oval_padding_5dp);
        // Primary actions get the accent tint behind their icon and all others get the plain icon
        // background.
        viewHolder.iconView.setBackgroundTintList(ColorUtils.getColorStateList(convertView.getContext(),
                action.isPrimary() ? R.color.accent : R.color.icon_background));

        viewHolder.iconView.setImageResource(action.getIconRes());
        viewHolder.labelView.setText(action.getTitle(activity));
        viewHolder.setDescription(action.getResult());

        // Example: a row bound with id 5 is recycled and rebound with id 9; when the callback for
        // id 5 arrives later, showActionDetail sees position 9 and ignores it.
        final int id = ++nextId;
        final ActionViewHolder finalViewHolder = viewHolder;

        PriceListener callback = () -> showActionDetail(finalViewHolder, id, action);
        // Set before requestValue, so a callback that fires during that call already finds the
        // matching id.
        viewHolder.position = id;

        action.requestValue(callback);
        return convertView;
    }

    /**
     * Puts the detail's own actions first and the category's actions after them. For example, 2
     * stored and 3 parsed actions give 5 entries, with the parsed ones at indices 2 to 4.
     */
    private Action[] combineActions(Context ignore, ResultDetail resultDetail) {
        ParsedResultHandler category = resultDetail.getCategory();
        Action[] embeddedActions = resultDetail.getActions();
        Action[] parsedActions = category.getActions(ignore);
        // copyOf keeps the stored actions and pads the array with nulls up to the combined length;
        // the arraycopy then fills that tail.
        Action[] allActions = Arrays.copyOf(embeddedActions, embeddedActions.length + parsedActions.length);
        System.arraycopy(parsedActions, 0, allActions, embeddedActions.length, parsedActions.length);
        return allActions;
    }

    /**
     * Returns null when ads are off. getItemViewType never yields type 3 in that case, so this
     * branch is not reached then.
     */
    private View getAdView(View convertView, ViewGroup parent) {
        if (!showAd) {
            return null;
        }
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fragment_content_ad, parent, false);
            // Runs once per inflated ad view, while showContentAd runs on every bind, including
            // recycled views.
            AdsManager.initContentAd(convertView);
        }
        AdsManager.showContentAd(convertView);
        return convertView;
    }

    /**
     * Fills the single header row. If the category has a subtitle, the whole display text becomes
     * one underlined clickable span that opens that link. Otherwise web addresses and email
     * addresses inside the text are linkified.
     */
    private View getHeaderView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_details_header1, parent, false);
        }

        final TextView textView = (TextView) convertView.findViewById(R.id.text);
        final String extLink = detail.getCategory().getSubtitle();
        final CharSequence displayText = detail.getCategory().getDisplayText(false, textView.getContext());
        if (extLink != null) {
            final SpannableString linkText = new SpannableString(displayText);
            linkText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // extLink is captured from this bind, so each click uses the subtitle that was
                    // current when the header was last bound.
                    ExternalWebsiteExplanationFragment.showOrOpen(Uri.parse(extLink), activity);
                }
            }, 0, linkText.length(), 0);
            textView.setText(linkText);
            // Without LinkMovementMethod, taps on the ClickableSpan would not reach onClick.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            AttributeUtils.resolveAttributeData(activity, R.attr.colorTextColor);
            textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            textView.setText(displayText);
            Linkify.addLinks(textView, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
        }

        final TextView formatView = (TextView) convertView.findViewById(R.id.format);
        final CodeFormat format = detail.getFormat();
        formatView.setText(format.describe(activity, detail.getText()));
        // Only EAN-13 and UPC-A format lines react to clicks, and they forward to
        // onFormatRequested.
        if (format == CodeFormat.EAN_13 || format == CodeFormat.UPC_A) {
            formatView.setOnClickListener(this::onFormatClick);
        }

        final String notes = detail.getNotes();
        final TextView notesView = (TextView) convertView.findViewById(R.id.notes);
        // Notes are expected to be non-null here, since isEmpty is called on them; empty notes
        // hide the view entirely.
        notesView.setVisibility(notes.isEmpty() ? View.GONE : View.VISIBLE);
        notesView.setText(notes);

        final TextView createdAtView = (TextView) convertView.findViewById(R.id.created_at);
        createdAtView.setText(DateFormats.formatLocalized(activity, detail.getCreatedDate()));

        return convertView;
    }

    /**
     * Binds the controls row. The toggle is checked whenever the last-modified date differs from
     * DateFormats.EPOCH, which stands for not-a-favorite.
     */
    private View getFavoriteHeaderView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_details_header2, parent, false);
        }

        FavoriteToggleButton favoritesButton = (FavoriteToggleButton) convertView.findViewById(R.id.favorite_toggle);
        favoritesButton.setChecked(!DateFormats.EPOCH.equals(this.detail.getLastModified()));

        // Attached after setChecked, so the initial state of a newly inflated row does not call
        // onFavoriteRequested.
        favoritesButton.setOnCheckedChangeListener(this::onFavoriteChanged);

        View notesButton = convertView.findViewById(R.id.notes_button);
        notesButton.setOnClickListener(this::onNotesClick);

        View copyButton = convertView.findViewById(R.id.copy_button);
        copyButton.setOnClickListener(this::onCopyClick);
        // The copy button is hidden when the COPY_CLIPBOARD_ENABLED setting is on; the setting
        // defaults to false, which shows the button.
        copyButton.setVisibility(BooleanSetting.COPY_CLIPBOARD_ENABLED.getValue(activity, false) ? View.GONE : View.VISIBLE);

        return convertView;
    }

    /**
     * Runs when an action's value arrives. It returns early if the row has since been rebound.
     * Otherwise it shows the new description and animates it in: the label starts lower by half
     * the description's measured height (a 40 px description gives 20 px) and slides up over 200
     * ms, and the description then fades in over 200 ms after a 200 ms delay.
     */
    private void showActionDetail(ActionViewHolder viewHolder, int id, Action action) {
        if (viewHolder.position != id) {
            return;
        }
        final CharSequence description = action.getResult();
        viewHolder.setDescription(description);

        if (description == null) {
            // There is nothing to animate.
            return;
        }

        viewHolder.labelView.setTranslationY(viewHolder.descriptionView.getMeasuredHeight() / 2);
        viewHolder.labelView.animate().translationY(0).setDuration(200).start();

        viewHolder.descriptionView.setAlpha(0f);
        viewHolder.descriptionView
                .animate()
                .alpha(1)
                .setDuration(200)
                .setStartDelay(200)
                .start();

        // Counted only for results that are non-null and shown on a row that still belongs to this
        // action.
        UsageKey.API_RESULT_COUNT.increment(activity);
    }

    private void onFormatClick(View view) {
        onFormatRequested();
    }

    /**
     * Called when the format line of an EAN-13 or UPC-A header is clicked.
     */
    abstract void onFormatRequested();

    private void onFavoriteChanged(CompoundButton buttonView, boolean isChecked) {
        onFavoriteRequested(isChecked);
    }

    /**
     * Receives the toggle's new checked state after the user changes it.
     */
    abstract void onFavoriteRequested(boolean isChecked);

    private void onNotesClick(View view) {
        onNotesRequested();
    }

    /**
     * Called when the notes button in the controls row is clicked.
     */
    abstract void onNotesRequested();

    private void onCopyClick(View view) {
        onCopyRequested();
    }

    /**
     * Called when the copy button is clicked; it can only fire while the copy setting is off,
     * since the button is hidden otherwise.
     */
    abstract void onCopyRequested();

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public int getCount() {
        // Two header rows, then the actions, then one ad row if ads are shown. For example, 3
        // actions with ads give 6 rows.
        return 2 + actions.length + (showAd ? 1 : 0);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < 0) {
            return Adapter.IGNORE_ITEM_VIEW_TYPE;
        } else if (position == 0) {
            return 0;
        } else if (position == 1) {
            return 1;
        } else if (position <= actions.length + 1) { // actions start at 2
            return 2;
        } else if (showAd && position == actions.length + 2) {
            return 3;
        } else {
            return Adapter.IGNORE_ITEM_VIEW_TYPE;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Returns null for ignored positions, so callers must stay within getCount.
        switch (getItemViewType(position)) {
            case 0:
                return getHeaderView(convertView, parent);

            case 1:
                return getFavoriteHeaderView(convertView, parent);

            case 2:
                return getActionView(getItem(position), convertView, parent);

            case 3:
                return getAdView(convertView, parent);

            default:
                return null;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Three or four types, matching the values 0 to 3 returned by getItemViewType; type 3
        // appears only when ads are shown, which keeps every type below this count as ListView
        // requires.
        return 3 + (showAd ? 1 : 0);
    }

    @Override
    public boolean isEnabled(int position) {
        // Only the controls row and the action rows report clicks; the first header and the ad row
        // stay inert.
        int viewType = getItemViewType(position);
        return viewType == 1 || viewType == 2;
    }

    @Override
    public Action getItem(int position) {
        // Maps a list position to an index in actions by subtracting the two header rows: position
        // 4 gives actions[2]. Header rows, the ad row and any position past the actions give null.
        if (position <= 1) {
            return null;
        }
        int i = position - 2;
        return i < actions.length ? actions[i] : null;
    }

    /**
     * Cached in the row view's tag, so a recycled view finds its holder again without further
     * findViewById calls.
     */
    private static class ActionViewHolder {
        final ImageView iconView;
        final TextView labelView;
        final TextView descriptionView;
        /**
         * Holds the id from the latest bind (see nextId), not the list position.
         */
        int position;

        ActionViewHolder(View view) {
            this.iconView = (ImageView) view.findViewById(R.id.icon_view);
            this.labelView = (TextView) view.findViewById(R.id.label_view);
            this.descriptionView = (TextView) view.findViewById(R.id.description_view);
            LinearLayout wrapper = (LinearLayout) view.findViewById(R.id.wrapper_layout);
            // Measures the label and description at their natural size from the inflated layout.
            // Their sum becomes the wrapper's minimum height, so the row keeps room for a
            // description even while the description is GONE.
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            this.labelView.measure(spec, spec);
            this.descriptionView.measure(spec, spec);
            wrapper.setMinimumHeight(this.labelView.getMeasuredHeight() +
                    this.descriptionView.getMeasuredHeight());
            view.setTag(this);
        }

        static ActionViewHolder from(View view) {
            return (ActionViewHolder) view.getTag();
        }

        void setDescription(CharSequence description) {
            // A null description hides the view, so actions without a result show only their
            // label.
            final int visibility = description == null ? View.GONE : View.VISIBLE;
            this.descriptionView.setText(description);
            this.descriptionView.setVisibility(visibility);
        }
    }
}
