package com.supersonicads.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.AdUnitsStateCreator;

/**
 * Stand-in for Supersonic's state of the ad units: rewarded video ready, and the rewarded and
 * interstitial init flags; kept across a parcel.
 */
public class AdUnitsState implements Parcelable {
    public static final Parcelable.Creator CREATOR = new AdUnitsStateCreator();
    public boolean rvReady;
    public boolean bgE;
    public boolean bgI;
    public boolean bgJ;

    public AdUnitsState() {
    }

    public AdUnitsState(Parcel source, byte ignored) {
        rvReady = source.readInt() == 1;
        bgE = source.readInt() == 1;
        bgI = source.readInt() == 1;
        bgJ = source.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rvReady ? 1 : 0);
        dest.writeInt(bgE ? 1 : 0);
        dest.writeInt(bgI ? 1 : 0);
        dest.writeInt(bgJ ? 1 : 0);
    }
}
