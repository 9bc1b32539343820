/*
 * Drives the User Messaging Platform consent flow, keeping its state in static fields that every
 * caller shares. requestConsent shows a preloaded form if one is cached. Otherwise it requests
 * fresh consent information and, if ads are still not allowed and a form exists, loads and shows
 * one. updateConsentState recomputes the ad and privacy flags, reports them to analytics and
 * fetches config when publisher consent holds. After a form is dismissed, the state is evaluated
 * again, a form is preloaded if ads stay blocked, and the activity is told the outcome.
 */
package consent;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import services.ServiceListener;

import analytics.Analytics;

import app.camera.util.ConfigKey;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.lang.ref.SoftReference;

import ui.BaseActivity;

public abstract class ConsentManager
{
	/**
	 * Holds the preloaded form softly, so the garbage collector may clear it; requestConsent
	 * treats a cleared reference as if nothing were cached.
	 */
	private static SoftReference cachedForm;
	private static long lastCheckTime;
	public static boolean privacyOptionsRequired;
	/**
	 * True while loadForm waits for a form; it blocks a second load and lets cacheForm keep only a
	 * form that is still wanted.
	 */
	private static boolean formPending;
	/**
	 * True while a consent request runs, so overlapping requestConsent calls return early; it is
	 * cleared when the request ends in an update, a dismissed form or an error.
	 */
	private static boolean loadInProgress;
	public static boolean adsAllowed;

	private static void onConsentInfoError(FormError formError)
	{
		loadInProgress = false;
		// A null error maps to -1, which, like any code other than 1 or 3, only clears
		// loadInProgress and leaves the pending form state alone.
		int errorCode = (formError != null) ? formError.getErrorCode() : -1;
		if (errorCode != 1)
		{
			if (errorCode != 3)
			{
				return;
			}

		}
		// Codes 1 and 3 also drop the cached form and the pending flag, so a later loadForm can
		// start a fresh load.
		formPending = false;
		cachedForm = null;
	}

	private static void cacheForm(ConsentForm consentForm)
	{
		// A form that arrives after an error has cleared formPending is discarded instead of
		// cached.
		if (formPending)
		{
			formPending = false;
			cachedForm = new SoftReference(consentForm);
		}
	}

	private static void onFormLoadFailed(FormError formError)
	{
		formPending = false;
	}

	private static void finishFormFlow(FragmentActivity activity, ConsentForm.OnConsentFormDismissedListener onConsentFormDismissedListener, FormError formError)
	{
		// Pairs with the true call in showForm, bracketing the time the form is on screen.
		BaseActivity.notifyListeners(activity, false);
		onConsentFormDismissedListener.onConsentFormDismissed(formError);
	}

	private static void onConsentInfoUpdated(ConsentInformation consentInformation, FragmentActivity activity, FormError formError)
	{
		loadInProgress = false;
		boolean updated = updateConsentState(consentInformation, activity);
		// Preloads a form for the next requestConsent only when ads are still blocked and the
		// dismissal reported no error.
		if (!updated && formError == null)
		{
			loadForm(activity);
		}
		notifyConsentListener(activity, updated);
	}

	private static void onPrivacyFormDismissed(BaseActivity activity, FormError formError)
	{
		BaseActivity.notifyListeners(activity, false);
		// Reads the TCF strings the form just wrote; anything short of full consent turns ads off
		// and offers the choice dialog.
		if (!TcfConsent.hasAllConsents(activity))
		{
			adsAllowed = false;
			boolean hasPublisherConsent = TcfConsent.hasPublisherConsent(activity);
			Analytics.setConsent(activity, hasPublisherConsent, adsAllowed);
			ConsentDialog.create().addDialogNow(activity);
		}
	}

	private static void showFormIfNeeded(FragmentActivity activity, ConsentInformation consentInformation, ConsentForm consentForm)
	{
		showFormWithConsent(activity, consentInformation, consentForm);
	}

	private static void requestAndShowForm(ConsentInformation consentInformation, FragmentActivity activity)
	{
		// Runs in the update success callback; if ads are now allowed, no form is needed and the
		// request ends here.
		boolean updated = updateConsentState(consentInformation, activity);
		if (updated)
		{
			loadInProgress = false;
			return;
		}
		boolean formAvailable = consentInformation.isConsentFormAvailable();
		if (formAvailable)
		{
			UserMessagingPlatform.loadConsentForm(
			        activity,
			        consentForm -> showFormIfNeeded(activity, consentInformation, consentForm),
			        formError -> onConsentInfoError(formError)
			);
		}
		else
		{
			// With no form to show, passing null ends the request through the -1 path without
			// touching cached state.
			onConsentInfoError(null);
		}
	}

