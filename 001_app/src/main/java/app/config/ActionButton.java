/*
 * A focusable push button whose child is a text label or an image frame, driven by pointer events,
 * key 8 and the frame update. Input moves a small state machine: state 0 is idle and state 1 is
 * held. Firing from state 1 returns to 0, or, with flag 8192 set, passes through state 2, which
 * the next paint schedules back to 0. Action 1 is sent only when flag 32 is set. While held with
 * repeating on, update fires again at a fixed interval. A pending action value keeps the pressed
 * look for one paint, and focus events switch a hover look that paint uses.
 */
package app.config;

import javax.microedition.lcdui.Graphics;

public class ActionButton extends ContainerView implements FocusListener {

    /**
     * Shared background image read by configureWithFlag, so only buttons configured after
     * setDefaultImage pick it up.
     */
    static Banner2 defaultImage;

    /**
     * 0 idle, 1 held, 2 fired and waiting for the next paint to clear it.
     */
    int state;
    /**
     * Set by lockInput; it lets activateIfPressed enter state 1 and makes the press and release
     * hooks skip the superclass.
     */
    private boolean pressed;
    private boolean hovered;
    private boolean enabled;

    boolean repeating;
    /**
     * Milliseconds until the next repeat. A press sets it to Theme.REPEAT_DELAY, and release or
     * cancel set it to -1, which stops repeating because update needs it above zero.
     */
    private int repeatCounter;
    /**
     * True between onFocusGained and onFocusLost; paint uses it for the hover look.
     */
    private boolean hoverActive;
    /**
     * -1 means no pending change; otherwise the next update applies this state.
     */
    int pendingState = -1;
    /**
     * 0 none, 1 set on entering state 1, 2 after the next paint; update then clears it and
     * repaints.
     */
    private int pendingAction;

    /**
     * Set once by activate; until then layoutUpdate does only the superclass work.
     */
    private boolean initialized;

    private String label;

    public ActionButton() {
        this("");
    }

    public ActionButton(int width, int height, String label) {

        // The label is stored before configure so that the later setKeyCode, which needs a label
        // and a TextLabel child, takes effect.
        this.label = label;
        TextLabel text = new TextLabel(label, true, false);
        configure(text, width, height);
        setKeyCode(Theme.LABEL_ALIGN);
    }

    public ActionButton(String label) {
        this.label = label;
        TextLabel text = new TextLabel(label, true, false);
        configure(text, -2, -2);
        setKeyCode(Theme.LABEL_ALIGN);
    }

    public ActionButton(Banner2 image, int imageIndex) {
        // No label is stored here, so the label-based setters leave the image child untouched.
        ImageView frameView = new ImageView(image);
        frameView.setFrame(imageIndex);
        configure(frameView, -2, -2);
    }

    public static void setDefaultImage(Banner2 image) {
        defaultImage = image;
    }

    /**
     * Enters state 1 only from state 0, and only when locked, when flag 512 is set or while the
     * repaint manager is navigating. With flag 32 clear, nothing happens at all.
     */
    private void activateIfPressed() {
        if (hasFlag(32)) {
            if ((pressed || hasFlag(512) || RepaintManager.isNavigating()) && state == 0)
                setState(1);
            checkRelease();
        }
    }

    /**
     * Fires only from state 1, so a release without a prior press does nothing.
     */
    private void handleFire() {
        if (this.state == 1) {
            setState(hasFlag(8192) ? 2 : 0);
            if (hasFlag(32))
                sendAction(1);
        }
    }

    private void releaseState() {
        if (state == 1)
            setState(0);
    }

    private void checkRelease() {
        if (hovered && !hasFlag(512) && hasFlag(256))
            RepaintManager.queueRelease(this);
    }

    @Override
    protected final void update(int delta) {
        super.update(delta);

        // Second half of the pressed-look delay: paint turned 1 into 2, so this run ends the
        // active look and repaints.
        if (pendingAction == 2) {
            pendingAction = 0;
            invalidate();
        }

        if (pendingState != -1) {
            setState(pendingState);
            pendingState = -1;
        }

        if (repeating && repeatCounter > 0 && state == 1) {
            repeatCounter -= delta;
            // Catches up on every interval that passed within this delta. For example, counter 50,
            // delta 130 and interval 40 give -80; the loop then fires three times as the counter
            // goes to -40, 0 and 40.
            while (repeatCounter <= 0) {
                repeatCounter += Theme.REPEAT_INTERVAL;
                handleFire();
                // Dropping straight out of state 2 lets activateIfPressed re-enter state 1 for the
                // next repeat.
                if (state == 2)
                    setState(0);
                activateIfPressed();
            }
        }
    }

