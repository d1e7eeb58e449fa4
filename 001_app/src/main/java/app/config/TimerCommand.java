package app.config;

/**
 * A screen-size window that closes itself (result -1) once timeout milliseconds have passed while
 * it shows; a timeout of 0 or less keeps it open.
 */
public class TimerCommand extends Screen {

    public int timeout;

    public TimerCommand() {
        super(RepaintManager.getScreenWidth(), RepaintManager.getScreenHeight());
    }

    protected void update(int delta) {
        super.update(delta);
        if (timeout > 0 && hasFlag(8192)) {
            timeout -= delta;
            if (timeout <= 0) {
                timeout = 0;
                close(-1);
            }
        }
    }
}
