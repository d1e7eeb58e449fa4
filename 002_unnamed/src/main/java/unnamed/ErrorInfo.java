package unnamed;

/**
 * Holds a code and a message describing a failure.
 */
public final class ErrorInfo {
    // error info members
    /**
     * Error message content
     *
     */
    public String errorMessage;
    /**
     * Error code
     *
     */
    private int mErrorCode;

    /**
     * @param errorCode Error code
     * @param errorMessage Error message
     */

    public ErrorInfo(int errorCode, String errorMessage) {
        mErrorCode = errorCode;
        // A null message is stored as "", so toString prints an empty message rather than "null".
        this.errorMessage = errorMessage == null ? "" : errorMessage;
    }

    /**
     * @return Error code
     */
    public final int getErrorCode() {
        return mErrorCode;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    /**
     * Prints error info
     */
    @Override
    public final String toString() {
        // For example, (3, "timeout") gives "errorCode:3, errorMessage:timeout".
        return "errorCode:" + this.mErrorCode + ", errorMessage:" + this.errorMessage;
    }

}
