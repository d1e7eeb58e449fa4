/*
 * Runnable whose run does nothing; it only keeps the holder it was given.
 */
package unnamed;

final class NoOpTask implements Runnable {
    final WebViewHolder owner;

    NoOpTask(WebViewHolder webView) {
        this.owner = webView;
    }

    @Override
    public final void run() {
        // Do Nothing
    }
}
