/*
 * Draws a square box, one font height wide, at the left of a text label, keeping that width plus a
 * border free as left padding; setChecked repaints the box, and the middle of the box is filled
 * while it is checked.
 */
package app.config;

import javax.microedition.lcdui.Graphics;

/** A box, ticked while checked, before its label. */
public class CheckBox extends TextLabel {

    private boolean checked;

    public CheckBox(String label) {
        super(label, true, false);
        setPadding(getFont().getHeight() + Theme.BORDER, 0, 0, 0);
    }

    public final boolean isChecked() {
        return checked;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    protected int getContentHeight() {
        return Math.max(super.getContentHeight(), getFont().getHeight());
    }

    protected void paintContent(Graphics g) {
        super.paintContent(g);
        int size = getFont().getHeight();
        int x = bounds.getLeft();
        int y = bounds.getTop() + (bounds.height - size) / 2;
        g.setColor(textColor);
        g.drawRect(x, y, size - 1, size - 1);
        g.drawRect(x + 1, y + 1, size - 3, size - 3);
        if (checked) {
            // For size 12 the fill starts 3 pixels in and is 6 wide: the middle half of the box.
            g.fillRect(x + size / 4, y + size / 4, size - size / 2, size - size / 2);
        }
    }
}
