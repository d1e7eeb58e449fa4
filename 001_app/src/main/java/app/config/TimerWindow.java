package app.config;

/** A window that shows a time counting down (a tournament's), refreshed as the time passes. */
class TimerWindow extends CommandEvent {
}
