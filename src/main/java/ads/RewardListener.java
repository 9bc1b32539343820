package ads;

public interface RewardListener {

	/**
	 * Called once the user has earned the reward of a rewarded ad.
	 */
	void onRewardEarned();

}
