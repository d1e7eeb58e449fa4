package app.config;

/** Told when a widget gains or loses the key focus. */
public interface FocusListener {
    void onFocusGained(Command2 component);

    void onFocusLost(Command2 component);
}
