/*
 * Gathers device facts from the Android Build constants, DeviceUtils and the current resource
 * Configuration into the model classes. build wraps a static Device in a DeviceInfo. buildDynamic
 * collects values that can change at run time, such as network type and orientation, into a
 * DynamicDeviceInfo.
 */
package com.evvavo.sdk.android.device;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.evvavo.sdk.android.device.DeviceInfo.Device;
import com.evvavo.sdk.android.utils.DeviceUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

public class DeviceInfoBuilder {
	
    public static List<ApplicationInfo> getInstalledApplications(Context context){
        List<ApplicationInfo> res = new LinkedList<ApplicationInfo>();
        // Flag 0 asks the package manager for no optional metadata, and only the package name is
        // kept from each entry.
        for (android.content.pm.ApplicationInfo ai: context.getPackageManager().getInstalledApplications(0)){
        		res.add(new ApplicationInfo(ai.packageName));
        }
        return res;
    }

    /**
     * Matches exactly two ASCII letters across the whole string. It is used to check both the
     * country code and the language code.
     */
    static Pattern COUNTRY = Pattern.compile("[A-Za-z]{2}");
	public static Device buildDevice(Context context) {
		Device d = new Device();
		d.vendor = Build.MANUFACTURER;
		d.model = Build.MODEL;
		d.platform = "Android";
		d.useragent = DeviceUtils.getUserAgent(context);
		d.osVersion = Build.VERSION.RELEASE;
		d.width = DeviceUtils.getDisplayWidth(context);
		d.height = DeviceUtils.getDisplayHeight(context);
        Configuration config = context.getResources().getConfiguration();
        if (config != null && config.locale != null){
            d.country = config.locale.getCountry();
            // The country is kept only if it is two Latin letters. For example, "US" stays, while
            // an empty country or a numeric region such as "419" becomes null, which makes
            // serializeDevice leave it out.
            if(!isEngCharOnly(d.country)){
                d.country = null;
            }

            d.locale = config.locale.getLanguage();
            if(!isEngCharOnly(d.locale)){
                d.locale = null;
            }
        }
        
		return d;
	}
	
	protected static boolean isEngCharOnly(String val){
		if(val != null){
			return COUNTRY.matcher(val).matches();
		}
		return false;
	}

	public static DeviceInfo build(Context context) {
		DeviceInfo result = new DeviceInfo();
		result.device = buildDevice(context);
		return result;
	}

	public static DynamicDeviceInfo buildDynamic(Context context) {
		DynamicDeviceInfo result = new DynamicDeviceInfo();
		result.visitorDetectedLocation = DeviceUtils.getVisitorDetectedLocation(context);
		result.internetAccessType = DeviceUtils.getNetworkType(context);
		result.screenOrientation = DeviceUtils.getScreenOrientation(context);
		result.mobileNetworkOperatorParams = DeviceUtils.getMobileNetworkOperatorParams(context);
		return result;
	}

}
