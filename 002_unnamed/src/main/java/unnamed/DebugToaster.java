/*
 * Shows a long toast reading "title : message", but only when SupersonicWebView.rX() equals
 * ReportMode.MODE_3's value; otherwise running it does nothing.
 */
package unnamed;

import android.widget.Toast;

import com.supersonicads.sdk.controller.SupersonicWebView;

public final class DebugToaster implements Runnable
{
	final SupersonicWebView webView;
	final String title;
	final String message;
	
	public DebugToaster(SupersonicWebView webView, String title, String message)
	{
		this.webView = webView;
		this.title = title;
		this.message = message;
	}

	@Override
	public final void run()
	{
		// The literal 1 passed to makeText is Toast.LENGTH_LONG.
		if (SupersonicWebView.rX() == ReportMode.MODE_3.value)
			Toast.makeText(SupersonicWebView.k(webView), title + " : " + message, 1).show();
	}
}
