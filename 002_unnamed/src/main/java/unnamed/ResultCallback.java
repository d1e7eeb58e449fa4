/*
 * Callback receiving an operation's result status along with its typed data.
 */
package unnamed;

public interface ResultCallback<D> {
    void onResult(CallbackResult<D> status, D data);

}
