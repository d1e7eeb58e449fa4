/*
 * Runs a script in the web view by one of two routes: SupersonicWebView.f with the script text, or
 * loadUrl with the url form. The route follows the Boolean returned by N(webView). When it is
 * null, API 19 and later try f once and pass the outcome to b: true on success, or false after
 * falling back to loadUrl on any error. Below API 19, loadUrl is used and false is passed. Any
 * other failure is logged and reported through RemoteLogTask.
 */
package unnamed;

import android.os.Build;

import com.supersonicads.sdk.controller.SupersonicWebView;

public final class JavascriptInjector implements Runnable
{
	final SupersonicWebView webView;
	final String url;
	final StringBuilder script;
	
	public JavascriptInjector(SupersonicWebView webView, String url,
			StringBuilder script)
	{
		this.webView = webView;
		this.url = url;
		this.script = script;
	}
	
	@Override
	public final void run()
	{
		Logger.i(SupersonicWebView.a(webView), url);
		
		try
		{
			// A non-null result picks the route directly: true runs the script through f, false
			// loads the url.
			if (SupersonicWebView.N(webView) != null)
			{
				if (SupersonicWebView.N(webView))
					SupersonicWebView.f(webView, script.toString());
				else
					webView.loadUrl(url);
			}
			else if (Build.VERSION.SDK_INT >= 19)
			{
				// First attempt decides whether evaluateJavascript is usable from now on
				try
				{
					SupersonicWebView.f(webView, script.toString());
					SupersonicWebView.b(webView, Boolean.valueOf(true));
				}
				catch (NoSuchMethodError e)
				{
					Logger.e(SupersonicWebView.a(webView), "evaluateJavascrip NoSuchMethodError: SDK version=" + Build.VERSION.SDK_INT + " " + e);
					webView.loadUrl(url);
					SupersonicWebView.b(webView, Boolean.valueOf(false));
				}
				catch (Throwable e)
				{
					Logger.e(SupersonicWebView.a(webView), "evaluateJavascrip Exception: SDK version=" + Build.VERSION.SDK_INT + " " + e);
					webView.loadUrl(url);
					SupersonicWebView.b(webView, Boolean.valueOf(false));
				}
			}
			else
			{
				webView.loadUrl(url);
				SupersonicWebView.b(webView, Boolean.valueOf(false));
			}
		}
		catch (Throwable e)
		{
			Logger.e(SupersonicWebView.a(webView), "injectJavascript: " + e.toString());
			new RemoteLogTask().execute("https://www.supersonicads.com/mobile/sdk5/log?method=injectJavaScript");
		}
	}
}
