/*
 * Web view client for OpenUrlActivity that makes the view returned by OpenUrlActivity.a visible
 * when a page starts loading and invisible when it finishes. Each navigation is checked against
 * the AppSettings white list: a URL containing any entry is handed to an external ACTION_VIEW
 * intent, after which OpenUrlActivity.b(activity).rY() is called and the activity finishes. All
 * other URLs get the default WebViewClient handling.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.supersonicads.sdk.controller.OpenUrlActivity;

import java.util.List;

public final class ExternalLinkClient extends WebViewClient
{	
	final OpenUrlActivity activity;
	
	private ExternalLinkClient(OpenUrlActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; it only gives this public constructor a signature distinct
	 * from the private one.
	 */
	public ExternalLinkClient(OpenUrlActivity activity, byte b)
	{
		this(activity);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		super.onPageStarted(view, url, favicon);
		OpenUrlActivity.a(activity).setVisibility(View.VISIBLE);
	}

	@Override
	public final void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);
		// INVISIBLE rather than GONE keeps the view's layout space.
		OpenUrlActivity.a(activity).setVisibility(View.INVISIBLE);
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		// Matching is a plain substring test, so an entry "market" matches any URL containing it
		// anywhere; the first match wins, and an empty list leaves every URL to the default
		// handling.
		List<String> whiteList = AppSettings.getInstance().getWhiteList();
		
		// URLs matching a white list entry are opened outside the web view
		if (!whiteList.isEmpty())
			for (String whiteListItem : whiteList)
				if (url.contains(whiteListItem))
				{
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					activity.startActivity(intent);
					OpenUrlActivity.b(activity).rY();
					activity.finish();
					
					// Returning true tells the web view not to load the URL itself.
					return true;
				}
		
		return super.shouldOverrideUrlLoading(view, url);
	}
}
