package app.config;

import javax.microedition.lcdui.Graphics;

/**
 * Picks a bid from min to max in steps: left/right (or up/down) keys and taps on its left or right
 * third step it down or up; with wrap set it runs on from one end to the other. getBid is the bid
 * picked, min at first.
 */
public class BidPicker extends TextLabel {

    private final int min;
    private final int max;
    private final int step;
    private final boolean wrap;
    private int bid;

    public BidPicker(int min, int max, int step, boolean wrap) {
        super("", true, true);
        this.min = min;
        this.max = Math.max(min, max);
        this.step = step;
        this.wrap = wrap;
        keyCode = Graphics.HCENTER | Graphics.VCENTER;
        setFocusable(true);
        setBid(min);
    }

    public final int getBid() {
        return bid;
    }

    private void setBid(int bid) {
        this.bid = bid;
        setText("<  " + bid + "  >");
    }

    /** Steps the bid by count steps. */
    final void stepBy(int count) {
        int next = bid + count * step;
        if (next > max) {
            next = wrap ? min : max;
        } else if (next < min) {
            next = wrap ? max - (max - min) % step : min;
        }
        setBid(next);
    }

    public boolean handleKey(int keyCode) {
        if (keyCode == 2 || keyCode == 6) {
            stepBy(-1);
            return true;
        }
        if (keyCode == 5 || keyCode == 1) {
            stepBy(1);
            return true;
        }
        return false;
    }

    public boolean handleInput(PointerEvent event) {
        if (handlePointer(event)) {
            int x = event.x - getAbsoluteX(null) - bounds.getLeft();
            if (x < bounds.width / 3) {
                stepBy(-1);
            } else if (x >= bounds.width * 2 / 3) {
                stepBy(1);
            }
            return true;
        }
        return false;
    }
}
