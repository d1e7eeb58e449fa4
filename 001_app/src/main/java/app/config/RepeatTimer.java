package app.config;

import javax.microedition.lcdui.Graphics;

/**
 * Keeps a target command disabled while active; it has zero size and paints nothing.
 * setActive(true) disables the target. While active, update re-enables it every 500 ms depending
 * on the target's flag 8192. When durationMillis is positive and that long has passed since
 * startTime, update deactivates the timer, which re-enables the target.
 */
public final class RepeatTimer
        extends Command2 {

    private Command2 target;

    public boolean active;
    private int repeatDelay;
    public int durationMillis;
    public long startTime;

    public RepeatTimer(Command2 timerCommand) {
        active = false;
        repeatDelay = 0;
        durationMillis = 0;
        startTime = 0;
        target = timerCommand;
        setSize(0, 0);
    }

    @Override
    protected final void update(int delta) {
        if (active) {
            if (repeatDelay > 0) {
                // Counts down by frame time and restarts at 500 ms each time it runs out.
                repeatDelay -= delta;
                if (repeatDelay <= 0) {
                    repeatDelay = 500;
                    // Re-check the target's enabled state from its own flag.
                    target.setEnabled(!target.hasFlag(8192));
                }
            }
            // The timeout uses wall-clock time, not frame deltas.
            if (durationMillis > 0 && (System.currentTimeMillis() - startTime) >= (long) durationMillis) {
                setActive(false);
                durationMillis = 0;
            }
        }
    }

    @Override
    public final void paint(Graphics g) {
    }

    public final void setActive(boolean isActive) {
        active = isActive;
        // Clearing the duration here means callers must set durationMillis and startTime after
        // activating, or no timeout applies.
        durationMillis = 0;
        target.setEnabled(!isActive);
        if (isActive)
        {
            repeatDelay = 500;
        }

    }

}
