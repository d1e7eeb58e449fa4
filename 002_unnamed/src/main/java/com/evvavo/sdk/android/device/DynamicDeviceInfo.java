/*
 * Holds device state that can change while the app runs, filled by DeviceInfoBuilder.buildDynamic
 * and written by DeviceInfoSerializer.serializeDynamicDeviceInfoToWriter. Unset network type and
 * orientation default to Unknown and Portrait.
 */
package com.evvavo.sdk.android.device;

import com.evvavo.sdk.android.utils.DeviceUtils.InternetAccessType;
import com.evvavo.sdk.android.utils.DeviceUtils.ScreenOrientation;
import com.evvavo.sdk.android.utils.MobileNetworkOperatorParams;
import com.evvavo.sdk.android.utils.VisitorDetectedLocation;

public class DynamicDeviceInfo {
    /**
     * Visitor detected location
     */
    public VisitorDetectedLocation visitorDetectedLocation;
    /**
     * Internet access type
     */
    public InternetAccessType internetAccessType = InternetAccessType.Unknown;
    /**
     * Device screen orientation
     */
    public ScreenOrientation screenOrientation = ScreenOrientation.Portrait;
    /**
     * The mobile network operator parameters
     */
    MobileNetworkOperatorParams mobileNetworkOperatorParams;
    
    public DynamicDeviceInfo() {
		super();
	}
    
    /**
     * Copies the enum values directly but passes the source's location and operator to their
     * constructors, so new objects are built instead of sharing references. A null source keeps
     * the defaults.
     */
    public DynamicDeviceInfo(DynamicDeviceInfo ddi) {
		super();
		if (ddi != null){
	    	visitorDetectedLocation = new VisitorDetectedLocation(ddi.visitorDetectedLocation);
	    	internetAccessType = ddi.internetAccessType;
	    	screenOrientation = ddi.screenOrientation;
	    	mobileNetworkOperatorParams  = new MobileNetworkOperatorParams(ddi.mobileNetworkOperatorParams);
		}
	}
}
