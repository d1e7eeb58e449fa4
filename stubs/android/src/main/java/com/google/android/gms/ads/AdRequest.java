package com.google.android.gms.ads;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import java.util.Date;

/**
 * Stand-in for the Google Mobile Ads SDK's AdRequest. It fetches nothing: a request fills when
 * {@link #fill} is set (tests set it), else it fails with no fill, on the main thread.
 */
public class AdRequest {
    public static final int GENDER_UNKNOWN = 0;
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    public static boolean fill;

    private AdRequest() {
    }

    /** Tells the listener the result, later on the main thread; returns whether it filled. */
    boolean load(final AdListener listener) {
        final boolean filled = fill;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (filled) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
        return filled;
    }

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public Builder setLocation(Location location) {
            return this;
        }

        public Builder setBirthday(Date birthday) {
            return this;
        }

        public Builder setGender(int gender) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
