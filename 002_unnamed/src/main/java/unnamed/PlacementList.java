/*
 * Holds reward placements plus a separately set default, and looks one up by exact, case-sensitive
 * name.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class PlacementList {
    public ArrayList<RewardPlacement> placements;
    public RewardPlacement defaultPlacement;

    public PlacementList() {
        this.placements = new ArrayList();
    }

    public final RewardPlacement getPlacementByName(String name) {
        Iterator iterator = this.placements.iterator();
        while (iterator.hasNext()) {
            RewardPlacement result = (RewardPlacement)iterator.next();
            // The first match in list order wins, so of duplicate names only the earliest is
            // returned; a null name matches nothing and gives null.
            if (result.placementName.equals(name)) {
                return result;
            }
        }
        return null;
    }
}
