/*
 * Pairs a BroadcastReceiver with an IntentFilter, plus a mutable registered flag that starts
 * false. toString prints the receiver and filter together.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

final class ReceiverRecord {
    final IntentFilter filter;
    final BroadcastReceiver receiver;
    boolean
            registered;

    ReceiverRecord(IntentFilter _filter, BroadcastReceiver _receiver) {
        filter = _filter;
        receiver = _receiver;
    }

    @Override
    public final String toString() {
        // 128 is only the builder's starting capacity; longer text still fits.
        StringBuilder sb = new StringBuilder(128);
        sb.append("Receiver{");
        sb.append(receiver);
        sb.append(" filter=");
        sb.append(filter);
        sb.append("}");
        return sb.toString();
    }
}
