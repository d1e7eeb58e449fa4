/*
 * Holds the state shared by ad network adapters: name, key, priority, flags and a per-adapter
 * timeout timer. The constructor replaces a null name or key with an empty string, stores both
 * version strings in EventParams and passes on any age and gender from the mediation agent.
 * prepareAdapter reports a failed provider validation to a listener. scheduleTimeout and
 * cancelTimer bracket a wait, and AdapterTimeoutTask sends onResult(false) if the delay passes
 * first.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

public abstract class AdapterBase implements AdNetworkAdapter, Comparable
{
	public String instanceName;
	public PlacementList config;
	String sdkKey;
	int timeoutSeconds;
	/**
	 * Null until setConsent runs; guarded by consentLock, not by the instance lock the flag
	 * setters use.
	 */
	private Boolean consent;
	private Object consentLock;
	private TimerTask timeoutTask;
	private Timer timeoutTimer;
	private final String adapterVersionKey = "AdapterVersion";
	private final String sdkVersionKey = "SdkVersion";

	private boolean initialized = false;

	private boolean loaded = false;

	private boolean shown = false;

	/**
	 * Ordering key for compareTo, ascending: priority 1 sorts before 3, and equal values compare
	 * as 0.
	 */
	int priority = -1;

	private AdLogger logger = AdLogger.getLogger();

	@Override
	public int compareTo(Object t)
	{
		AdapterBase otherAdapter = (AdapterBase) t;

		if (priority < otherAdapter.priority)
		{
			return -1;
		}

		if (priority > otherAdapter.priority)
		{
			return 1;
		}

		return 0;
	}

	public AdapterBase(String name, String apiKey)
	{
		apiKey = (apiKey == null) ? "" : apiKey;
		name = (name == null) ? "" : name;
		instanceName = name;
		sdkKey = apiKey;
		consent = null;
		consentLock = new Object();

		markInitialized();
		// Keys are instanceName plus a suffix, so the name "Vungle" stores its version under
		// "VungleAdapterVersion".
		EventParams.getInstance().put(instanceName + adapterVersionKey, getVersion());
		EventParams.getInstance().put(instanceName + sdkVersionKey, getSdkVersion());

		// age
		try
		{
			// A failed cast or any other exception here is only logged, so construction still
			// completes without age or gender.
			Integer age = ((InterstitialAdapterManager) ServiceLocator.getMediationAgent()).getAge();
			if (age != null)
			{
				setAge(age);
			}

			// gender
			String gender = ((InterstitialAdapterManager) ServiceLocator.getMediationAgent()).getGender();
			if (gender != null)
			{
				setGender(gender);
			}
		}
		catch (Exception e)
		{
			// log
			logger.logMessage(LogSource.INTERNAL, instanceName + ":setCustomParams():" + e.getStackTrace(), 3);
		}
	}

	public final void logMessage(LogSource category, String message, int logLevel)
	{
		logger.logMessage(category, message, logLevel);
	}

	public abstract String getVersion();

	public abstract String getSdkVersion();

	/***************************** BOOLEAN FLAGS ******************************/
	private synchronized void markInitialized()
	{
		initialized = true;
	}

	public final synchronized void markLoaded()
	{
		loaded = true;
	}

	public final synchronized void markShown()
	{
		shown = true;
	}

	public final void setConsent(boolean consent)
	{
		synchronized (consentLock)
		{
			this.consent = consent;
		}
	}

	//validate the provider settings and report a failure to the listener
	public final ValidationStatus prepareAdapter(AdProvider adProvider, AdapterCallback listener)
	{
		ValidationStatus status = adProvider.validate();
		
		// On failure the status is logged and, when listener is non-null, sent to onError; the
		// status is returned either way.
		if (!status.valid)
		{
			ErrorInfo error = status.error;
			logMessage(LogSource.ADAPTER_API, instanceName + error.errorMessage, 2);
			if (listener != null)
			{
				listener.onError(error, this);
			}
		}
		return status;
	}

	@Override
	public boolean equals(Object obj)
	{
		if(obj != null && obj instanceof AdapterBase)
		{
			AdapterBase otherAdaptar = (AdapterBase)obj;
			// Equality depends only on instanceName, so adapters with the same name are equal
			// whatever their key or priority.
			return instanceName.equals(otherAdaptar.instanceName);
		}
		else
		{
			return false;
		}
	}
	
	//schedule timer
	public final void scheduleTimeout(AdapterCallback listener)
	{
		timeoutTask = new AdapterTimeoutTask(this, listener);
		// The delay is in milliseconds, so 30 seconds becomes 30000. Zero fires at once and a
		// negative value makes schedule throw. All calls share one daemon Timer per adapter, and
		// timeoutTask keeps only the latest task.
		if (timeoutTimer == null)
		{
			timeoutTimer = new Timer(true);
		}
		timeoutTimer.schedule(timeoutTask, timeoutSeconds * 1000);
	}

	//kill timer for callback
	public final void cancelTimer()
	{
		try
		{
			// Only the pending task is cancelled, so the Timer thread stays for later
			// scheduleTimeout calls. A second call finds null and does nothing.
			if (timeoutTask != null)
			{
				timeoutTask.cancel();
				timeoutTask = null;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
