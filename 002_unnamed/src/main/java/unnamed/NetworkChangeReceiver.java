/*
 * On each broadcast it receives, works out the current connection type and, only when
 * SupersonicWebView.O reports the web view as Ready, injects a deviceStatusChanged event that
 * carries it.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.supersonicads.sdk.controller.SupersonicWebView;

public final class NetworkChangeReceiver extends BroadcastReceiver
{	
	final SupersonicWebView webView;
	
	public NetworkChangeReceiver(SupersonicWebView webView)
	{
		this.webView = webView;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		NetworkInfo activeWifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// A device without this network type returns null info, which counts as not connected.
		boolean activeWifiNetwork = activeWifiNetworkInfo == null ? false : activeWifiNetworkInfo.isConnected();

		NetworkInfo activeMobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		boolean activeMobileNetwork = (activeMobileNetworkInfo == null ? false : activeMobileNetworkInfo.isConnected());
		
		// Wi-Fi takes precedence: connected Wi-Fi gives "wifi", otherwise a connected mobile
		// network gives "3g", otherwise "none". Broadcasts that arrive before the Ready state are
		// dropped, not queued.
		if (SupersonicWebView.O(webView) == AdLoadState.Ready)
			webView.injectJavascript(SupersonicWebView.E("deviceStatusChanged", SupersonicWebView.a("connectionType", activeWifiNetwork ? "wifi" : activeMobileNetwork ? "3g" : "none", null, null, null, null, null, null, null, false)));
	}

}
