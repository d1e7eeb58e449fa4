/*
 * Pairs one Intent with a list of ReceiverRecord entries, holding both as final references.
 */
package unnamed;

import android.content.Intent;

import java.util.ArrayList;

final class BroadcastBatch {
    final Intent intent;
    final ArrayList<ReceiverRecord> receivers;

    BroadcastBatch(Intent intent, ArrayList<ReceiverRecord> receivers) {
        this.intent = intent;
        this.receivers = receivers;
    }
}
