/*
 * Full-screen panel that holds an animated menu icon inside a scroller. The icon's highlight and
 * animation, and whether the scroller scrolls, follow two inputs: the panel's enabled flag and
 * Contacts.isConnected(). setEnabled sets the flag and the icon frame, and updateState brings the
 * icon into line on each state update. pollUpdate asks for a screen update only while both inputs
 * are true, and the panel starts disabled.
 */
package app.config;

public class OptionPanel extends Screen implements UpdateListener {
    Scroller scroller;
    AnimatedIcon menu = new AnimatedIcon(FontFactory.getImage(DisplayType.MENU));
    private boolean enabled;

    public OptionPanel() {
        super(SettingsStore.getScreenWidth(), SettingsStore.getScreenHeight());
        this.menu.setHighlighted(false);
        ComponentContainer container = new ComponentContainer();

        container.setMargins(-GameConfig.ONE_HUNDRED_TEN, 0);
        container.setStyle(40);
        this.scroller = new Scroller(container, this, true);
        container.addChild(this.menu);
        setContent(container);
        this.setEnabled(false);
    }

    @Override
    protected final void updateState(int flags) {
        super.updateState(flags);
        // Holds the connection state; while the panel is enabled, scrolling is allowed only when
        // connected.
        boolean focused = Contacts.isConnected();

        if (this.enabled) {
            this.scroller.setEnabled(focused);
        }
        if (focused) {
            if (this.enabled) {
                if (!this.menu.animator.running) {
                    this.menu.setAnimating(true);
                    this.menu.setHighlighted(true);
                }
            } else if (!this.menu.hasFlag(8192)) {
                this.menu.setHighlighted(true);
            }
        } else if (this.enabled) {
            if (this.menu.animator.running) {
                this.menu.setAnimating(false);
                this.menu.setHighlighted(false);
            }
        } else if (this.menu.hasFlag(8192)) {
            this.menu.setHighlighted(false);
        }
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        this.scroller.setEnabled(this.enabled);
        // The frame is 0 when enabled on a touch screen, 1 when enabled without one, and 2 when
        // disabled.
        int flags = this.enabled ? Log2.hasTouchScreen() ? 0 : 1 : 2;

        this.menu.setFrame(flags);
        this.menu.setFrameStep(1);
        if (!this.enabled && this.menu.animator.running) {
            this.menu.setAnimating(false);
        }
    }

    @Override
    public final void pollUpdate() {
        if (this.enabled && Contacts.isConnected()) {
            ScreenUpdater.update();
        }
    }
}
