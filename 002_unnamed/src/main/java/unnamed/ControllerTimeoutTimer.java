/*
 * Counts down 40 seconds, logging the time left on each tick, then passes the web view to
 * SupersonicWebView.g when time runs out.
 */
package unnamed;

import android.os.CountDownTimer;

import com.supersonicads.sdk.controller.SupersonicWebView;

public final class ControllerTimeoutTimer extends CountDownTimer
{
	final SupersonicWebView webView;
	
	public ControllerTimeoutTimer(SupersonicWebView webView)
	{
		// 40000 ms in all with a tick every 1000 ms, so about 40 onTick calls come before
		// onFinish.
		super(40000, 1000l);
		
		this.webView = webView;
	}
	
	@Override
	public final void onTick(long millisUntilFinished)
	{
		Logger.i(SupersonicWebView.a(webView), "Global Controller Timer Tick " + millisUntilFinished);
	}

	@Override
	public final void onFinish()
	{
		Logger.i(SupersonicWebView.a(webView), "Global Controller Timer Finish");
		SupersonicWebView.g(webView);
	}
}
