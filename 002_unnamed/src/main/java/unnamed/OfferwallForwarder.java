/*
 * Relays offerwall callbacks to offerwallListener, logging each one except the credits callback.
 * The user, age and gender setters and the pause and resume hooks ignore their arguments. Every
 * callback calls offerwallListener directly, so it must be set before the first event arrives.
 */
package unnamed;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicBoolean;

final class OfferwallForwarder implements OfferwallAdapter, OfferwallListener {

	private final String TAG = getClass().getName();
	private final String userIdKey = "userId";
	private AtomicBoolean initialized = new AtomicBoolean(true);
	private AtomicBoolean showing = new AtomicBoolean(false);
	private AdLogger logger = AdLogger.getLogger();
	/**
	 * No setter is declared here and the field is package-private, so other classes in the package
	 * must assign it; a null value makes any callback throw NullPointerException.
	 */
	OfferwallListener offerwallListener;


	@Override
	public void setUserId(String id) {

	}

	@Override
	public void setAge(int age) {

	}

	@Override
	public void setGender(String gender) {

	}

	@Override
	public void onPause(Activity activity) {

	}

	@Override
	public void onResume(Activity activity) {

	}

	@Override
	public void onOfferwallOpened2() {
		logger.logMessage(LogSource.ADAPTER_CALLBACK, "onOfferwallOpened()", 1);
		offerwallListener.onOfferwallOpened2();
	}

	@Override
	public void onOfferwallShowFailed(ErrorInfo error) {
		logger.logMessage(LogSource.ADAPTER_CALLBACK, "onOfferwallShowFail(" + error + ")", 1);
		offerwallListener.onOfferwallShowFailed(error);
	}

	@Override
	public boolean onGetOfferwallCredits(int credits, int totalCredits, boolean totalCreditsFlag) {
		// Unlike the other callbacks, this one is not logged, and the listener's boolean result is
		// returned unchanged.
		return offerwallListener.onGetOfferwallCredits(credits, totalCredits, totalCreditsFlag);
	}

	@Override
	public void onGetOfferwallCreditsFailed(ErrorInfo error) {
		logger.logMessage(LogSource.ADAPTER_CALLBACK, "onGetOfferwallCreditsFail(" + error + ")", 1);
		offerwallListener.onGetOfferwallCreditsFailed(error);
	}

	@Override
	public void onOfferwallClosed2() {
		logger.logMessage(LogSource.ADAPTER_CALLBACK, "onOfferwallClosed()", 1);
		offerwallListener.onOfferwallClosed2();
	}


}
