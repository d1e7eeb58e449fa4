package unnamed;

import android.location.LocationListener;

/** Stands in for Play services' location listener; here it is Android's own. */
public interface LocationUpdateListener extends LocationListener {
}
