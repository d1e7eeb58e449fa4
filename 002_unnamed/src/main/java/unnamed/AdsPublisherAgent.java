/*
 * Keeps one process-wide agent that owns the ad web view and the current session record. The first
 * getInstance call builds the agent, which wraps the activity in a shared MutableContextWrapper
 * and posts the web view's creation to the UI thread; later getInstance calls and onResume only
 * point the wrapper at the newest activity. Ad calls forward to webView, so they need
 * WebViewInitializer to have run first. onPause closes the open session and appends it as JSON to
 * the stored "sessions" preference; onResume opens a new one if none is open.
 */
package unnamed;

import android.app.Activity;
import android.content.MutableContextWrapper;
import android.content.SharedPreferences;

import com.supersonicads.sdk.controller.SupersonicWebView;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdsPublisherAgent implements AdsAgent
{
	private static AdsPublisherAgent instance;
	/**
	 * Shared with WebViewInitializer, which builds the web view on it; changing its base context
	 * lets the one web view follow whichever activity is current.
	 */
	static MutableContextWrapper contextWrapper;
	
	public SupersonicWebView webView;
	private SessionInfo session;
	
	private AdsPublisherAgent(Activity activity, int debugMode)
	{
		AppSettings.init(activity);
		// Logging is on only when ReportMode.MODE_0's value is non-zero.
		Logger.enabled = ((ReportMode.MODE_0.value == 0) ? false : true);
		
		Logger.i("SupersonicAdsPublisherAgent", "C'tor");
		
		AdsPublisherAgent.contextWrapper = new MutableContextWrapper(activity);
		// Creation is posted rather than run here, so webView stays null until the UI thread runs
		// the task, while the session is created at once.
		activity.runOnUiThread(new WebViewInitializer(this, activity, debugMode));
		session = new SessionInfo(activity, SessionTrigger.launched);
	}
	
	public static synchronized AdsPublisherAgent getInstance(Activity activity)
	{
		return AdsPublisherAgent.getOrCreateInstance(activity);
	}
	
	private static synchronized AdsPublisherAgent getOrCreateInstance(Activity activity)
	{
		Logger.i("SupersonicAdsPublisherAgent", "getInstance()");
		
		// Only the first call constructs, always with debug mode 0; later calls keep the agent and
		// rebase the shared wrapper on the new activity.
		if (AdsPublisherAgent.instance == null)
			AdsPublisherAgent.instance = new AdsPublisherAgent(activity, 0);
		else
			AdsPublisherAgent.contextWrapper.setBaseContext(activity);
		
		return AdsPublisherAgent.instance;
	}

	@Override
	public final void requestWithListener(String event, String title, Map<String, String> args, RewardedCallback callback)
	{
		webView.b(event, title, args, callback);
	}

	@Override
	public final void showRewardedVideo()
	{
		webView.injectJavascript(SupersonicWebView.j("showBrandConnect", "onShowBrandConnectSuccess", "onShowBrandConnectFail"));
	}

	@Override
	public final void requestWithCallback(String event, String title, Map<String, String> args, InterstitialRequestCallback callback)
	{
		webView.a(event, title, args, callback);
	}

	@Override
	public final boolean isAvailable()
	{
		// Unboxes webView.bfa, treating null as not available.
		return webView.bfa == null ? false : webView.bfa;
	}

	@Override
	public final void showInterstitial()
	{
		webView.injectJavascript(SupersonicWebView.j("showInterstitial", "onShowInterstitialSuccess", "onShowInterstitialFail"));
	}

	@Override
	public final void onResume(Activity activity)
	{
		AdsPublisherAgent.contextWrapper.setBaseContext(activity);
		
		// The foreground event is injected only once the web view's load state is Ready.
		if (webView.bfP == AdLoadState.Ready)
			webView.injectJavascript(SupersonicWebView.db("enterForeground"));
		
		webView.av(activity);
		
		// A new session, marked backFromBG, starts only after onPause has closed the previous one.
		if (session == null)
			session = new SessionInfo(activity, SessionTrigger.backFromBG);
	}

	@Override
	public final void onPause(Activity activity)
	{
		// Any exception in the pause path is printed and reported through RemoteLogTask with the
		// name of the method at the top of its stack trace.
		try
		{
			if (webView.bfP == AdLoadState.Ready)
				webView.injectJavascript(SupersonicWebView.db("enterBackground"));
			
			webView.aw(activity);

			// Close the current session and append it to the stored session list
			if (session != null)
			{
				session.sessionEndTime = DeviceHelper.getCurrentTime();
				AppSettings appSettings = AppSettings.getInstance();
				SessionInfo sessionInfo = this.session;
				// Sessions are saved only while register_sessions is true, which is also the
				// default when it is unset; the session is cleared either way.
				if (appSettings.mSharedPreferences.getBoolean("register_sessions", true))
				{
					JSONObject sessionJsonObject = new JSONObject();
					// A failed put leaves the object partly filled, and it is still appended.
					try
					{
						sessionJsonObject.put("sessionStartTime", sessionInfo.sessionStartTime);
						sessionJsonObject.put("sessionEndTime", sessionInfo.sessionEndTime);
						sessionJsonObject.put("sessionType", sessionInfo.sessionType);
						sessionJsonObject.put("connectivity", sessionInfo.connectivity);
					}
					catch (JSONException e)
					{
						
					}
					
					// Read-modify-write of the stored list: the new session is added to the
					// decoded array and the whole array is written back, and commit blocks until
					// it is saved.
					JSONArray jsonArray = appSettings.getSessions();
					jsonArray.put(sessionJsonObject);
					
					SharedPreferences.Editor editor = appSettings.mSharedPreferences.edit();
					editor.putString("sessions", jsonArray.toString());
					editor.commit();
				}
				
				session = null;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			new RemoteLogTask().execute("https://www.supersonicads.com/mobile/sdk5/log?method=" + e.getStackTrace()[0].getMethodName());
		}
	}
}
