package app.config;

/** A window that switches a setting with its soft keys; told when it gets a new background. */
public abstract class ToggleWindow extends CommandEvent {

    public void attachTo(Banner2 background) {
        super.attachTo(background);
        onReset(background);
    }

    public abstract void onReset(Banner2 background);
}
