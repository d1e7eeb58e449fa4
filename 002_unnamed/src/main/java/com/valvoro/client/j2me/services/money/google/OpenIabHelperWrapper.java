package com.valvoro.client.j2me.services.money.google;

import app.config.AppConfig;

/** Names the game's payment system after the billing store. */
public class OpenIabHelperWrapper {

    // Google Play is the game's Android market; another store keeps its own name.
    public static String getPaymentSystemNameByStoreName(String storeName) {
        return "com.google.play".equals(storeName) ? AppConfig.marketStore : storeName;
    }
}
