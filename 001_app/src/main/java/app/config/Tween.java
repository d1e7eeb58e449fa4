package app.config;

/**
 * Moves a value from one number to another over a time. start(type, from, to, ms) begins; step(dt)
 * advances it and tells whether it is still running; current() is the value now. Type 2 slows
 * down towards the end; any other type moves evenly.
 */
public final class Tween {

    /** Set while the tween's owner runs it. */
    public boolean running;
    private int type;
    private int from;
    private int to;
    private int duration;
    private int elapsed;

    public void start(int type, int from, int to, int duration) {
        this.type = type;
        this.from = from;
        this.to = to;
        this.duration = Math.max(1, duration);
        elapsed = 0;
    }

    /** Advances by dt milliseconds; false once the end value is reached. */
    public boolean step(int dt) {
        elapsed = Math.min(duration, elapsed + dt);
        return elapsed < duration;
    }

    public int current() {
        long left = duration - elapsed;
        long moved = type == 2 ? (long) duration * duration - left * left : (long) elapsed * duration;
        return from + (int) ((to - from) * moved / ((long) duration * duration));
    }
}
