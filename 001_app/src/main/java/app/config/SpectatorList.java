package app.config;

import javax.microedition.lcdui.Display;

/** The user alert: whether the device vibrates when a table needs the user. */
final class SpectatorList {

    private static boolean enabled;

    /** The alert setting: on unless the user turned it off. */
    static boolean getCurrent() {
        return AppConfig.VIBRATE_ENABLED
                && ((Boolean) SettingsStore.getInstance().get("vibration", Boolean.TRUE)).booleanValue();
    }

    /** Puts the alert setting into effect. */
    static void apply(boolean on, boolean atStart) {
        enabled = on;
    }

    /** Alerts the user now, when the alert is on. */
    static void refresh() {
        if (enabled) {
            Display.getDisplay(Log2.midlet).vibrate(500);
        }
    }
}
