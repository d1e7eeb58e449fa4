package app.config;

/**
 * Told when a widget gains or loses the key focus; the widget's listener, when it is one, is told
 * through onSelect that the widget became the chosen one.
 */
public interface FocusListener {
    void onFocusGained(Command2 component);

    void onFocusLost(Command2 component);

    void onSelect(Command2 component);
}
