package com.valvoro.client.j2me.utils;

import com.sixthsensegames.client.android2me.bridge.utils.DeviceIdBridge;

import java.util.Random;

import javax.microedition.rms.RecordStore;

/**
 * The device id the game sends at login. On Android the host's DeviceIdHelper, found by class
 * name, gives it; where that class is absent an id made once is kept in the record store.
 */
public final class AndroidDeviceIdHelper {

    private static final String STORE_NAME = "deviceId";

    public static String getDeviceId() {
        try {
            Class bridgeClass = Class.forName("com.valvoro.client.j2me.utils.DeviceIdHelper");
            return ((DeviceIdBridge) bridgeClass.newInstance()).getDeviceId();
        } catch (Throwable e) {
            return getSavedDeviceId();
        }
    }

    // The saved id, or a new one that is saved. When the store fails the new id is only returned.
    private static String getSavedDeviceId() {
        Random random = new Random();
        String id = new StringBuffer(Long.toString(System.currentTimeMillis(), 16)).append('-')
                .append(Long.toString(random.nextLong() & Long.MAX_VALUE, 16)).toString();
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(STORE_NAME, true);
            if (store.getNumRecords() > 0) {
                id = new String(store.getRecord(1), "UTF-8");
            } else {
                byte[] bytes = id.getBytes("UTF-8");
                store.addRecord(bytes, 0, bytes.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (store != null) {
                try {
                    store.closeRecordStore();
                } catch (Exception e) {
                }
            }
        }
        return id;
    }
}
