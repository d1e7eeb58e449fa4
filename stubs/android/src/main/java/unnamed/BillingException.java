package unnamed;

/** Stands in for the billing library's checked exception. */
public class BillingException extends Exception {
    public BillingException(String message) {
        super(message);
    }
}
