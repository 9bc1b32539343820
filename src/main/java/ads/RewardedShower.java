/*
 * Shows a loaded rewarded ad, reporting an earned reward to the listener.
 */
package ads;

import android.app.Activity;

public interface RewardedShower {

	void show(Activity activity, RewardListener listener);

}
