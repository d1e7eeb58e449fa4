/*
 * Converts the device model to JSON and back. The static body is one object holding a fixed
 * sdkVersion, an optional user block from the UserDataStorage singleton and a device block. The
 * dynamic info is a separate object with location, network type, orientation and operator. Both
 * string entry points build an HTML-safe JsonWriter over a StringWriter and return null for null
 * input. Installed apps are carried as a JSON array of package names through org.json instead of
 * the streaming writer.
 */
package com.evvavo.sdk.android.device;

import com.evvavo.sdk.android.datasource.user.UserData;
import com.evvavo.sdk.android.datasource.user.UserDataStorage;
import com.evvavo.sdk.android.device.DeviceInfo.Device;
import com.evvavo.sdk.android.utils.DeviceUtils.InternetAccessType;
import com.evvavo.sdk.android.utils.DeviceUtils.ScreenOrientation;
import com.evvavo.sdk.android.utils.MobileNetworkOperatorParams;
import com.evvavo.sdk.android.utils.VisitorDetectedLocation;
import com.evvavo.sdk.android.utils.googleJson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class DeviceInfoSerializer {

    /**
     * Missing keys yield optString's empty string and optInt's 0. Country and locale are not read,
     * so they stay null, and a null object gives a default Device.
     */
    public static Device parseDevice(JSONObject jo){
        Device result = new Device();
        if (jo != null){
	        result.vendor = jo.optString("vendor");
	        result.model = jo.optString("model");
	        result.platform = jo.optString("platform");
	        result.osVersion = jo.optString("osVersion");
	        result.width = jo.optInt("width");
	        result.height = jo.optInt("height");
	        result.useragent = jo.optString("userAgent");
        }
        return result;
    }

    /**
     * Returns null for a null object, while a missing "package" key gives an ApplicationInfo with
     * an empty name.
     */
    public static ApplicationInfo parseApplication(JSONObject jo){
    	ApplicationInfo result = null;
    	if (jo != null){
    		result = new ApplicationInfo(jo.optString("package"));
    	}
        return result;
    }  

    /**
     * Writes only a value, so the caller must write the property name first. The caller must also
     * skip the name when vdl is null, or the writer is left holding a name with no value.
     */
    public static void serializeVisitorDetectedLocation(JsonWriter jw, VisitorDetectedLocation vdl) throws IOException {
    	if (jw != null && vdl != null){
	    	jw.beginObject();
	    		jw.name("lat").value(vdl.lat);
    			jw.name("lon").value(vdl.lon);
    		jw.endObject();
    	}
    }
    
    public static void serializeMobileNetworkOperator(JsonWriter jw, MobileNetworkOperatorParams mnopp) throws IOException {
    	if (jw != null && mnopp != null){
	    	jw.beginObject();
	    		jw.name("mcc").value(mnopp.mcc);
    			jw.name("mnc").value(mnopp.mnc);
    			jw.name("name").value(mnopp.name);
    		jw.endObject();
    	}
    }
    
    /**
     * Writes a "user" property into an object the caller has already opened. An empty user writes
     * nothing, and each field appears only when it is set. Interests come from a HashSet, so the
     * order of the array is not fixed.
     */
    public static void serializeUser(JsonWriter jw, UserData user) throws IOException {
    	if (!user.isEmpty() && jw != null){
        	jw.name("user");
        	jw.beginObject();
	        	if (user.hasAge()){
	        		jw.name("age").value(user.getAge());
	        	}
	        	if (user.hasGender()){
	        		// Gender is written as its enum constant name, for example "FEMALE".
	        		jw.name("gender").value(user.getGender().name());
	        	}
	        	if (user.hasInterests()){
	        		jw.name("interests").beginArray();
		        		for (String interest: user.getInterests()){
		        			jw.value(interest);
		        		}
	        		jw.endArray();
	        	}
        	jw.endObject();
        }
    }
    
    /**
     * Like serializeUser, this expects an enclosing object that is already open. Country and
     * locale are left out when null, which is what buildDevice sets for codes that are not two
     * letters.
     */
    public static void serializeDevice(JsonWriter jw, Device device) throws IOException {
    	if (jw != null && device != null){
	    	jw.name("device");
	    	jw.beginObject();
	            jw.name("vendor").value(device.vendor);
	            jw.name("model").value(device.model);
	            jw.name("platform").value(device.platform);
	            jw.name("osVersion").value(device.osVersion);
	            jw.name("userAgent").value(device.useragent);
	            jw.name("width").value(device.width);
	            jw.name("height").value(device.height);
		        if(device.country != null){
		            jw.name("country").value(device.country);
		        }
		        if(device.locale != null){
                    jw.name("locale").value(device.locale);
		        }
	        jw.endObject();
    	}
    }
    
    /**
     * Writes the members of the top-level object in the order sdkVersion, user, device, without
     * opening or closing it, so serialize must wrap this call in beginObject and endObject.
     */
    public static void serializeBody(JsonWriter jw, DeviceInfo di) throws IOException {
    	if (jw != null && di != null){
    		jw.name("sdkVersion"); 
	        jw.value("1.12.1");
		    UserData user = UserDataStorage.getInstanse().getUserData();
		    serializeUser(jw, user);
    		serializeDevice(jw, di.device);
		}
    }

    public static void serialize(JsonWriter stream, DeviceInfo deviceInfo) throws IOException {
    	if (stream != null && deviceInfo != null){
	        stream.beginObject();
			serializeBody(stream, deviceInfo);
	        stream.endObject();
    	}
    }
    
    public static String serialize(DeviceInfo deviceInfo) throws IOException{
    	String res = null;
    	if (deviceInfo != null){
	    	StringWriter sw = new StringWriter();
	    	JsonWriter jw = new JsonWriter(sw);
	    	jw.setHtmlSafe(true);
	    	serializeToJsonWriter(deviceInfo, jw);
	    	res = sw.toString();
    	}
    	return res;
    }
    
    public static void serializeToJsonWriter(DeviceInfo deviceInfo, JsonWriter stream) throws IOException{
    	if (stream != null && deviceInfo != null){
    		serialize(stream, deviceInfo);
    	}
    }
    
    /**
     * Expects a JSON array of strings, and a null input gives an empty list. On a JSONException,
     * the entries read before the error stay in the returned list.
     */
    public static List<ApplicationInfo> parseAppList(String list) {
        List<ApplicationInfo> res = new ArrayList<ApplicationInfo>();
        if (list != null){
	        try{
	            JSONArray ja = new JSONArray(list);
	            for (int i=0; i<ja.length(); i++){
	            	String item = ja.getString(i);
	            	ApplicationInfo ai = new ApplicationInfo(item);
	                res.add(ai);
	            }
	        }catch (JSONException e){
	            e.printStackTrace();
	        }
        }

        return res;
    }

    /**
     * Produces the array form that parseAppList reads, so two apps give ["a.b","c.d"]. A null list
     * returns null, and an empty list gives "[]".
     */
    public static String serializeAppList(List<ApplicationInfo> apps){
        String res = null;

        JSONStringer js = new JSONStringer();
        if (apps != null){
	        try {
	        	js.array();
                for(ApplicationInfo app:apps){
                	js.value(app.packageName);
                }
                js.endArray();
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
	        res = js.toString();
        }

        return res;
    }

    /**
     * Maps the SDK enum to the names the server uses, and any constant not listed falls back to
     * "UNKNOWN".
     */
    private static String serverNetworkTypeFromNetworkType(InternetAccessType nt){
    	String networkType = null;
    	switch (nt) {
			case G2: networkType = "MOBILE_2G"; break;
			case G2_5: networkType = "MOBILE_2_5G"; break;
			case G3: networkType = "MOBILE_3G"; break;
			case G3_5: networkType = "MOBILE_3_5G"; break;
			case G4: networkType = "MOBILE_4G"; break;
			case Iden: networkType = "MOBILE_IDEN"; break;
			case Mobile: networkType = "MOBILE"; break;
			case Wifi: networkType = "WIFI"; break;
			case Unknown: networkType = "UNKNOWN"; break;
			default:
				networkType = "UNKNOWN";
		}
        return networkType;
    }

    private static String serverScreenOrientation(ScreenOrientation so){
        String result = null;
        switch (so){
        	case Landscape:
        		result = "LANDSCAPE";
        		break;
        	case Portrait:
        		result = "PORTRAIT";
        		break;
    		default:
    			result = "UNKNOWN";
        }
        
        return result;
    }
    
    /**
     * Writes a complete object of its own, unlike serializeBody. internetAccessType and
     * screenOrientation are always present. The location is written only when both lat and lon are
     * set, and the operator only when its name is non-empty. Each property name is written just
     * before its value, so a skipped block leaves no name without a value.
     */
    public static void serializeDynamicDeviceInfoToWriter(DynamicDeviceInfo ddi, JsonWriter stream) throws IOException {
    	if (stream != null && ddi != null){
	    	stream.beginObject();
		    	if (ddi.visitorDetectedLocation != null && ddi.visitorDetectedLocation.lat != null && ddi.visitorDetectedLocation.lon != null){
		    		stream.name("visitorDetectedLocation");
		    		serializeVisitorDetectedLocation(stream, ddi.visitorDetectedLocation);
		    	}
			    stream.name("internetAccessType");
			    stream.value(serverNetworkTypeFromNetworkType(ddi.internetAccessType));
	
			    stream.name("screenOrientation");
			    stream.value(serverScreenOrientation(ddi.screenOrientation));

			    if (ddi.mobileNetworkOperatorParams != null && ddi.mobileNetworkOperatorParams.name != null && !"".equals(ddi.mobileNetworkOperatorParams.name)){
			    	stream.name("mobileNetworkOperator");
			    	serializeMobileNetworkOperator(stream, ddi.mobileNetworkOperatorParams);
			    }
			stream.endObject();
    	}
    }
 
    public static String serializeDynamicDeviceInfo(DynamicDeviceInfo di) throws IOException {
    	String result = null;
    	if (di != null){
    		StringWriter sw = new StringWriter();
    		JsonWriter jw = new JsonWriter(sw);
    		jw.setHtmlSafe(true);
    		serializeDynamicDeviceInfoToWriter(di, jw);
    		result = sw.toString();
    	}
    	return result;
    }
}