    @Override
    protected final void layoutUpdate(int width, int height) {
        super.layoutUpdate(width, height);
        // Runs only after activate and when the id has changed; the superclass is then called a
        // second time with a value derived from lastId and width.
        if (initialized && id != lastId)
        {
            int focusId = Command2.combineIds(lastId, width) + 1073741824;
            super.layoutUpdate(focusId, focusId);
        }
    }

    public final void setLabel(String label) {
        // The shown text changes only when a label already existed and the child is a TextLabel;
        // the stored label is updated either way.
        if (this.label != null && content instanceof TextLabel) {
            ((TextLabel) content).setText(label);
        }
        this.label = label;
    }

    @Override
    public void paint(Graphics g) {
        // Nothing is drawn unless flag 8192 is set.
        if (hasFlag(8192)) {
            Rect b = this.bounds;
            int c;
            // With no child, the button draws itself: grey when flag 32 is clear, otherwise its
            // color XOR 0x3f3f3f while active, with a border in the inverted color. For example,
            // 0x88AADD becomes 0xB795E2.
            if (content == null) {
                int color = getColor();
                if (!hasFlag(32))
                    color = 0x444444;
                else if (isActiveState())
                    color ^= 0x3f3f3f;
                int left = b.getLeft();
                int top = b.getTop();
                g.setColor(color);
                g.fillRoundRect(left, top, b.width, b.height, 10, 11);
                g.setColor(~color);

                g.drawRoundRect(left, top, b.width - 1, b.height - 1, 10, 10);
                // A caret panel marks the button when flag 512 is set and it isn't locked, or
                // while hovered; like the content, it shifts one pixel when active.
                if (hasFlag(512) && !pressed || hoverActive) {
                    left = this.shiftX + b.getLeft();
                    top = this.shiftY + b.getTop();
                    if (isActiveState()) {
                        left++;
                        top++;
                    }
                    Draw.drawPanel(g, left, top, b.width - getPadWidth(), b.height - getPadHeight(), Theme.CARET_COLOR);
                }
            } else {
                // Icon frames are 3 with flag 32 clear, 1 when active, 2 with flag 512 or hover,
                // and 0 otherwise. A single-frame icon is drawn as is; a multi-frame one is drawn
                // as a panel over the bounds.
                if (!hasFlag(32)) {
                    c = 3;
                } else {
                    if (isActiveState())
                        c = 1;
                    else {
                        if (hasFlag(512) || hoverActive)
                        {
                            c = 2;
                        } else {
                            c = 0;
                        }
                    }
                }
                icon.setFrame(c);
                if (icon.frameCount == 1) {
                    icon.draw(g, b.getLeft(), b.getTop());
                } else {
                    Draw.drawPanel(g, b, icon);
                }
            }
            // Content shifts one pixel while active, and the translate is undone afterwards so
            // later drawing is not offset.
            if (isActiveState()) {
                g.translate(1, 1);
            }
            super.paint(g);
            if (isActiveState()) {
                g.translate(-1, -1);
            }
            // Work handed to the next update: action 1 becomes 2 to end the active look, and state
            // 2 is queued back to 0.
            if (pendingAction == 1)
                pendingAction = 2;
            if (state == 2)
                pendingState = 0;
        }
    }

    @Override
    public final void onFocusGained(Command2 component) {
        hoverActive = true;
    }

    public final void configure(Command2 child, int width, int height) {
        configureWithFlag(child, width, height, true);
    }

    /**
     * force resets all four paddings, and a non-null child replaces the current one. The lines
     * that follow use content, so a child must be present by then.
     */
    public final void configureWithFlag(Command2 child, int width, int height, boolean force) {
        if (force) {
            setPadding(Theme.EMPTY_INSET, Theme.EMPTY_INSET, Theme.EMPTY_INSET,
                    Theme.EMPTY_INSET);
        }
        if (child != null)
            this.setChild(child);
        this.content.setAlign(3);
        this.setFocusable(true);
        this.setBackgroundColor(0x88AADD);
        this.setWidth(width);
        this.setHeight(height);
        this.setBackgroundImage(defaultImage);
        super.setFlag(1, true);
        // Resets to idle; setState repaints only if the state was not already 0.
        this.setState(0);
    }

    @Override
    public final void setFont(BitmapFont font) {
        super.setFont(font);
        // The font is passed to the child too, so its text matches.
        if (this.content != null) {
            this.content.setFont(font);
        }
    }

