package unnamed;

/** Stands in for the billing library's Base64 decoding error. */
public class Base64DecodeException extends Exception {
    public Base64DecodeException(String message) {
        super(message);
    }
}