	/**
	 * Only activities implementing ServiceListener are told the result.
	 */
	private static void notifyConsentListener(FragmentActivity activity, boolean adsAllowed)
	{
		if (activity instanceof ServiceListener)
		{
			ServiceListener callback = (ServiceListener) activity;
			if (adsAllowed)
			{
				callback.onServicesReady();
			}
			else
			{
				callback.onConnected();
			}
		}
	}

	private static void loadForm(Context context)
	{
		if (formPending)
		{
			return;
		}
		// Set before the asynchronous load starts, so a second call made while it runs returns
		// early.
		formPending = true;
		UserMessagingPlatform.loadConsentForm(
		        context,
		        consentForm -> cacheForm(consentForm),
		        formError -> onFormLoadFailed(formError)
		);
	}

	private static void showForm(ConsentForm consentForm, FragmentActivity activity, ConsentForm.OnConsentFormDismissedListener onConsentFormDismissedListener)
	{
		BaseActivity.notifyListeners(activity, true);
		consentForm.show(activity, formError -> finishFormFlow(activity, onConsentFormDismissedListener, formError));
	}

	private static void showFormWithConsent(FragmentActivity activity, ConsentInformation consentInformation, ConsentForm consentForm)
	{
		showForm(consentForm, activity, formError -> onConsentInfoUpdated(consentInformation, activity, formError));
	}

	public static void gatherConsent(BaseActivity activity)
	{
		BaseActivity.notifyListeners(activity, true);
		UserMessagingPlatform.showPrivacyOptionsForm(activity, formError -> onPrivacyFormDismissed(activity, formError));
	}

	private static boolean updateConsentState(ConsentInformation consentInformation, Context context)
	{
		ConsentInformation.PrivacyOptionsRequirementStatus privacyOptionsState = consentInformation.getPrivacyOptionsRequirementStatus();
		privacyOptionsRequired = (privacyOptionsState == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED);
		int consentState = consentInformation.getConsentStatus();
		boolean consentNotRequired = (consentState == ConsentInformation.ConsentStatus.NOT_REQUIRED);
		// This only ever turns adsAllowed on; onPrivacyFormDismissed is the only place that turns
		// it off. Consent not required allows ads outright, while obtained consent also needs full
		// TCF consent.
		adsAllowed = (adsAllowed || consentNotRequired || (consentState == ConsentInformation.ConsentStatus.OBTAINED && TcfConsent.hasAllConsents(context)));
		// Marks this evaluation for the one-hour skip in requestConsent.
		lastCheckTime = System.currentTimeMillis();
		// Publisher consent counts as given when consent is not required; only then is remote
		// config fetched.
		boolean publisherConsent = (consentNotRequired || TcfConsent.hasPublisherConsent(context));
		Analytics.setConsent(context, publisherConsent, adsAllowed);
		if (publisherConsent)
		{
			ConfigKey.fetchConfig();
		}
		return adsAllowed;
	}

	public static void requestConsent(FragmentActivity activity)
	{
		// Skip when ads were allowed within the last hour.
		if (adsAllowed && System.currentTimeMillis() - lastCheckTime <= 3600000L)
		{
			return;
		}
		if (loadInProgress)
		{
			return;
		}
		loadInProgress = true;

		ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);
		// The cached form is taken out before use, so it is shown at most once; a reference the
		// garbage collector cleared falls through to a fresh update.
		SoftReference cached = cachedForm;
		if (cached != null)
		{
			ConsentForm consentForm = (ConsentForm) cached.get();
			cachedForm = null;
			if (consentForm != null)
			{
				showFormWithConsent(activity, consentInformation, consentForm);
				return;
			}
		}

		requestConsentUpdate(
		        activity,
		        consentInformation,
		        () -> requestAndShowForm(consentInformation, activity),
		        formError -> onConsentInfoError(formError)
		);

		// Runs right after the asynchronous request is sent and uses the consent information
		// already stored, so the flags and analytics reflect the last known state before the
		// callback arrives.
		updateConsentState(consentInformation, activity);
	}

	private static void requestConsentUpdate(
	        Activity activity,
	        ConsentInformation consentInformation,
	        ConsentInformation.OnConsentInfoUpdateSuccessListener onConsentInfoUpdateSuccessListener,
	        ConsentInformation.OnConsentInfoUpdateFailureListener onConsentInfoUpdateFailureListener
	)
	{
		// Sends each request with the under-age-of-consent tag set to false.
		ConsentRequestParameters consentRequestParameters = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
		consentInformation.requestConsentInfoUpdate(
		        activity,
		        consentRequestParameters,
		        onConsentInfoUpdateSuccessListener,
		        onConsentInfoUpdateFailureListener
		);
	}
}
