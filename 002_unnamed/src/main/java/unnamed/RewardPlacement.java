/*
 * Value object for one rewarded placement: an id, a name, and the reward's name and amount. Reward
 * name and amount are set only in the constructor, while id and name are public fields.
 */
package unnamed;

public final class RewardPlacement {
    public String placementName;
    public int mId;
    private String rewardName;
    private int rewardAmount;

    /*
   * Constructor
   */
    public RewardPlacement(int id, String placementName, String rewardName, int rewardAmount) {
        this.mId = id;
        this.placementName = placementName;
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
    }

    public final String getPlacementName() {
        return this.placementName;
    }

    public final String getRewardName() {
        return this.rewardName;
    }

    public final int getRewardAmount() {
        return this.rewardAmount;
    }

    /*
   * Returns a string representation of this placement
   */
    @Override
    public final String toString() {
        // The id is not part of this text; the spacing before the amount's comma is kept as
        // written.
        return "placement name: " + this.placementName + ", reward name: " + this.rewardName + " , amount:" + this.rewardAmount;
    }
}
