package app.config;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Drawing helpers. */
public final class Draw {

    /** Saved clips of pushClip, four ints each. */
    private static int[] clips = new int[32];
    private static int clipDepth;
    private static boolean clipEnabled;

    /** Saves the clip of g; popClip brings it back. */
    public static void pushClip(Graphics g) {
        if (clipDepth + 4 > clips.length) {
            int[] more = new int[clips.length * 2];
            System.arraycopy(clips, 0, more, 0, clips.length);
            clips = more;
        }
        clips[clipDepth++] = g.getClipX();
        clips[clipDepth++] = g.getClipY();
        clips[clipDepth++] = g.getClipWidth();
        clips[clipDepth++] = g.getClipHeight();
    }

    public static void popClip(Graphics g) {
        clipDepth -= 4;
        g.setClip(clips[clipDepth], clips[clipDepth + 1], clips[clipDepth + 2], clips[clipDepth + 3]);
    }

    /** Whether r, in g's coordinates, meets g's clip. */
    public static boolean isVisible(Graphics g, Rect r) {
        return r.getLeft() < g.getClipX() + g.getClipWidth() && r.getLeft() + r.width > g.getClipX()
                && r.getTop() < g.getClipY() + g.getClipHeight() && r.getTop() + r.height > g.getClipY();
    }

    /** While on, fillBackground paints only inside the area it is given. */
    public static void setClipEnabled(boolean enabled) {
        clipEnabled = enabled;
    }

    /** r filled from colour top down to colour bottom. */
    public static void fillBackground(Graphics g, Rect r, int top, int bottom) {
        if (clipEnabled) {
            pushClip(g);
            g.clipRect(r.getLeft(), r.getTop(), r.width, r.height);
        }
        new PaletteRed(top, top, bottom).paint(g, r.getLeft(), r.getTop(), r.width, r.height);
        if (clipEnabled) {
            popClip(g);
        }
    }

    public static void fillBackground(Graphics g, int x, int y, int width, int height, int color) {
        g.setColor(color);
        g.fillRect(x, y, width, height);
    }

    /** The lower of two indexes. */
    public static int rangeStart(int a, int b) {
        return Math.min(a, b);
    }

    /** The higher of two indexes. */
    public static int rangeEnd(int a, int b) {
        return Math.max(a, b);
    }

    /** A frame of the given colour, two pixels wide, inside (x, y, width, height). */
    public static void drawPanel(Graphics g, int x, int y, int width, int height, int color) {
        g.setColor(color);
        g.drawRect(x, y, width - 1, height - 1);
        g.drawRect(x + 1, y + 1, width - 3, height - 3);
    }

    /**
     * The current frame of image stretched over r as a nine-patch: the corners (a third of the
     * frame each way) stay, the edges and middle are tiled.
     */
    public static void drawPanel(Graphics g, Rect r, Banner2 image) {
        int fw = image.getWidth();
        int fh = image.getHeight();
        int cw = Math.min(fw / 3, r.width / 2);
        int ch = Math.min(fh / 3, r.height / 2);
        int[] sx = {0, cw, fw - cw};
        int[] sw = {cw, fw - 2 * cw, cw};
        int[] sy = {0, ch, fh - ch};
        int[] sh = {ch, fh - 2 * ch, ch};
        int[] dx = {r.getLeft(), r.getLeft() + cw, r.getLeft() + r.width - cw};
        int[] dw = {cw, r.width - 2 * cw, cw};
        int[] dy = {r.getTop(), r.getTop() + ch, r.getTop() + r.height - ch};
        int[] dh = {ch, r.height - 2 * ch, ch};
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipW = g.getClipWidth();
        int clipH = g.getClipHeight();
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                if (dw[col] <= 0 || dh[row] <= 0 || sw[col] <= 0 || sh[row] <= 0) {
                    continue;
                }
                g.clipRect(dx[col], dy[row], dw[col], dh[row]);
                for (int ty = dy[row]; ty < dy[row] + dh[row]; ty += sh[row]) {
                    for (int tx = dx[col]; tx < dx[col] + dw[col]; tx += sw[col]) {
                        image.drawRegion(g, sx[col], sy[row], sw[col], sh[row], tx, ty);
                    }
                }
                g.setClip(clipX, clipY, clipW, clipH);
            }
        }
    }

    /** image scaled to width; a height of -1 keeps the proportions. */
    public static Image scaleImage(Image image, int width, int height) {
        int w = image.getWidth();
        int h = image.getHeight();
        if (height < 0) {
            height = Math.max(1, h * width / Math.max(1, w));
        }
        int[] src = new int[w * h];
        image.getRGB(src, 0, w, 0, 0, w, h);
        int[] dst = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                dst[y * width + x] = src[(y * h / height) * w + x * w / width];
            }
        }
        return Image.createRGBImage(dst, width, height, true);
    }
}
