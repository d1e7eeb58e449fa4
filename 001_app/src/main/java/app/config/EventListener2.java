package app.config;

/**
 * Receives a component's events: the code, the component that sent it and the one it concerns.
 * Codes: 1 button action, 2 window closed (the listener reads the window's result), 7 and 8 the
 * left and right soft keys, 9 a modal dialog's answer, 10 item activated, 11 selection changed,
 * 12 tab changed.
 */
public interface EventListener2 {
    void handleEvent(int code, Command2 source, Command2 target);
}
