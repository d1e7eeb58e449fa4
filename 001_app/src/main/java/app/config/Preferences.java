/*
 * Holds string settings in a Hashtable that the constructor fills once from record 1 of the named
 * RMS store and that save() writes back whole. The record is the version text, an int count, then
 * that many key and value UTF pairs; a record of another version leaves the map empty, so the next
 * save overwrites it. Booleans are kept as the text "true" or "false". Read and write failures are
 * only logged, never thrown.
 */
package app.config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.rms.RecordStore;

/**
 * Settings kept in one RMS record store: text values by key, written back by save(). The record
 * starts with the version the store was opened with; a store of another version starts empty.
 */
public final class Preferences {

    private final String name;
    private final String version;
    private final Hashtable values = new Hashtable();

    Preferences(String name, String version) {
        this.name = name;
        this.version = version;
        try {
            RecordStore store = RecordStore.openRecordStore(name, true);
            if (store.getNumRecords() > 0) {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                // A different stored version skips the pairs: the map stays empty and the old
                // values are replaced at the next save.
                if (in.readUTF().equals(version)) {
                    for (int i = in.readInt(); i > 0; i--) {
                        values.put(in.readUTF(), in.readUTF());
                    }
                }
            }
            store.closeRecordStore();
        } catch (Exception e) {
            // A truncated record keeps the pairs read before the failure.
            Log2.getLogger().warn("cannot read " + name + ": " + e);
        }
    }

    String get(String key, String def) {
        String value = (String) values.get(key);
        return value != null ? value : def;
    }

    void set(String key, String value) {
        values.put(key, value);
    }

    public boolean getBoolean(String key, boolean def) {
        // Only the stored text "true" gives true; when the key is absent, def is turned into that
        // text, so def itself comes back.
        return "true".equals(get(key, String.valueOf(def)));
    }

    public void setBoolean(String key, boolean value) {
        set(key, String.valueOf(value));
    }

    public void save() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeUTF(version);
            out.writeInt(values.size());
            for (Enumeration e = values.keys(); e.hasMoreElements();) {
                String key = (String) e.nextElement();
                out.writeUTF(key);
                out.writeUTF((String) values.get(key));
            }
            byte[] record = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore(name, true);
            try {
                // An existing record is overwritten as record 1; an empty store gets its first
                // record added.
                if (store.getNumRecords() > 0) {
                    store.setRecord(1, record, 0, record.length);
                } else {
                    store.addRecord(record, 0, record.length);
                }
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
            // A failed save leaves the values in memory unchanged.
            Log2.getLogger().warn("cannot save " + name + ": " + e);
        }
    }
}
