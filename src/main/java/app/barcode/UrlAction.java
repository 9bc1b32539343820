/*
 * Presents a scanned URI and decides once, in the constructor, whether it is a website based on an
 * http or https scheme. Websites get a globe icon, a website title and a primary action routed
 * through ExternalWebsiteExplanationFragment. Other schemes open directly, with a link icon and a
 * URL title.
 */
package app.barcode;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.teacapps.barcodescanner.R;

import java.util.EnumSet;
import java.util.Locale;
import java.util.Set;

import app.action.OpenUrlAction;
import app.action.Action;
import app.ui.fragment.ExternalWebsiteExplanationFragment;

import com.google.zxing.client.result.URIParsedResult;

class UrlAction extends ParsedResultHandler {
	private final URIParsedResult result;
	private final boolean isWebsite;
	
	private static final String[] schemes = new String[] {
			"http://", "https://"
	};

	UrlAction(URIParsedResult result) {
		this.result = result;
		String scheme = Uri.parse(result.getURI()).getScheme();
		isWebsite = "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}

	@NonNull
	@Override
	public Action[] getActions(@NonNull Context context) {
		String url = result.getURI();
		return new Action[] {
				(isWebsite
						? new OpenUrlAction(url, R.string.title_action_open_website, R.drawable.ic_open_in_browser_white_18dp) {
					@Override
					public void launch(androidx.fragment.app.FragmentActivity activity) {
						// Website launches go through showOrOpen instead of OpenUrlAction's own
						// launch.
						ExternalWebsiteExplanationFragment.showOrOpen(Uri.parse(url), activity);
					}
				}
						: new OpenUrlAction(url, R.string.title_action_open_url, R.drawable.ic_open_in_browser_white_18dp)
				).setPrimary(true)
		};
	}

	@Override
	public int getIcon() {
		return isWebsite ? R.drawable.ic_public_black_24dp : R.drawable.ic_link_black_24dp;
	}

	@Override
	public int getTitle() {
		return isWebsite ? R.string.title_website : R.string.title_url;
	}

	@NonNull
	@Override
	protected CharSequence getFullText() {
		return result.getDisplayResult();
	}

	@NonNull
	@Override
	public Set<SearchOption> getSupportedModes() {
		return EnumSet.of(SearchOption.ALL);
	}

	@Override
	protected CharSequence getShortText() {
		String url = result.getURI();
		String lowerCaseUrl = url.toLowerCase(Locale.US);
		for (String scheme : schemes) {
			if (lowerCaseUrl.startsWith(scheme)) {
				return url.substring(scheme.length());
			}
		}
		return url;
	}

	@Override
	public String getTypeName() {
		return isWebsite ? "website" : "url";
	}
	
	@Override
	public String getSubtitle() {
		return result.getURI();
	}

	@Override
	public String getTypeCode() {
		return "URI";
	}
}
