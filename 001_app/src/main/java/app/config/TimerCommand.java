package app.config;

/** A window that closes itself (with -1) when timeout milliseconds have passed; 0 never. */
class TimerCommand extends Screen {
    int timeout;

    TimerCommand() {
        super(RepaintManager.getScreenWidth(), RepaintManager.getScreenHeight());
    }

    protected void update(int delta) {
        super.update(delta);
        if (timeout > 0 && hasFlag(8192)) {
            timeout -= delta;
            if (timeout <= 0) {
                close(-1);
            }
        }
    }
}
