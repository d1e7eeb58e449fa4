package unnamed;

/** Stands in for Play services' recoverable auth exception: the user has not granted the token yet. */
public class RecoverableAuthException extends AuthException {
    public RecoverableAuthException(String message) {
        super(message);
    }
}
