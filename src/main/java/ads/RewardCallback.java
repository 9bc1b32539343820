/*
 * Receives a rewarded-ad load outcome: dismiss on failure, or a shower on success.
 */
package ads;

public interface RewardCallback {

	void dismiss();

	void showAd(RewardedShower showAd);

}
