/*
 * Runnable whose run does nothing; it only keeps the holder and message it was given.
 */
package unnamed;

final class NoOpMessageTask implements Runnable {
    final WebViewHolder owner;
    final String message;

    NoOpMessageTask(WebViewHolder webView, String message) {
        this.owner = webView;
        this.message = message;
    }

    @Override
    public final void run() {
        // Do Nothing
    }
}
