package app.config;

import java.util.Random;

/**
 * The game's random source.
 */
public final class Deck {
    private final Random random = new Random();

    /** Starts the numbers over from seed, as another Deck given it does. */
    public void setSeed(long seed) {
        random.setSeed(seed);
    }

    /**
     * A number from 0 to max, both included.
     */
    public int nextInt(int max) {
        return random.nextInt(max + 1);
    }
}
