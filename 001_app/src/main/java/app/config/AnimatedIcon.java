package app.config;

import javax.microedition.lcdui.Graphics;

/**
 * An image that, while animating, steps through its strip's frames (frameStep at a time, every
 * FRAME_TIME ms, from the frame set); highlighted, it is framed.
 */
public class AnimatedIcon extends ImageView {

    private static final int FRAME_TIME = 300;

    /** Runs while the icon animates. */
    public final Tween animator = new Tween();
    private final int frameCount;
    private int baseFrame;
    private int frameStep = 1;
    private boolean highlighted;

    public AnimatedIcon(Banner2 image) {
        super(image);
        frameCount = image != null ? image.frameCount : 1;
    }

    public final void setFrameStep(int step) {
        frameStep = step;
    }

    public final void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        invalidate();
    }

    public final void setAnimating(boolean animating) {
        if (animating) {
            baseFrame = frame;
            animator.start(0, 0, FRAME_TIME, FRAME_TIME);
        } else if (animator.running) {
            setFrame(baseFrame);
        }
        animator.running = animating;
    }

    protected void update(int delta) {
        if (animator.running && !animator.step(delta)) {
            setFrame((frame + frameStep) % frameCount);
            animator.start(0, 0, FRAME_TIME, FRAME_TIME);
        }
    }

    protected void paintOverlay(Graphics g) {
        super.paintOverlay(g);
        if (highlighted) {
            Draw.drawPanel(g, bounds.getLeft(), bounds.getTop(), bounds.width, bounds.height, Theme.CARET_COLOR);
        }
    }
}
