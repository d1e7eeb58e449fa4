package app.config;

public final class ObservedLabel extends TextLabel implements SettingListener {
    private String prefix;
    private String key;

    public ObservedLabel(String prefix, String defaultVal, String key) {
        super(new StringBuffer().append(prefix).append(defaultVal).toString());
        this.prefix = prefix;
        this.key = key;
        this.layoutText();
        CurrentUser.addListener(this);
    }

    @Override
    public final void onSettingChanged(String changed, Object value) {
        // Keys are compared by reference, so only the same String instance matches, not an equal
        // copy.
        if(changed == this.key) {
            synchronized(SettingsStore.getLock()) {
                this.setText(new StringBuffer().append(this.prefix).append(value).toString());
            }
        }

    }

    @Override
    protected final void onHide() {
        // The listener is removed on hide as well as on destroy, so a hidden label stops updating
        // until its window shows it again (layoutUpdate).
        CurrentUser.removeListener(this);
    }

    /** A window that shows again lays its widgets out: a label hidden before listens again. */
    @Override
    protected final void layoutUpdate(int width, int height) {
        CurrentUser.addListener(this);
        super.layoutUpdate(width, height);
    }

    @Override
    protected final void onDestroy() {
        CurrentUser.removeListener(this);
        super.onDestroy();
    }
}
