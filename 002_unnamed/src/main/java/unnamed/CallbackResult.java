package unnamed;

/**
 * The outcome handed to a ResultCallback with its data.
 */
public final class CallbackResult<D> {
}
