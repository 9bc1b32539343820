/*
 * Turns a ZXing ISBN or product-code result into the scan screen's content: a primary product
 * search plus one open-URL action for each configured online shop, with titles, type names and
 * type codes chosen by the barcode format. The constructors reduce both result kinds to a title, a
 * raw value and a format. Every other method reads only those three fields.
 */
package app.barcode;

import android.content.Context;

import androidx.annotation.NonNull;

import com.teacapps.barcodescanner.R;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Set;

import app.action.LazyOpenUrlAction;
import app.action.SearchProductAction;
import app.action.Action;
import app.camera.util.CustomTabsLauncher;
import app.camera.util.PlaceholderFiller;
import app.pricesearch.PriceSource;
import app.shop.OnlineShop;
import app.shop.OnlineShops;
import com.google.zxing.client.result.ISBNParsedResult;
import com.google.zxing.client.result.ProductParsedResult;

class BarcodeAction extends ParsedResultHandler {
	/**
	 * Short label shown for the code: the product ID as scanned, or the ISBN itself.
	 */
	private final String title;
	/**
	 * Value used for the search query and shop URLs: the normalized product ID, or the ISBN.
	 */
	private final String rawValue;
	private final CodeFormat format;

	/**
	 * A null format marks a result built from the ISBN constructor. The title, type name and type
	 * code all branch on it.
	 */
	private BarcodeAction(String title, String rawValue, CodeFormat format) {
		this.title = title;
		this.rawValue = rawValue;
		this.format = format;
	}

	BarcodeAction(ISBNParsedResult result) {
		this(result.getISBN(), result.getISBN(), null);
	}

	BarcodeAction(ProductParsedResult result, CodeFormat format) {
		this(result.getProductID(), result.getNormalizedProductID(), format);
	}

	private boolean isUnknownFormat() {
		return format == null;
	}

	@NonNull
	@Override
	public Action[] getActions(@NonNull Context context) {
		CustomTabsLauncher.warmUp(context);
		ArrayList<Action> actions = new ArrayList<>();
		String searchQuery = rawValue;
		// ISBN results search for "ISBN " followed by the number, while product codes are searched
		// as the bare normalized ID.
		if (isUnknownFormat()) {
			searchQuery = "ISBN " + rawValue;
		}
		actions.add(new SearchProductAction(searchQuery).setPrimary(true));

		for (OnlineShop onlineShop : OnlineShops.getShops(context)) {
			String name = onlineShop.getName();
			String iconUrl = onlineShop.getIconUrl();
			String actionUrl = onlineShop.getActionUrl();
			PriceSource priceSource = onlineShop.createPriceSource(context, rawValue);
			// A shop missing a name, icon URL or action URL gets no action. Otherwise the
			// placeholders in its action URL are filled with the raw value, which is the
			// normalized ID for products.
			if (name != null && iconUrl != null && actionUrl != null) {
				String url = PlaceholderFiller.fillPlaceholders(actionUrl, rawValue);
				actions.add(new LazyOpenUrlAction(url, name, name, priceSource));
			}
		}

		return actions.toArray(new Action[0]);
	}

	@Override
	public int getIcon() {
		return R.drawable.ic_barcode_black_24dp;
	}

	@Override
	public int getTitle() {
		// ISBN results reuse the EAN title.
		if (isUnknownFormat()) {
			return R.string.title_ean;
		}
		switch (format) {
			case EAN_8:
			case EAN_13:
				return R.string.title_ean;
			case UPC_E:
			case UPC_A:
				return R.string.title_upc;
			default:
				return R.string.title_barcode;
		}
	}

	@NonNull
	@Override
	protected CharSequence getFullText() {
		// Both forms are shown only when they differ. A UPC-E ID 01234565 normalized to
		// 012345000065 reads "01234565 (012345000065)". An ISBN, whose title and raw value are the
		// same string, appears once.
		if (title != null && title.equals(rawValue)) {
			return title;
		}
		return String.format("%s (%s)", title, rawValue);
	}

	@NonNull
	@Override
	public Set<SearchOption> getSupportedModes() {
		// Barcodes are offered in all three search modes, including products-only.
		return EnumSet.of(SearchOption.ALL, SearchOption.PRODUCTS_AND_TEXT, SearchOption.PRODUCTS);
	}

	@Override
	protected CharSequence getShortText() {
		return title;
	}

	@Override
	public String getTypeName() {
		if (isUnknownFormat()) {
			return "isbn";
		}
		switch (format) {
			case EAN_8:
				return "ean_8";
			case EAN_13:
				return "ean_13";
			case UPC_A:
				return "upc_a";
			case UPC_E:
				return "upc_e";
			default:
				return "product_unknown";
		}
	}

	@Override
	public String getTypeCode() {
		return isUnknownFormat() ? "ISBN" : "PRODUCT";
	}
}
