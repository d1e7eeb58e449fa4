/*
 * Swaps the emulator for a proxy whose only non-null answer is an in-memory record store manager.
 * It then checks that getDeviceId gives the same id twice and that the id sits as UTF-8 in record
 * 1 of store deviceId; @After puts the earlier emulator back.
 */
package com.valvoro.client.j2me.utils;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import javax.microedition.rms.RecordStore;
import org.junit.After;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.util.MemoryRecordStoreManager;

public class AndroidDeviceIdHelperTest {

    /**
     * Read when JUnit makes the test instance, before the test swaps the emulator.
     */
    private final MicroEmulator previous = MIDletBridge.getMicroEmulator();

    @After
    public void restore() {
        MIDletBridge.setMicroEmulator(previous);
    }

    @Test
    public void withoutAndroidAnIdIsMadeOnceAndSaved() throws Exception {
        final MemoryRecordStoreManager stores = new MemoryRecordStoreManager();
        MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {MicroEmulator.class},
                (proxy, method, args) -> method.getName().equals("getRecordStoreManager") ? stores : null));

        String id = AndroidDeviceIdHelper.getDeviceId();
        assertEquals(id, AndroidDeviceIdHelper.getDeviceId());
        assertEquals(id, new String(RecordStore.openRecordStore("deviceId", false).getRecord(1), "UTF-8"));
    }
}
