/*
 * Two maps are kept in step under the lock on receivers: receiver to its records, and action to
 * the records that listen for it. sendBroadcast matches the intent's action, type, scheme, data
 * and categories against each record's filter and queues the matches as one batch. A Handler on
 * the main looper drains the queue. Each record carries a registered flag, so unregistering after
 * a send still stops that queued delivery.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Broadcasts within the app: one instance per process hands each intent to the receivers
 * registered for it, later on the main thread.
 */
public final class LocalBroadcastHelper {
    /**
     * Only one such message is kept queued at a time; sendBroadcast checks for it before sending
     * another.
     */
    private static final int MSG_EXEC_PENDING_BROADCASTS = 1;
    private static LocalBroadcastHelper instance;

    /**
     * The application context is kept, not the caller's, so the process-wide instance holds no
     * activity.
     */
    private final Context appContext;
    private final HashMap<BroadcastReceiver, ArrayList<ReceiverRecord>> receivers = new HashMap<BroadcastReceiver, ArrayList<ReceiverRecord>>();
    private final HashMap<String, ArrayList<ReceiverRecord>> actions = new HashMap<String, ArrayList<ReceiverRecord>>();
    private final ArrayList<BroadcastBatch> pendingBroadcasts = new ArrayList<BroadcastBatch>();
    private final Handler handler;

    public static synchronized LocalBroadcastHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LocalBroadcastHelper(context.getApplicationContext());
        }
        return instance;
    }

    private LocalBroadcastHelper(Context context) {
        appContext = context;
        // Bound to the main looper, so onReceive runs on the main thread whichever thread sent the
        // broadcast.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_EXEC_PENDING_BROADCASTS) {
                    executePendingBroadcasts();
                }
            }
        };
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (receivers) {
            ReceiverRecord record = new ReceiverRecord(filter, receiver);
            // Checked at delivery time, not at send time.
            record.registered = true;
            ArrayList<ReceiverRecord> filters = receivers.get(receiver);
            if (filters == null) {
                filters = new ArrayList<ReceiverRecord>(1);
                receivers.put(receiver, filters);
            }
            filters.add(record);
            // The record is indexed under each action of its filter. A filter with no actions is
            // stored but never matched.
            for (int i = 0; i < filter.countActions(); i++) {
                ArrayList<ReceiverRecord> entries = actions.get(filter.getAction(i));
                if (entries == null) {
                    entries = new ArrayList<ReceiverRecord>(1);
                    actions.put(filter.getAction(i), entries);
                }
                entries.add(record);
            }
        }
    }

    /**
     * A receiver that was never registered is ignored. Broadcasts already sent to it are dropped.
     */
    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (receivers) {
            ArrayList<ReceiverRecord> filters = receivers.remove(receiver);
            if (filters == null) {
                return;
            }
            for (ReceiverRecord record : filters) {
                // Queued batches still hold this record; clearing the flag makes delivery skip it.
                record.registered = false;
                for (int i = 0; i < record.filter.countActions(); i++) {
                    ArrayList<ReceiverRecord> entries = actions.get(record.filter.getAction(i));
                    if (entries != null) {
                        entries.remove(record);
                        // Empty lists are dropped, so sendBroadcast finds null for an action
                        // nobody listens to and returns false.
                        if (entries.isEmpty()) {
                            actions.remove(record.filter.getAction(i));
                        }
                    }
                }
            }
        }
    }

    /**
     * @return whether any receiver matched the intent
     */
    public boolean sendBroadcast(Intent intent) {
        synchronized (receivers) {
            ArrayList<ReceiverRecord> entries = actions.get(intent.getAction());
            if (entries == null) {
                return false;
            }
            String type = intent.resolveTypeIfNeeded(appContext.getContentResolver());
            ArrayList<ReceiverRecord> matched = new ArrayList<ReceiverRecord>();
            for (ReceiverRecord record : entries) {
                // IntentFilter.match returns a negative code for a mismatch and a non-negative one
                // for a match.
                if (record.filter.match(intent.getAction(), type, intent.getScheme(), intent.getData(),
                        intent.getCategories(), "LocalBroadcastHelper") >= 0) {
                    matched.add(record);
                }
            }
            if (matched.isEmpty()) {
                return false;
            }
            pendingBroadcasts.add(new BroadcastBatch(intent, matched));
            // Many sends before the main thread runs share one message and are delivered in order
            // in one drain.
            if (!handler.hasMessages(MSG_EXEC_PENDING_BROADCASTS)) {
                handler.sendEmptyMessage(MSG_EXEC_PENDING_BROADCASTS);
            }
            return true;
        }
    }

    /**
     * Each pass copies and clears the queue under the lock, then delivers outside it. onReceive
     * may therefore register, unregister or send; whatever it sends is picked up by the next pass.
     */
    private void executePendingBroadcasts() {
        while (true) {
            BroadcastBatch[] batches;
            synchronized (receivers) {
                if (pendingBroadcasts.isEmpty()) {
                    return;
                }
                batches = pendingBroadcasts.toArray(new BroadcastBatch[pendingBroadcasts.size()]);
                pendingBroadcasts.clear();
            }
            for (BroadcastBatch batch : batches) {
                for (ReceiverRecord record : batch.receivers) {
                    if (record.registered) {
                        record.receiver.onReceive(appContext, batch.intent);
                    }
                }
            }
        }
    }
}
