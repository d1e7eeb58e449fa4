/*
 * Builds the AdMob ad request used by both AdMob controllers, adding a fixed set of test devices
 * plus whatever location and user profile data are available. User data comes from
 * UserDataStorage: a stored birthday takes precedence over age, and age becomes an approximate
 * birth date seeded by the device id.
 */
package com.evvavo.sdk.android.view.thirdParty;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.ads.AdRequest;
import com.evvavo.sdk.android.AdsLogger;
import com.evvavo.sdk.android.datasource.user.UserData;
import com.evvavo.sdk.android.datasource.user.UserDataStorage;
import com.evvavo.sdk.android.utils.DeviceUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class AdMobUtils {
    public static AdRequest createAdRequest(Context context){
        // Reads the stored user data on each call, so every request reflects the profile as it is
        // at build time.
        UserData data = UserDataStorage.getInstanse().getUserData();
        Location location = DeviceUtils.getLocation(context);
        AdRequest.Builder builder = new AdRequest.Builder()
                .addTestDevice("075B4422AF750AF8707E14C548CBB81A")
                .addTestDevice("E68413C8C72439B1F92E7116C38CD7AC")
                .addTestDevice("76E8E6A2E3DC10272BA166F413A2BAC1")
                .addTestDevice("8409C57F3E58EC4B8971C37626CC50A6")
                .addTestDevice("9423A54D8E83850425D14C0E00B193C5")
                .addTestDevice("4B7DBF025D7D9C8021B50A816529C4E4")
                .addTestDevice("B27C91ECEF81A211A346051CEED00FFD")
                .addTestDevice("3BD0AD2082E7AE261F3B989C79355C70");

        // Location is optional; a null result leaves it unset.
        if(location != null){
            builder.setLocation(location);
            AdsLogger.Log("This location setted in AdMob: "+location);
        }

        // An explicit birthday wins, and age is used only when no birthday is stored.
        if(data.hasBirthday()){
            builder.setBirthday(data.getBirthday());
            AdsLogger.Log("This user birthday setted in AdMob from Birthday field: "+data.getBirthday());
        } else if (data.hasAge()) {
            Date birthday = convertToAdMobBirthday(data.getAge(),context);
            builder.setBirthday(birthday);
            AdsLogger.Log("This user birthday setted in AdMob from Age field: "+birthday);
        }
        if (data.hasGender()) {
            builder.setGender(convertToAdMobGender(data.getGender()));
            AdsLogger.Log("This user GENDER setted in AdMob: "+data.getGender());
        }
        AdRequest request = builder.build();
        return request;
    }
    /**
     * Returns null for a null age. Without a device id the date is 13 January; otherwise the month
     * and day come from the id's hash modulo 12 and 28. Example: age 30, no device id, today in
     * March of year Y: 13 January Y is not in the future, so the result is 13 January Y-30; on 5
     * January the date would first step back to Y-1, giving Y-31.
     */
    private static Date convertToAdMobBirthday(Integer age,Context context) {
        Date out = null;
        if(age != null) {
            int month = 0;
            int day = 13;
            String deviceId = DeviceUtils.getDeviceId(context);
            if(deviceId != null){
                month = deviceId.hashCode()%12;
                day = deviceId.hashCode()%28;
            }
            GregorianCalendar bday = new GregorianCalendar(Calendar.getInstance().get(Calendar.YEAR), month, day);
            if (bday.getTime().after(new Date())){
                bday.add(Calendar.YEAR, -1);
            }
            bday.add(Calendar.YEAR, -age);
            out = bday.getTime();
        }
        return out;
    }
    /**
     * Anything other than MALE or FEMALE, including null, maps to GENDER_UNKNOWN.
     */
    private static int convertToAdMobGender(UserData.Gender gender) {
        if (gender == UserData.Gender.MALE){
            return AdRequest.GENDER_MALE;
        } else if(gender == UserData.Gender.FEMALE){
            return AdRequest.GENDER_FEMALE;
        }else{
            return AdRequest.GENDER_UNKNOWN;
        }
    }

}
