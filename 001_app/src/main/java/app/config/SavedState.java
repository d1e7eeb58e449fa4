package app.config;

import javax.microedition.rms.RecordStore;

/** The UI state saved across runs: the first record of the store "state", as text. */
final class SavedState {

    private static final String STORE = "state";

    /** The saved state, or null when none is saved. */
    static String load() {
        try {
            RecordStore store = RecordStore.openRecordStore(STORE, false);
            try {
                return store.getNumRecords() > 0 ? new String(store.getRecord(1), "UTF-8") : null;
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
