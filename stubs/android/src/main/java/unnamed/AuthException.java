package unnamed;

/** Stands in for Play services' auth exception: a token could not be had. */
public class AuthException extends Exception {
    public AuthException(String message) {
        super(message);
    }
}
