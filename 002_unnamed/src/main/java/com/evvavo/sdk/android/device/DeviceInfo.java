/*
 * Describes the device as a serializable holder of one Device, whose public fields are filled by
 * DeviceInfoBuilder.buildDevice and written out by DeviceInfoSerializer.serializeDevice. The copy
 * constructor copies each field of the source Device into this object's own Device, so the two
 * DeviceInfo objects never share a Device reference.
 */
package com.evvavo.sdk.android.device;

import java.io.Serializable;

/**
 * This class contains all information about visitor's device.
 */
public class DeviceInfo implements Serializable{

    private static final long serialVersionUID = -8878942660417080450L;
	
	public Device device = new Device();
	
	public DeviceInfo() {
	}
	
	/**
	 * A null source leaves the default Device, with empty strings, zero sizes and null country and
	 * locale.
	 */
	public DeviceInfo(DeviceInfo di) {
		super();
		if (di != null){
			device.vendor = di.device.vendor;
			device.model = di.device.model;
			device.platform =  di.device.platform;
			device.useragent = di.device.useragent;
			device.osVersion =  di.device.osVersion;
			device.width = di.device.width;
			device.height = di.device.height;
			device.country = di.device.country;
			device.locale = di.device.locale;
		}
	}

	public static class Device {
	    /**
	     * Device's vendor
	     */
		public String vendor = "";
	    /**
	     * Device's model
	     */
		public String model = "";
	    /**
	     * Device's platform
	     */
		public String platform = "";
	    /**
	     * User agent used by WebView
	     */
		public String useragent = "";
	    /**
	     * Device's OS version
	     */
		public String osVersion = "";
	    /**
	     * Device's display width
	     */
		public int width;
		/**
	     * Device's display height
	     */
		public int height;
		/**
	     * Country code in ISO 3166 format
	     */
	    public String country;
		/**
	     * Language code in ISO-639 format
	     */
	    public String locale;
	    
	    @Override
	    public boolean equals(Object obj) {
	    	// Any object that is not a Device, null included, falls to Object.equals, which
	    	// compares identity and so gives false here.
	    	boolean result = false;
	    	if (!(obj instanceof Device)){
	    		result = super.equals(obj);
	    	}else{
	    		Device dev = (Device) obj;
	    		// Country and locale start null, and buildDevice may reset them to null, so only
	    		// those two fields use a null-aware comparison.
	    		result = (vendor.equals(dev.vendor) && 
	    				  model.equals(dev.model) && 
	    				  platform.equals(dev.platform) && 
	    				  useragent.equals(dev.useragent) && 
	    				  osVersion.equals(dev.osVersion) && 
	    				  width == dev.width && 
	    				  height == dev.height && 
	    				  (country == null ? dev.country == null : country.equals(dev.country)) && 
	    				  (locale == null ? dev.locale == null : locale.equals(dev.locale)));
	    	}
	    	return result;
	    }
	}
}
