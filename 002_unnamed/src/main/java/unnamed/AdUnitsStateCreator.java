/*
 * Parcelable creator that rebuilds AdUnitsState objects from a Parcel and allocates typed arrays
 * of them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.supersonicads.sdk.data.AdUnitsState;

public final class AdUnitsStateCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        // Passes a zero byte with the parcel to AdUnitsState's two-argument constructor.
        return new AdUnitsState(source, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AdUnitsState[size];
    }
}
