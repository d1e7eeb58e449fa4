package app.config;

import javax.microedition.lcdui.Graphics;

/**
 * Picks a bid from min to max in steps: the left and right keys, or a tap on its left or right
 * half, step it down and up; cyclic ones go round from one end to the other.
 */
class BidPicker extends Command2 {

    int min;
    int max;
    int step;
    boolean cyclic;
    private int bid;

    final int getBid() {
        return bid;
    }

    final void setRange(int min, int max, int step, boolean cyclic) {
        this.min = min;
        this.max = Math.max(min, max);
        this.step = step;
        this.cyclic = cyclic;
        bid = min;
    }

    private void change(int by) {
        int next = bid + by;
        if (next > max) {
            next = cyclic ? min : max;
        } else if (next < min) {
            next = cyclic ? max : min;
        }
        bid = next;
        invalidate();
    }

    public boolean handleKey(int keyCode) {
        if (keyCode == 2 || keyCode == 5) {
            change(keyCode == 2 ? -step : step);
            return true;
        }
        return false;
    }

    public boolean handleInput(PointerEvent event) {
        if (!handlePointer(event)) {
            return false;
        }
        change(event.x < getAbsoluteX(null) + bounds.getLeft() + bounds.width / 2 ? -step : step);
        return true;
    }

    private BitmapFont getFont() {
        return font != null ? font : BitmapFont.getBoldFont();
    }

    protected int getContentWidth() {
        return getFont().width("<  " + max + "  >");
    }

    protected int getContentHeight() {
        return getFont().getHeight();
    }

    protected void paintContent(Graphics g) {
        g.setColor(textColor);
        getFont().draw(g, bounds.getLeft() + bounds.width / 2, bounds.getTop() + padTop, Graphics.HCENTER | Graphics.TOP,
                "<  " + bid + "  >");
    }
}
