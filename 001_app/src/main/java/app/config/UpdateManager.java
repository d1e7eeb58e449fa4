/*
 * Checks for a newer client version over UpdateProtocol and runs the update dialogs. requestUpdate
 * registers the caller as the m.UpdateCheckListener and sends the app suffix, version, client type
 * and install id. onUpdateAvailable handles the reply by showing a changelog dialog or by calling
 * notifyUpdate at once. The dialog's choice comes back through UpdateDialogListener, which opens
 * the download URL, exits the app, or calls notifyUpdate.
 */
package app.config;

import m.UpdateCheckListener;

/**
 * Single shared manager for update checks. The outcome goes to the registered
 * m.UpdateCheckListener listener through notifyUpdate.
 */
public final class UpdateManager extends ServiceManager implements UpdateResponseListener {
    /**
     * Holds m.UpdateCheckListener once it has been resolved by name on first use.
     */
    static Class updateCheckListenerClass;
    private static UpdateManager instance;

    private UpdateManager() {
        super(6, false);
    }

    // Resolves the listener class by its runtime name.
    private static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Rethrows the checked exception as an Error, so callers need no try block.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public static UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    private void showChangelog(String message, String changelog, String url, boolean required, int clientType) {
        String displayMessage = message;
        // A non-empty changelog is appended under a heading; for example, message "x" and
        // changelog "y" give "x\n\n_changelog:\ny".
        if (changelog != null && changelog.length() > 0) {
            displayMessage = new StringBuffer().append(message).append("\n\n_changelog:\n").append(changelog).toString();
        }
        int buttonId = clientType == 2 ? -12 : -10;
        // UpdateDialogListener receives the URL, the update type as kind, and the required flag,
        // and acts on the user's choice.
        WindowManager2.showOptionDialogFull("_info", displayMessage, new String[0], new int[0], new UpdateDialogListener(this, url, clientType, required), false, 3, 0, buttonId, ColorConstants.DIALOG_COLOR, 100099);
    }

    public static void requestUpdate(UpdateCheckListener callback) {
        ServiceManager manager = getInstance();
        Class updateCheckListenerClass;
        if (UpdateManager.updateCheckListenerClass == null) {
            updateCheckListenerClass = loadClass("m.UpdateCheckListener");
            UpdateManager.updateCheckListenerClass = updateCheckListenerClass;
        } else {
            updateCheckListenerClass = UpdateManager.updateCheckListenerClass;
        }
        // The request is sent only when register accepts the callback; otherwise nothing is sent
        // from here.
        if (manager.register(updateCheckListenerClass, callback, false)) {
            String clientType = AppConfig.isAndroidMarket() ? "android_jme" : "jme";
            UpdateProtocol service = (UpdateProtocol) getInstance().protocol;
            String appSuffix = AppConfig.APP_SUFFIX;
            String version = Log2.getVersion();
            String userId = CurrentUser.getInstallId();
            MessageWriter writer = MessageWriter.create();
            writer.writeString(1, appSuffix);
            writer.writeString(2, version);
            writer.writeString(3, clientType);
            if (userId != null) {
                writer.writeString(4, userId);
            }
            byte[] payload = writer.toByteArray();
            // The request fields are nested as field 1 of an outer message, which is sent directly
            // on the protocol's channel.
            MessageWriter wrapper = MessageWriter.create();
            wrapper.writeMessage(1, payload);
            service.channel.send(service, wrapper.toByteArray());
        }
    }

    /**
     * Reminder dialog; accepting it opens the update URL saved in onUpdateAvailable.
     */
    public static void showUpdateNotice() {
        WindowManager2.showOptionDialogFull("_info", "_wanttoupdate", new String[0], new int[0], new UpdateAcceptListener(), false, 3, 0, -10, ColorConstants.DIALOG_COLOR, 100099);
    }

    @Override
    public final void onUpdateAvailable(int updateType, String description, String version, String changelog, String downloadUrl) {
        String url = downloadUrl;
        String message = description;
        // With the market enabled, the server URL is replaced by the market URL and the text by a
        // key chosen by the update type.
        if (AppConfig.isMarketEnabled()) {
            url = AppConfig.getMarketUrl();
            message = updateType == 1 ? "_msgregularupdate" : "_msgcriticalupdate";
        }
        // Type 2 always shows the dialog with required set to false, so declining it exits the app
        // through UpdateDialogListener.
        if (updateType == 2) {
            showChangelog(message, changelog, url, false, updateType);
        } else if (updateType == 1) {
            // Type 1 shows the dialog only when no version is cached or compareVersions(cached,
            // new) is positive, and then caches the version and URL. In every other case it calls
            // notifyUpdate(true) without a dialog.
            String cachedVersion = SettingsStore.getLastUpdateVersion();
            if (cachedVersion.length() == 0 || Calc.compareVersions(cachedVersion, version) > 0) {
                SettingsStore.setLastUpdateVersion(version);
                SettingsStore.setUpdateUrl(url);
                showChangelog(message, changelog, url, true, updateType);
            } else {
                notifyUpdate(true);
            }
        } else {
            // Any other type clears the cached version and calls notifyUpdate(true).
            SettingsStore.setLastUpdateVersion("");
            notifyUpdate(true);
        }
    }

    /**
     * Does nothing when no m.UpdateCheckListener listener is registered.
     */
    final void notifyUpdate(boolean required) {
        Class updateCheckListenerClass;
        if (UpdateManager.updateCheckListenerClass == null) {
            updateCheckListenerClass = loadClass("m.UpdateCheckListener");
            UpdateManager.updateCheckListenerClass = updateCheckListenerClass;
        } else {
            updateCheckListenerClass = UpdateManager.updateCheckListenerClass;
        }
        UpdateCheckListener callback = (UpdateCheckListener) getListener(updateCheckListenerClass);
        if (callback != null) {
            callback.onResult(required);
        }
    }

    @Override
    protected final boolean isSingleton() {
        return true;
    }

    @Override
    protected final Protocol createProtocol() {
        // The protocol uses the shared connection and sends its responses to this manager.
        return new UpdateProtocol(ConnectionManager.getConnection(), this);
    }
}
