/*
 * HandlerThread that BackgroundThread runs its tasks on; BackgroundThread sets mHandler after
 * start, and uncaught exceptions go to CrashLogHandler.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

final class LooperThread extends HandlerThread {
    final BackgroundThread owner;
    Handler mHandler = null;

    public LooperThread(BackgroundThread owner, String threadName) {
        super(threadName);
        this.owner = owner;
        this.setUncaughtExceptionHandler(new CrashLogHandler());
    }
}
