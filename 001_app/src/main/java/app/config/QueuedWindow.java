/*
 * One entry of GameWindow's window queue: the window and its id, how to show it, and a millisecond
 * timeout where 0 never expires. Dialogs use WindowManager2's default out animation.
 */
package app.config;

final class QueuedWindow {

    CommandEvent target;
    int          windowId;
    boolean      back;
    int          animation;
    boolean      force;
    int          timeoutMillis    = 0;

    public QueuedWindow(DialogWindow dialog) {
        this(dialog, false, WindowManager2.defaultAnimOut, false);
    }

    public QueuedWindow(CommandEvent target, boolean back, int animation, boolean force) {
        this.target = target;
        windowId = target.getId();
        this.back = back;
        this.animation = animation;
        this.force = force;
    }
}
