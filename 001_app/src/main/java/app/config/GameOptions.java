/*
 * Holds game settings as public fields, each with a single-purpose setter. The constructor turns
 * sound, hints and score display on, turns debug and pause-on-start off, and sets mode to 1000.
 */
package app.config;

public final class GameOptions {

    public boolean soundEnabled;
    public boolean hintsEnabled;
    public int mode;
    public boolean debugMode;
    public boolean pauseOnStart;
    public boolean showScore;

    public GameOptions() {
        this.soundEnabled = true;
        this.hintsEnabled = true;
        this.mode = 1000;
        this.debugMode = false;
        this.pauseOnStart = false;
        this.showScore = true;
    }

    public final void resetMode() {
        this.mode = 1000;
    }

    public final void setSoundEnabled(boolean flag) {
        this.soundEnabled = flag;
    }

    /**
     * The only mode values written here are 1000 (constructor and resetMode) and 1001.
     * MoveSelector uses mode 1000 to pick its lower threshold.
     */
    public final void setModeExtended() {
        this.mode = 1001;
    }

    public final void setHintsEnabled(boolean flag) {
        this.hintsEnabled = flag;
    }

    public final void setDebugMode(boolean flag) {
        this.debugMode = flag;
    }

    public final void setPauseOnStart(boolean flag) {
        this.pauseOnStart = flag;
    }

    public final void setShowScore(boolean flag) {
        this.showScore = flag;
    }
}