    @Override
    public final boolean handleInput(PointerEvent event) {
        // Returns whether the pointer hit the button. The press is handled only if the superclass
        // did not consume it; when enabled is false, the superclass is not asked.
        boolean active = handlePointer(event);
        boolean flag = false;

        if (enabled) {
            flag = !super.handleInput(event);
        } else {
            flag = true;
        }

        flag = active & flag;

        // On a handled press, focus is cleared if flag 32 is set, the repeat delay starts and
        // state 1 is tried. A hit that the superclass consumed only checks for a queued release.
        if (active) {
            if (flag) {
                if (hasFlag(32))
                    RepaintManager.clearFocus();
                if (repeating)
                    repeatCounter = Theme.REPEAT_DELAY;
                activateIfPressed();
            } else {
                checkRelease();
            }
        }
        return active;
    }

    @Override
    public boolean handleKey(int keyCode) {
        boolean result = false;
        // Key 8, the fire key according to isFireKey, presses here and fires in handleKeyDown.
        if (keyCode == 8) {
            activateIfPressed();
            result = true;
        } else {
            result = super.handleKey(keyCode);
        }
        return result;
    }

    @Override
    public boolean handleKeyDown(int keyCode) {
        boolean result = false;
        if (keyCode == 8) {
            handleFire();
            result = true;
        } else {
            result = super.handleKeyDown(keyCode);
        }
        return result;
    }

    @Override
    public final void onChildChanged(Command2 component) {
    }

    @Override
    public final void onPointerCancel(PointerEvent event) {
        // -1 stops the repeat loop before the held state is dropped.
        repeatCounter = -1;
        super.onPointerCancel(event);
        releaseState();
    }

    @Override
    public final void setSelected(boolean active) {
        // Repaints and forwards only when flag 32 actually changes.
        if (hasFlag(32) != active) {
            invalidate();
            super.setSelected(active);
        }
    }

    @Override
    protected final void paintOverlay(Graphics g) {
    }

    @Override
    public final void onFocusLost(Command2 component) {
        hoverActive = false;
    }

    /** A button is chosen by its action, not by the focus. */
    @Override
    public final void onSelect(Command2 component) {
    }

    public final int getState() {
        return state;
    }

    @Override
    public final boolean isFireKey(int keyCode) {
        return keyCode == 8;
    }

    @Override
    public final boolean handleRelease(PointerEvent event) {
        // Fires only if the pointer is on the button and, when enabled, the superclass did not
        // consume the release; otherwise a held state is dropped. Repeating stops either way.
        boolean result = handlePointer(event);
        if (enabled)
            result = !super.handleRelease(event) & result;
        if (result) {
            handleFire();
        } else {
            releaseState();
        }
        repeatCounter = -1;
        return result;
    }

    @Override
    protected final void onPointerRelease() {
        // Locked buttons skip the superclass press and release hooks.
        if (!pressed)
            super.onPointerRelease();
    }

    /**
     * Entering state 1 sets pendingAction, so the pressed look lasts until the update after the
     * next paint. This holds even if press and release land in one frame.
     */
    protected void setState(int newState) {
        if (state != newState) {
            if (newState == 1)
                pendingAction = 1;
            invalidate();
        }
        state = newState;
    }

    @Override
    protected final void onPointerPress() {
        if (!pressed)
            super.onPointerPress();
    }

    /**
     * The key prefix of the label ("3." before the text, as GameWindow.withPrefix writes it)
     * shows only while the hint is visible.
     */
    public final void setKeyHintVisible(boolean visible) {
        if (label != null && content instanceof TextLabel) {
            boolean prefixed = label.length() > 2 && label.charAt(1) == '.';
            ((TextLabel) content).setText(visible || !prefixed ? label : label.substring(2));
        }
    }

    public final void setKeyCode(int keyCode) {
        if (label != null && content instanceof TextLabel) {

            ((TextLabel) content).keyCode = keyCode;
        }
    }

    /**
     * Stays true after a fast release while pendingAction is nonzero, so paint still shows the
     * pressed look.
     */
    protected final boolean isActiveState() {
        return state == 1 || pendingAction != 0;
    }

    public final void activate() {
        // One-time; later calls do nothing. It also turns on the id check in layoutUpdate.
        if (!initialized) {
            initialized = true;
            setVisibleState(true, false);
            layout();
        }
    }

    public final void fireAction() {
        handleFire();
    }

    public final void pressAction() {
        activateIfPressed();
    }

    public final void lockInput() {
        // Nothing in this class sets pressed back to false.
        this.pressed = true;
        this.content.setEditable(false);
    }

    @Override
    protected final void onCancel() {
        // Only a fired state 2 is cleared; a held state 1 is left alone.
        if (state == 2) {
            setState(0);
        }
    }

    @Override
    public String toString() {
        String str = "Button@" + Integer.toHexString(hashCode()) + " \"";
        // Buttons without a label, such as image buttons, are shown by their id.
        str += (label != null) ? label : "with id (" + getId() + ")";
        str += "\"";
        return str;
    }
}
