/*
 * Sends a fire-and-forget HTTP GET to a URL on a new background thread and logs only the response
 * code or the failure; the caller gets no result back. A null or empty URL is rejected with a
 * warning, and no thread is started.
 */
package com.evvavo.sdk.android.utils.vast.util;

import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTools {

	static final String TAG = HttpTools.class.getName();

	public static void httpGetURL(final String url) {

		if (!TextUtils.isEmpty(url)) {

			// A new thread is started for each call, so the caller never waits on the network.
			new Thread() {
				public final void run() {

					HttpURLConnection conn = null;

					try {
						VASTLog.v(TAG, "connection to URL:" + url);

						URL urlObj = new URL(url);

						// setting follow redirects on any cases
						HttpURLConnection.setFollowRedirects(true);

						// The response body is never read: getResponseCode alone sends the request
						// and waits for the status line.
						conn = ((HttpURLConnection) urlObj.openConnection());
						// The connect timeout is 5 seconds (5 × 1000 ms).
						conn.setConnectTimeout(5 * 1000);
						conn.setRequestProperty("Connection", "close");
						conn.setRequestMethod("GET");

						int responseCode = conn.getResponseCode();

						VASTLog.v(TAG, "response code:" + responseCode
								+ ", for URL:" + url);

					} catch (Exception exception) {
						VASTLog.w(TAG, url + ": " + exception.getMessage()
								+ ":" + exception.toString());
					} finally {
						if (conn != null) {
							try {
								conn.disconnect();
							} catch (Exception e) {
							}
						}
					}
				}

			}.start();

		} else {
			VASTLog.w(TAG, "url is null or empty");
		}

	}

}
