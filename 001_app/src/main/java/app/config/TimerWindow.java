package app.config;

/** A window that shows a time running (windows 114 and 119); refresh repaints it. */
public class TimerWindow extends CommandEvent {
}
