/*
 * Lazily created singleton that owns one LooperThread and hands each posted Runnable to a Handler
 * on that thread's looper, so tasks run one at a time, in post order, off the caller's thread.
 */
package unnamed;

import android.os.Handler;

/*
* Background thread that runs posted tasks on a looper thread.
*/
final class BackgroundThread extends Thread {
    // singleton reference
    private static BackgroundThread instance;
    private LooperThread worker;

    public static synchronized BackgroundThread getInstance() {
        if (instance == null) {
            instance = new BackgroundThread();
        }
        return instance;
    }

    private BackgroundThread() {
        this.worker = new LooperThread(this, this.getClass().getSimpleName());
        this.worker.start();
        // HandlerThread.getLooper waits until the started thread has prepared its looper, so the
        // handler can only be built after start.
        this.worker.mHandler = new Handler(this.worker.getLooper());
    }

    public final synchronized void post(Runnable task) {
        if (this.worker != null) {
            Handler handler = this.worker.mHandler;
            if (handler != null) {
                handler.post(task);
            }
        }
    }
}
