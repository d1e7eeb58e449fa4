package app.config;

/**
 * Started by Table2.setQueueReady(false). owner and table are the same table there.
 */
final class QueueStopThread extends Thread {

    @Override
    public final void run() {
        // Releases the waiting caller, then waits up to a minute before the queue is marked ready again
        synchronized (this.owner.queueLock) {
            try {
                this.owner.queueLock.notifyAll();
                this.owner.queueLock.wait(60000L);
            } catch (Exception ex) {
            }
        }
        // Cleared before marking ready, so the next setQueueReady(false) can start a new thread.
        this.owner.queueStopThread = null;
        Table2.logGame("setQueueReady: after wait!");
        Table2.markQueueReady(this.table);
    }

    QueueStopThread(final Table2 owner, final String s, final Table2 table) {
        super(s);
        this.owner = owner;
        this.table = table;
    }

    private final Table2 table;
    private final Table2 owner;
}
