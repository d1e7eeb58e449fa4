/*
 * Callbacks for an offerwall's opening, show failure, credit results and closing.
 */
package unnamed;

/**
 * Offerwall events.
 */
public interface OfferwallListener {
    void onOfferwallOpened2();

    void onOfferwallShowFailed(ErrorInfo error);

    boolean onGetOfferwallCredits(int credits, int totalCredits, boolean totalCreditsFlag);

    void onGetOfferwallCreditsFailed(ErrorInfo error);

    void onOfferwallClosed2();
}
