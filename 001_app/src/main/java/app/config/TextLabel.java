/*
 * Keeps a text and the lines it is shown as: layoutText localises the text unless plain, splits it
 * at '\n' and greedily word-wraps each paragraph to the inner width. The content size comes from
 * those lines, and layoutUpdate fixes the width before re-wrapping and the height after.
 * paintContent draws the lines with the anchor held in keyCode.
 */
package app.config;

import java.util.Vector;
import javax.microedition.lcdui.Graphics;

/**
 * Text, localised through Localizer and wrapped to the label's width unless it is single-line.
 * keyCode holds the text's anchor bits (1 HCENTER, 8 RIGHT, 2 VCENTER).
 */
public class TextLabel extends Command2 {

    private String text;
    private final boolean singleLine;
    public int keyCode;
    private Vector lines = new Vector();
    /** Shows the text as given, with no keys replaced. */
    boolean plain;

    public TextLabel() {
        this("");
    }

    public TextLabel(String text) {
        this(text, false, false);
    }

    public TextLabel(String text, boolean singleLine, boolean bold) {
        this.singleLine = singleLine;
        if (bold) {
            font = BitmapFont.getBoldFont();
        }
        setText(text);
    }

    public final void setText(String text) {
        this.text = text != null ? text : "";
        layoutText();
        // The parent is told so its layout can follow the new size.
        if (parent != null) {
            parent.onChildChanged(this);
        }
        invalidate();
    }

    public final String getText() {
        return text;
    }

    final BitmapFont getFont() {
        return font != null ? font : FontFactory.getFont(DisplayType.DEFAULT);
    }

    /** Breaks the text into the lines it shows at the label's current width. */
    public final void layoutText() {
        BitmapFont f = getFont();
        String shown = plain ? text : Localizer.text(text);
        // No limit for single-line labels or widths not past the padding, so each paragraph stays
        // one line; else, for example, width 100 with padding 16 wraps at 84.
        int max = singleLine || bounds.width <= getPadWidth() ? Integer.MAX_VALUE : bounds.width - getPadWidth();
        lines = new Vector();
        int start = 0;
        // Using <= lets a trailing '\n' add a final empty line; "a\n" gives "a" and "", and an
        // empty text gives one empty line.
        while (start <= shown.length()) {
            int end = shown.indexOf('\n', start);
            if (end < 0) {
                end = shown.length();
            }
            wrap(f, shown.substring(start, end), max);
            start = end + 1;
        }
    }

    private void wrap(BitmapFont f, String paragraph, int max) {
        String line = "";
        int from = 0;
        while (from < paragraph.length()) {
            int space = paragraph.indexOf(' ', from);
            String word = paragraph.substring(from, space < 0 ? paragraph.length() : space);
            String next = line.length() == 0 ? word : line + " " + word;
            // A line only breaks when it already holds a word, so a word wider than max sits alone
            // and overflows; double spaces give empty words and stay in the line.
            if (f.width(next) > max && line.length() > 0) {
                lines.addElement(line);
                next = word;
            }
            line = next;
            from = space < 0 ? paragraph.length() : space + 1;
        }
        lines.addElement(line);
    }

    protected int getContentWidth() {
        int w = 0;
        for (int i = 0; i < lines.size(); i++) {
            w = Math.max(w, getFont().width((String) lines.elementAt(i)));
        }
        return w;
    }

    protected int getContentHeight() {
        return lines.size() * getFont().getHeight();
    }

    protected void layoutUpdate(int width, int height) {
        // The width must be set before layoutText, which wraps to it, and the height after, since
        // it follows the line count.
        bounds.width = resolve(this.width, width, preferredWidth());
        layoutText();
        bounds.height = resolve(this.height, height, preferredHeight());
    }

    protected void paintContent(Graphics g) {
        BitmapFont f = getFont();
        int innerW = bounds.width - getPadWidth();
        int textH = getContentHeight();
        int ty = bounds.getTop() + padTop;
        if ((keyCode & Graphics.VCENTER) != 0) {
            // Example: height 60, padding 16 and two 12-pixel lines start 10 pixels lower.
            ty += (bounds.height - getPadHeight() - textH) / 2;
        }
        int anchor = (keyCode & Graphics.HCENTER) != 0 ? Graphics.HCENTER
                : (keyCode & Graphics.RIGHT) != 0 ? Graphics.RIGHT : Graphics.LEFT;
        // The x is the anchor point: the inner middle for HCENTER, the inner right edge for RIGHT;
        // HCENTER wins when both bits are set.
        int tx = bounds.getLeft() + padLeft + (anchor == Graphics.HCENTER ? innerW / 2 : anchor == Graphics.RIGHT ? innerW : 0);
        g.setColor(textColor);
        for (int i = 0; i < lines.size(); i++) {
            f.draw(g, tx, ty + i * f.getHeight(), anchor | Graphics.TOP, (String) lines.elementAt(i));
        }
    }
}
