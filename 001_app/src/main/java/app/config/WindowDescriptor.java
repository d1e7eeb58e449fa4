/*
 * Per-window record kept in WindowManager2's queue. It holds the window, its real handler, the
 * visible and focused flags, the parent that hid it, and animation codes. applyAnimation ignores
 * -1. The first other code it sees becomes prevAnimation and the window's default animation. Every
 * accepted code updates animation.
 */
package app.config;

final class WindowDescriptor {

    boolean visible;
    WindowDescriptor parent;
    int animation = 8;
    int prevAnimation = -1;
    boolean focused = false;
    CommandEvent window;
    EventListener2 handler;

    public WindowDescriptor(CommandEvent w, EventListener2 l) {
        window = w;
        handler = l;

        window.defaultAnim = animation;
    }

    public final void applyAnimation(int aniCode) {
        if (aniCode != -1) {
            if (prevAnimation == -1) {
                prevAnimation = aniCode;

                window.defaultAnim = aniCode;
            }

            animation = aniCode;
        }
    }
}
