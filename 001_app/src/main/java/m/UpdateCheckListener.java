/*
 * Service listener that receives the boolean UpdateManager passes to notifyUpdate.
 */
package m;

import app.config.ServiceListener;

public interface UpdateCheckListener extends ServiceListener {
    void onResult(boolean available);
}
